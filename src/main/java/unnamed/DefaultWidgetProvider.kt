/*
 * App widget provider that picks a default layout from the entity's category. It makes the root
 * view open AppWidgetSelectAct for this widget and category, then pushes the views.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

class DefaultWidgetProvider(widgetId: Int, entity: ExecEntity) : AppWidgetBase(widgetId, entity, false) {

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        entity: ExecEntity
    ) {
        // Branches are tested top to bottom against the decoded keys, so the first equal key
        // decides; any other category falls through to the 2x2 layout.
        val layoutId: Int = when(entity.category) {
            StringDecoder.decode("") -> {
                R.layout.new_widget_default_2_1
            }

            StringDecoder.decode("") -> {
                R.layout.new_widget_default_4_2
            }

            StringDecoder.decode("") -> {
                R.layout.new_widget_default_4_4
            }

            StringDecoder.decode("") -> {
                R.layout.new_widget_default_4_6
            }

            StringDecoder.decode("") -> {
                R.layout.new_widget_default_1_2
            }

            else -> {
                R.layout.new_widget_default_2_2
            }
        }
        val views = createRemoteViews(context, layoutId)
        val intent = AppWidgetSelectAct.createIntent(context, widgetId, entity.category)
        // Request code widgetId + 1000 keeps one pending intent per widget, so widget 7 uses 1007;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        views.setOnClickPendingIntent(R.id.rootView, PendingIntent.getActivity(
            context,
            widgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT)
        )
        pushUpdate(context, views)
    }

}

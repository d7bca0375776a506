/*
 * Draws a picture widget. performUpdate picks a background mipmap from the entity's code and
 * inflates a template layout with that image. It then turns the view tree into a bitmap through
 * WidgetUtils and pushes the bitmap, with a tap intent, into RemoteViews for widgetId.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

class CalendarWidgetProvider(widgetId: Int, info: ExecEntity) :
    AppWidgetBase(widgetId, info, false) {

    override fun performUpdate(
        context: Context, appWidgetManager: AppWidgetManager, state: WidgetState, entity: ExecEntity
    ) {
        // Default background, kept when entity.code matches none of the WidgetType codes below.
        var bgRes = R.mipmap.nyud0q
        when (entity.code) {
            WidgetType.Creativity_Spell_Rich_22.code -> bgRes = R.mipmap.nyud5b
            WidgetType.Creativity_Spell_Taohua_22.code -> bgRes = R.mipmap.nyudqj
            WidgetType.Creativity_Spell_Pingan_22.code -> bgRes = R.mipmap.nyud47
            WidgetType.Creativity_Spell_Haoyun_22.code -> bgRes = R.mipmap.nyud2l
            WidgetType.Picture_Christmas_Cake_22.code -> bgRes = R.mipmap.ny3x0q
            WidgetType.Picture_Christmas_Atmosphere_22.code -> bgRes = R.mipmap.ny3xgf
            WidgetType.Picture_Christmas_Tree_22.code -> bgRes = R.mipmap.ny3xav
        }

        // Inflated with no parent as a standalone tree. It is only drawn into a bitmap and never
        // attached to the widget itself.
        val viewRoot = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        val ivBg = viewRoot.findViewById<ImageView>(R.id.bg)
        ivBg.setImageResource(bgRes)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        // RemoteViews carries only supported views, so the locally styled tree is flattened into a
        // bitmap and set on the remote bg view.
        val bitmap = WidgetUtils.createWidgetBitmap(viewRoot, entity)
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)
        // 设置跳转
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        // Nothing reaches the home screen until this call replaces the widget's views.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

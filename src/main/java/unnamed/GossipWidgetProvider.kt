/*
 * Renders a gossip widget by building its layout, binding the root view to the launcher intent,
 * and nesting that layout inside an animation container, then pushes the result to the
 * AppWidgetManager for this widget id.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R

/**
 * 小道消息小部件工厂
 */
class GossipWidgetProvider(mWidgetId: Int, entity: ExecEntity) : AppWidgetBase(mWidgetId, entity, false) {
    
    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, widgetInfo: WidgetState, entity: ExecEntity) {
        // 创建RemoteViews
        val innerViews = createRemoteViews(context, R.layout.layout_super_widget_gossip_46_1)
        WidgetUtils.build(innerViews, context, R.id.rootView, widgetId + 1000, WidgetUtils.getWidgetLauncherIntent())
        val outerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_46)
        // Clearing the container first stops repeated updates from stacking copies of the inner
        // layout.
        outerViews.removeAllViews(R.id.flAnimationContainer)
        outerViews.addView(R.id.flAnimationContainer, innerViews)
        appWidgetManager.updateAppWidget(widgetId, outerViews)
    }
}

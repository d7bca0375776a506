/*
 * Renders an app widget by drawing an in-app view into a bitmap and pushing it as the widget's
 * single image. performUpdate picks the view: a detail view from the subclass's constructor
 * reference when one is given, or else the edit page built from the saved config, initialised and
 * then given extra state through bindState. Every subclass but AirConditionerAdapter adds no
 * members; the Super ones differ only by passing a detail-view constructor.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KulomiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MarqueeDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SimpleMoonNightDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SmartPurpleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager

/**
 * A desktop widget drawn as one bitmap of the view that shows it in the app: the widget's edit page filled from
 * its saved config ([WidgetViewFactory.createEditProvider]) and any state kept beside it ([bindState]), or for a super
 * widget its detail view ([createView]).
 * A tap opens the widget's detail page (the widget list for a super widget).
 */
open class PreviewWidgetAdapter(
    widgetId: Int, config: ExecEntity, private val createView: ((Context) -> View)? = null
) : AppWidgetBase(widgetId, config, false) {

    /**
     * With no createView and no edit provider for the config, the method returns before any
     * update, so the widget keeps its last image.
     */
    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, widgetContext: WidgetState, config: ExecEntity) {
        // bindState runs last, after initView, so whatever it sets is what the bitmap shows.
        val view = createView?.invoke(context) ?: WidgetViewFactory.createEditProvider(config)?.let { page ->
            page.createView(context, FrameLayout(context)).also { page.initView(context); bindState(it) }
        } ?: return
        // Both kinds of widget share this layout, whose background image carries the whole
        // drawing.
        val views = createRemoteViews(context, R.layout.layout_super_widget_custom_temple)
        views.setImageViewBitmap(R.id.ivBg, WidgetUtils.createWidgetBitmap(view, config))
        // Widgets without a detail view use createPendingIntent. Super widgets open the widget
        // launcher intent under request code widgetId + 1000, so widget 7 uses 1007.
        // PendingIntents are matched by request code, so each super widget keeps its own, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        views.setOnClickPendingIntent(
            R.id.rootView, if (createView == null) createPendingIntent(context, widgetId) else PendingIntent.getActivity(
                context, widgetId + 1000, WidgetUtils.getWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // Replaces the widget's whole RemoteViews with the new bitmap and tap target.
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /** Shows on the drawn edit page the state that the widget keeps outside its config. */
    protected open fun bindState(view: View) {}
}

/**
 * These widgets have no detail view, so they are drawn from their config's edit page and open
 * their own page when tapped.
 */
class CoolXPanelAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class XPanelMiscAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class XPanelDinosaurAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class XPanelFatSharkAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class XPanelAppleAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class XPanelSimpleWeatherAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class StudentCalendarAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class WorkerCalendarAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class QuickStartAlipayAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
/**
 * The only subclass that overrides bindState; it reads the saved state each time a bitmap is
 * drawn, so the widget follows the latest stored settings.
 */
class AirConditionerAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config) {
    // the saved power, mode, temperature and wind, as the 4x2 (AirConditionerWidget) draws them
    override fun bindState(view: View) = view.findViewById<AirConditionerControlView>(R.id.controlView)
        .bindState(AirConditionerWidgetManager.instance.loadState())
}
class PictureWallAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class PictureVerticalAlbumAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)
class MemorialAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config)

/**
 * Each super widget passes its detail view's one-argument constructor taking a Context, so
 * performUpdate skips the edit page and a tap opens the launcher intent.
 */
class SuperColorfulAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::ColorfulDetailView)
class SuperCartoonbearAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::KatongxiongDetailView)
class SuperYangyangyangAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::YangyangyangDetailView)
class SuperQuasiObjectAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::QuasiObjectDetailView)
class SuperKulomiAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::KulomiDetailView)
class SuperComicStyleAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::ComicStyleDetailView)
class SuperMarqueeAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::MarqueeDetailView)
class SuperSmartPurpleAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::SmartPurpleDetailView)
class SuperSimpleMoonNightAdapter(widgetId: Int, config: ExecEntity) : PreviewWidgetAdapter(widgetId, config, ::SimpleMoonNightDetailView)

/*
 * Builds the RemoteViews for the calendar widgets and pushes them to the AppWidgetManager.
 * performUpdate stores the Context it receives and then calls refreshWidget. The EventBus handler
 * also calls refreshWidget when a matching device status arrives, so that stored context is the
 * state both paths share. Each refresh picks a layout from the widget code, fills in the weekday
 * and date text, gives all four clock views one text color, renders the background into a rounded
 * bitmap and sets a click intent before updating the widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorLoader
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

class CalendarRegularAdapter(widgetId: Int, config: ExecEntity) : AppWidgetBase(widgetId, config, false) {
    
    /**
     * Null until the first performUpdate call. refreshWidget returns early while it is null, so an
     * event that arrives before any update draws nothing.
     */
    private var widgetContext: Context? = null
    
    override fun performUpdate(
        context: Context,
        manager: AppWidgetManager,
        widgetValue: WidgetState,
        config: ExecEntity
    ) {
        this.widgetContext = context
        refreshWidget()
    }
    
    private fun refreshWidget() {
        val config = this.config
        val context = widgetContext ?: return
        
        // Saved settings win; when parsing yields null, the defaults for this widget code are used
        // instead.
        var customConfig = config.parseConfig(CalendarCustomConfig::class.java)
        if (customConfig == null) {
            customConfig = CalendarCustomConfig.create(config.code)
        }
        // A separate default copy that supplies the fallback text color and background resource
        // below.
        val defaultCustomConfig = CalendarCustomConfig.create(config.code)
        
        val code = config.code
        // Only Calendar_Regular_1 gets the red layout; every other code falls through to the
        // clouds layout.
        val remoteViews = createRemoteViews(
            context,
            if (code == WidgetType.Calendar_Regular_1.code) R.layout.layout_widget_non_mainstream_red_22 else R.layout.layout_widget_cute_clouds_22
        )
        
        val widgetUtils = WidgetUtils
        remoteViews.setTextViewText(R.id.textClock2, widgetUtils.getWeekdayName())
        remoteViews.setTextViewText(R.id.textClock4, MyAppWidgetHelper.getDateString())
        
        // A saved text color marked disable is replaced by the default config's color, and that
        // one color goes to all four text views.
        val color =
            (if (customConfig.textColor.disable) defaultCustomConfig.textColor else customConfig.textColor).color
        remoteViews.setTextColor(R.id.textClock1, color)
        remoteViews.setTextColor(R.id.textClock2, color)
        remoteViews.setTextColor(R.id.textClock3, color)
        remoteViews.setTextColor(R.id.textClock4, color)
        
        val layoutParams = widgetUtils.createWidgetLayoutParams(context, config)
        // The background is drawn into an offscreen ImageView sized by the widget's layout params,
        // because RemoteViews receives it only as a finished bitmap.
        val img = AppCompatImageView(context)
        img.scaleType = ImageView.ScaleType.FIT_XY
        img.setLayoutParams(layoutParams)
        // The lambda given to the loader puts the default config's background resource on the
        // image.
        BackgroundColorLoader.load(
            context, img, customConfig.backgroundColor
        ) { img.setImageResource(defaultCustomConfig.backgroundColor.resId) }
        
        val bitmap = WidgetUtils.createRoundedBitmap(
            img, layoutParams.width, layoutParams.height, alphaPercent = customConfig.alpha
        )
        remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.ivBg, bitmap)
        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, this.widgetId))
        
        // The manager is fetched from the stored context instead of taken as a parameter, because
        // refreshWidget also runs from the event handler, which has no manager.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(this.widgetId, remoteViews)
    }
    
    /**
     * Runs on the main thread, and only events whose status list contains the matching key trigger
     * a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        if (event.statuses.contains(Strings.decrypt(""))) {
            refreshWidget()
        }
    }
}

/*
 * Renders the Kulomi clock widget in one of two layouts chosen by widget code and hands the result
 * to the manager passed into performUpdate. Unlike the other adapters here, it keeps no context
 * and has no event handler, so it redraws only when performUpdate is called. Settings come from
 * the saved config. A freshly created default config covers missing settings, a disabled text
 * color and the background fallback.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

class ClockKulomiAdapter(widgetId: Int, config: ExecEntity) : AppWidgetBase(widgetId, config, false) {
    override fun performUpdate(
        context: Context,
        manager: AppWidgetManager,
        widgetValue: WidgetState,
        config: ExecEntity
    ) {
        var customConfig = config.parseConfig(ClockCustomConfig::class.java)
        if (customConfig == null) {
            customConfig = ClockCustomConfig.create(config.code)
        }
        val defaultCustomConfig = ClockCustomConfig.create(config.code)
        
        // Clock_Kulomi_42 gets the _42_1 layout; any other code uses the _22_1 layout.
        val remoteViews = createRemoteViews(
            context,
            if (config.code == WidgetType.Clock_Kulomi_42.code)
                R.layout.layout_widget_clock_kulomi_42_1 else R.layout.layout_widget_clock_kulomi_22_1
        )
        
        // If the saved text color is disabled, the default config's color is used for every text
        // view below.
        val color =
            (if (customConfig.textColor.disable) defaultCustomConfig.textColor else customConfig.textColor).color
        remoteViews.setTextColor(R.id.textClock1, color)
        remoteViews.setTextColor(R.id.text1, color)
        remoteViews.setTextColor(R.id.text2, color)
        
        // These three extra views are recolored only for Clock_Kulomi_42; for the other layout
        // these calls are skipped.
        if (config.code == WidgetType.Clock_Kulomi_42.code) {
            remoteViews.setTextColor(R.id.textClock2, color)
            remoteViews.setTextColor(R.id.textClock3, color)
            remoteViews.setTextColor(R.id.text3, color)
        }
        
        // The 24-hour flag picks one of two format strings, which are then set as char sequence
        // properties on textClock1.
        val format = if (customConfig.is24HourFormat) 
            Strings.decrypt("") 
        else 
            Strings.decrypt("")
        remoteViews.setCharSequence(R.id.textClock1, Strings.decrypt(""), format)
        remoteViews.setCharSequence(R.id.textClock1, Strings.decrypt(""), format)
        
        val widgetUtils = WidgetUtils
        // The background is drawn offscreen in an ImageView sized from the layout params, then
        // flattened into a rounded bitmap with the saved alpha.
        val layoutParams = widgetUtils.createWidgetLayoutParams(context, config)
        val img = AppCompatImageView(context)
        img.scaleType = ImageView.ScaleType.FIT_XY
        img.setLayoutParams(layoutParams)
        BackgroundColorLoader.load(
            context, img, customConfig.backgroundColor
        ) { img.setImageResource(defaultCustomConfig.backgroundColor.resId) }
        
        val bitmap = WidgetUtils.createRoundedBitmap(
            img, layoutParams.width, layoutParams.height, alphaPercent = customConfig.alpha
        )
        remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.ivBg, bitmap)
        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, widgetId))
        
        // Uses the manager supplied by the caller, since this adapter has no redraw path outside
        // performUpdate.
        manager.updateAppWidget(widgetId, remoteViews)
    }
}

/*
 * Builds and pushes the RemoteViews for the Clock Vitality widget, with the layout picked by the
 * entity code. performUpdate reads the stored ClockCustomConfig or a default one, colours the
 * clock texts, sets a weekday image and a clock format, and renders a rounded background bitmap
 * from an off-screen ImageView. It then attaches the click intent and hands the views to
 * AppWidgetManager. A default config is kept beside the user config so the disabled text colour
 * and the background callback can draw on its values.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import java.util.Calendar
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

class ClockVitalityAdapter(appWidgetId: Int, entity: ExecEntity) :
    AppWidgetBase(appWidgetId, entity, false) {

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        execEntity: ExecEntity
    ) {
        // When parseConfig returns null, a fresh default built from the widget code is used
        // instead.
        val config = execEntity.parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.create(execEntity.code)
        val defaultConfig = ClockCustomConfig.create(execEntity.code)

        // Only the Clock_Vitality_42 code gets the 42 layout; every other code falls to the 22
        // layout.
        val layout = if (execEntity.code == WidgetType.Clock_Vitality_42.code) {
            R.layout.layout_widget_clock_vitality_42_1
        } else {
            R.layout.layout_widget_clock_vitality_22_1
        }
        val root = createRemoteViews(context, layout)

        // A disabled text colour setting means the default config's colour is shown, not the
        // stored one.
        val textColor = if (config.textColor.disable) defaultConfig.textColor.color else config.textColor.color
        root.setTextColor(R.id.textClock1, textColor)
        root.setTextColor(R.id.textClock2, textColor)
        root.setTextColor(R.id.textClock3, textColor)
        if (execEntity.code == WidgetType.Clock_Vitality_22.code) {
            root.setTextColor(R.id.textClock3, textColor)
        }

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Wednesday the
        // resource name ends in 4.
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        val id = context.resources.getIdentifier(
            "${Strings.decrypt("")}${dayOfWeek}", Strings.decrypt(""), context.packageName
        )
        // getIdentifier returns 0 when no resource has that name, and then the layout's own
        // weekday image is left unchanged.
        if (id != 0) root.setImageViewResource(R.id.ivWeekDay, id)

        val clockFormat: String = if (execEntity.code == WidgetType.Clock_Vitality_22.code) {
            if (config.is24HourFormat) "" else ""
        } else {
            if (config.is24HourFormat) "" else ""
        }.let { Strings.decrypt(it)}

        root.setCharSequence(R.id.textClock2, Strings.decrypt(""), clockFormat)
        root.setCharSequence(R.id.textClock2, Strings.decrypt(""), clockFormat)

        val matrix = WidgetUtils.createWidgetLayoutParams(context, execEntity)

        // This ImageView is never attached to a window; it only serves as the drawing source for
        // createRoundedBitmap, sized by the layout params above.
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = matrix

        BackgroundColorLoader.load(context, imageView, config.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        root.setImageViewBitmap(
            com.wallpaper.tactile.R.id.ivBg,
            WidgetUtils.createRoundedBitmap(imageView, matrix.width, matrix.height, alphaPercent = config.alpha)
        )

        root.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, widgetId))

        // Nothing reaches the home screen until this call; the setters above only record actions
        // on root.
        appWidgetManager.updateAppWidget(widgetId, root)
    }
}

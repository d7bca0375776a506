/*
 * Draws a creativity-record widget by inflating a layout off screen, styling its background from
 * the widget's saved config and rendering it into a bitmap sized to the widget. That bitmap
 * becomes the background of a RemoteViews layer that also gets three fixed record images and a
 * click intent. The layer is then placed inside an animation container, and that container is what
 * the widget is updated with.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.AppWidgetBase
import unnamed.BackgroundColorLoader
import unnamed.ViewAlphaHelper
import unnamed.WidgetState
import unnamed.ExecEntity
import unnamed.WidgetUtils

class CreativityRecordAdapter (
    widgetId: Int,
    widgetInfo: ExecEntity
) : AppWidgetBase(widgetId, widgetInfo, false) {

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetContext: WidgetState,
        widgetInfo: ExecEntity
    ) {
        val layout =  LayoutInflater.from(context).inflate(
                R.layout.view_widget_creativity_record_22_1
                , null
            )

        layout.findViewById<ImageView>(R.id.ivFanBase)?.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        // When parseConfig returns null, the default built for the widget's code is used instead,
        // so the styling below never sees a null config.
        var creativityRecordConfig = widgetInfo.parseConfig(CreativityConfig::class.java)
        if (creativityRecordConfig == null) {
            creativityRecordConfig = CreativityConfig.create(widgetInfo.code)
        }
        val defaultConfig = CreativityConfig.create(widgetInfo.code)

        val ivBg = layout.findViewById<ImageView>(R.id.ivBg)
        // Falls back to the default background when the configured one cannot be applied
        BackgroundColorLoader.load(context, ivBg, creativityRecordConfig.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        ViewAlphaHelper.applyAlpha(ivBg, creativityRecordConfig.alpha)

        // Index 0 is used as the width and index 1 as the height of the rendered bitmap.
        val widgetSizeDP = WidgetUtils.getWidgetSizeOf(context, widgetInfo)
        val viewBitmap = WidgetUtils.createBitmapFromView(
            layout, widgetSizeDP[0],
            widgetSizeDP[1]
        )

        val rvStyle2 = createRemoteViews(context, R.layout.layout_widget_creativity_record_22_1)
        rvStyle2.setImageViewBitmap(R.id.bg, viewBitmap)
        rvStyle2.setImageViewResource(R.id.ivRecordBase, R.mipmap.img_widget_creativity_record1_22_2)
        rvStyle2.setImageViewResource(R.id.ivRecord, R.mipmap.img_widget_creativity_record1_22_3)
        rvStyle2.setImageViewResource(R.id.ivRecordLayer, R.mipmap.img_widget_creativity_record1_22_4)

        // A tap anywhere on the root view fires the intent built for this widget's id.
        rvStyle2.setOnClickPendingIntent(R.id.rootView,
            createPendingIntent(context, widgetId)
        )

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing the container first keeps repeated updates from stacking one record layer on
        // top of another.
        remoteViews.removeAllViews(R.id.flAnimationContainer)
        remoteViews.addView(
            R.id.flAnimationContainer,
            rvStyle2,
        )

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

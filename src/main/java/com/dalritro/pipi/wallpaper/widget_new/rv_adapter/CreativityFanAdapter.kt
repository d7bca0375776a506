/*
 * Draws the creative fan widget in one of three variants chosen by the entity code. An ordinary
 * view is inflated off-screen and given the variant's fan base image and the configured background
 * and alpha. It is then rendered into a bitmap of the widget's size. That bitmap becomes the
 * background of a RemoteViews layout whose fan and fan-layer images are set per variant. The inner
 * views are nested in an animation container layout, and the container is what gets pushed to
 * AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.ViewAlphaHelper
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

/**
 * 创意风扇
 */
class CreativityFanAdapter(appWidgetId: Int, entity: ExecEntity) :
    AppWidgetBase(appWidgetId, entity, false) {

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        execEntity: ExecEntity
    ) {

        // Inflating with a null parent leaves the view detached; its size comes from the width and
        // height passed to createBitmapFromView below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_fan_22_1, null)
        val ivFanBase = view.findViewById<ImageView>(R.id.ivFanBase)
        // Any code other than Fan3 and Fan2 gets the fan1 image, including an unknown code.
        ivFanBase?.setImageResource(
            when (execEntity.code) {
                WidgetType.Creativity_Fan3_22.code ->  R.mipmap.img_widget_creativity_fan3_22_4
                WidgetType.Creativity_Fan2_22.code ->  R.mipmap.img_widget_creativity_fan2_22_4
                else ->  R.mipmap.img_widget_creativity_fan1_22_4
            })
        // 读取自定义配置 or 默认配置
        val config = execEntity.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.create(execEntity.code)
        // Built even when a stored config was parsed, so the background callback can always reach
        // the default resource.
        val defaultConfig = CreativityConfig.create(execEntity.code)

        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        BackgroundColorLoader.load(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // Alpha is set on the off-screen view before the bitmap is taken, so the transparency ends
        // up in the bitmap's pixels.
        ViewAlphaHelper.applyAlpha(ivBg, config.alpha)

        val widgetSizeOf = WidgetUtils.getWidgetSizeOf(context, execEntity)
        // Index 0 and index 1 of the size result are passed, in that order, as the bitmap's width
        // and height.
        val bitmap = WidgetUtils.createBitmapFromView(view, widgetSizeOf[0], widgetSizeOf[1])

        // Only Fan3 uses the second layout; Fan2 and every other code share the first.
        val layout = if (execEntity.code == WidgetType.Creativity_Fan3_22.code) R.layout.layout_widget_creativity_fan_22_2
            else R.layout.layout_widget_creativity_fan_22_1

        val remoteViews = createRemoteViews(context, layout)

        remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, bitmap)

        // Each branch sets its own pair of fan and layer images, following the same code split
        // used for the base image above.
        if (execEntity.code == WidgetType.Creativity_Fan3_22.code) {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan3_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan3_22_2)
        } else if (execEntity.code == WidgetType.Creativity_Fan2_22.code) {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan2_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan2_22_2)
        } else {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan1_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan1_22_2)
        }

        val container = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing first leaves the container with exactly one child, the fan views added next.
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, remoteViews)

        // The click intent targets rootView inside the inner fan layout, not the container.
        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, widgetId))

        appWidgetManager.updateAppWidget(widgetId, container)
    }
}

/*
 * Renders the flying spaceman widget: the configured background and alpha are drawn into a
 * detached template view. createWidgetBitmap turns that view into a bitmap, which is placed as the
 * bg image of the spaceman RemoteViews layout. The layout gets a click intent on rootView and is
 * then sent to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.ViewAlphaHelper
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

/**
 * 飞天宇航员
 */
class CreativityFlyingSpacemanAdapter(appWidgetId: Int, entity: ExecEntity) :
    AppWidgetBase(appWidgetId, entity, false) {

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        execEntity: ExecEntity
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)

        // When no stored config can be parsed, a default built from the widget code is used.
        val config = execEntity.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.create(execEntity.code)
        val defaultConfig = CreativityConfig.create(execEntity.code)

        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        BackgroundColorLoader.load(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // The alpha is baked into the template view before it becomes a bitmap, since the
        // RemoteViews only receives the finished picture.
        ViewAlphaHelper.applyAlpha(ivBg, config.alpha)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_flying_spaceman_22_1)
        remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, WidgetUtils.createWidgetBitmap(view, execEntity))

        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

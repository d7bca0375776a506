/*
 * Renders a home-screen widget by inflating an ordinary layout off-screen, filling it from the
 * stored config and the current device status, drawing it into a bitmap and pushing that bitmap
 * through RemoteViews for this widget id. performUpdate stores the context that refresh needs, and
 * later EventBus device-status events reuse that context to redraw. Config values that are missing
 * or disabled fall back to a freshly created default config.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorLoader
import unnamed.DeviceStatusEvent
import unnamed.StringDecoder
import unnamed.ViewAlphaHelper
import unnamed.AppWidgetBase
import unnamed.ExecEntity
import unnamed.WidgetState
import unnamed.WidgetUtils

class XPanelSmartAdapter(widgetId: Int, widgetInfo: ExecEntity) :
    AppWidgetBase(widgetId, widgetInfo) {
    /**
     * Null until performUpdate first runs, so any event that arrives before then makes refresh
     * return without drawing.
     */
    private var appContext: Context? = null

    private fun refresh() {
        if (appContext == null) {
            return
        }
        //获取view
        val cloneRemote = LayoutInflater.from(appContext!!).inflate(R.layout.view_widget_xpanel_smart_42_1, null)
        // Uses the defaults whenever parseConfig returns null for this config type.
        val finalConfig = config.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.create()

        val defaultConfig = XPanelSmartConfig.create()
        val bg: ImageView = cloneRemote.findViewById(com.wallpaper.tactile.R.id.bg)

        //背景
        BackgroundColorLoader.load(appContext!!, bg, finalConfig.backgroundColor) {
            // The lambda shows the default config's background resource instead of the configured
            // colour.
            bg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        //不透明
        ViewAlphaHelper.applyAlpha(bg, finalConfig.alpha)

        val smartView: XPanelSmartView = cloneRemote.findViewById(R.id.smartView)
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        smartView.setAvatar(finalConfig.avatar.customAvatarBean)
        smartView.setBattery(deviceStatus.cacheSize)
        smartView.setText(finalConfig.text.text)
        // A disabled text colour is replaced by the default colour rather than skipped.
        if (finalConfig.textColor.disable) {
            smartView.setTextColor(defaultConfig.textColor.color)
        } else {
            smartView.setTextColor(finalConfig.textColor.color)
        }

        val remoteViews = createRemoteViews(appContext!!, R.layout.layout_widget_custom_remote_temple_42)

        // The inflated view cannot be placed in RemoteViews itself, so it is drawn into a bitmap
        // and set on the template's bg image.
        remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, WidgetUtils.createWidgetBitmap(cloneRemote, config))



        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, this.createPendingIntent(appContext!!, widgetId))
        AppWidgetManager.getInstance(appContext).updateAppWidget(widgetId, remoteViews)

    }

    /**
     * refresh runs once for each status in the event that matches one of the three decoded values,
     * so one event can cause several redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: DeviceStatusEvent) {
        for (dateTime in message.statuses) {
            when (dateTime) {
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") -> {
                    refresh()
                }
            }
        }
    }

    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, state: WidgetState, widgetInfo: ExecEntity) {
        appContext = context
        refresh()

    }

}

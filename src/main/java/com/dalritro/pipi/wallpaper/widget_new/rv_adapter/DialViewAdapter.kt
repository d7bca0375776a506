/*
 * Renders several dial-style clock home-screen widgets. Each one is built by inflating an ordinary
 * View, letting DialViewLogic fill it in, turning it into a bitmap and sending that bitmap through
 * RemoteViews to AppWidgetManager. performUpdate stores the Context that every draw method needs
 * and picks a draw method by config.code. For the vintage and broken-screen variants it also
 * queues a weather request, and the request's callback redraws the widget.
 * onDeviceStatusChangeMsg, an EventBus subscriber on the main thread, redraws a variant when an
 * event carries the statuses that variant checks, and onStop cancels the pending weather request.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorLoader
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

/**
 * 表盘组件的Adapter。
 */
internal class DialViewAdapter(widgetId: Int, widgetInfo: ExecEntity) :
    AppWidgetBase(widgetId, widgetInfo) {

    /**
     * Stays null until performUpdate runs. Every draw method returns silently while it is null, so
     * a device event or weather callback that arrives before the first update draws nothing.
     */
    private var context: Context? = null
    private val dialViewLogic = DialViewLogic()
    /**
     * Picks the variant to redraw by widgetInfo, the constructor's ExecEntity, rather than by
     * config.code. The draw methods read the weather again through WeatherQueryManager.getResult
     * and ignore the weatherData passed in here.
     */
    private val weatherListener = object : WeatherQueryManager.FetchCallback {
        override fun onResult(requestId: Int, weatherData: WeatherFetcher.WeatherData) {
            // Requests are queued with widgetId as their id, so this skips any result whose id is
            // not this widget's.
            if (this@DialViewAdapter.widgetId != requestId) {
                return
            }
            // Only the two weather-using variants react; for any other code the result is dropped.
            when (widgetInfo.code) {
                WidgetType.XPanel_Dial_Vintage.code -> {
                    drawVintageDial()
                }

                WidgetType.XPanel_Dial_Broken_Screen.code -> {
                    dialBrokenScreen()
                }
            }

        }
    }

    /**
     * The macaron dial shows only the info that updateInfo supplies: no weather, colour or alpha
     * settings.
     */
    private fun drawMacaronDial() {
        // 创建布局View。

        val context = context ?: return
        // Inflated with no parent. The view is never attached and serves only as the source for
        // the bitmap below.
        val dialView =
            LayoutInflater.from(context)
                .inflate(R.layout.view_widget_dial_macaron_22_1, null)
        // Must run before createWidgetBitmap, because the bitmap captures the view as it stands at
        // that moment.
        dialViewLogic.updateInfo(dialView, context, config)
        // 创建RemoteViews
        val dialRemoteViews =
            createRemoteViews(context, R.layout.layout_widget_dial_macaron_22_1)
        // RemoteViews carries only a fixed set of view types, so the whole dial is flattened into
        // one image on ivBg.
        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.ivBg,
            WidgetUtils.createWidgetBitmap(dialView, config)
        )
        // 设置widget的Click事件。
        dialRemoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            createPendingIntent(context, widgetId)
        )

        // 最后组合。
        val container =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing the container first makes each update replace the previous dial instead of
        // stacking another child into flAnimationContainer.
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, dialRemoteViews)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, container)
    }

    /**
     * Draws the broken-screen dial in two layers: the dial bitmap on bg and a separately rendered
     * rounded background on ivBg.
     */
    private fun dialBrokenScreen() {
        val context = context ?: return
        val dialView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_broken_screen_clock_22_1, null)
        // A config that does not parse falls back to a default ClockWeatherConfig, so the steps
        // below always have a value.
        val aCustomConfig =
            config.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        dialViewLogic.updateInfo(dialView, context, config)
        // performUpdate draws before it queues the request, so on that pass this reads whatever
        // result the manager already holds for widgetId. The weather callback redraws once the
        // fetch completes.
        val weatherData = WeatherQueryManager.getInstance().getResult(widgetId)
        dialViewLogic.updateWeather(dialView, context, config, aCustomConfig, weatherData)
        // 创建RemoteViews
        val dialRemoteViews =
            createRemoteViews(context, R.layout.layout_widget_xpanel_broken_screen_clock_22_1)
        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.bg,
            WidgetUtils.createWidgetBitmap(dialView, config)
        )

        // 背景框
        val bgBackgroundView = LayoutInflater.from(context).inflate(
            R.layout.layout_widget_custom_remote_temple_22,
            null
        ).findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        // The completion callback is empty, and the bitmap below is taken right after this call
        // returns, so it captures the view in the state load leaves it in at that point.
        BackgroundColorLoader.load(context,
            bgBackgroundView,
            aCustomConfig.backgroundColor,
            {})

        // alphaPercent comes from the user's config and applies only to this background layer, not
        // to the dial bitmap on bg.
        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.ivBg,
            WidgetUtils.createRoundedWidgetBitmap(bgBackgroundView, config, alphaPercent = aCustomConfig.alpha)
        )

        // 设置widget的Click事件。
        dialRemoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            createPendingIntent(context, widgetId)
        )

        // 最后组合。
        val container =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, dialRemoteViews)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, container)
    }

    private fun drawVintageDial() {
        val context = context ?: return
        val dialView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_vintage_clock_44_1, null)
        val aCustomConfig =
            config.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        dialViewLogic.updateInfo(dialView, context, config)
        // Unlike the broken-screen dial, here the background colour and alpha are applied to the
        // dial view itself, so one bitmap holds everything.
        dialViewLogic.updateBackground(dialView, context, config, aCustomConfig)
        dialViewLogic.updateBgAlpha(dialView, context, config, aCustomConfig)
        val weatherData = WeatherQueryManager.getInstance().getResult(widgetId)
        dialViewLogic.updateWeather(dialView, context, config, aCustomConfig, weatherData)
        // 创建RemoteViews
        val dialRemoteViews =
            createRemoteViews(context, R.layout.layout_widget_xpanel_vintage_clock_44_1)
        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.bg,
            WidgetUtils.createWidgetBitmap(dialView, config)
        )
        // 设置widget的Click事件。
        dialRemoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            createPendingIntent(context, widgetId)
        )

        // 最后组合。
        val container =
            createRemoteViews(context, R.layout.layout_widget_anim_container_44)
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, dialRemoteViews)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, container)
    }

    private fun drawSimpleClockDial() {
        val context = context ?: return
        val dialView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_dial_simple_22_1, null)
        // If parsing fails, the fallback is built from config.code, so the defaults are chosen per
        // widget type.
        val aConfig = config.parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.create(config.code)

        dialViewLogic.updateInfo(dialView, context, config)
        dialViewLogic.updateTextColor(dialView, context, config, aConfig)
        dialViewLogic.updateBackground(dialView, context, config, aConfig)
        dialViewLogic.updateBgAlpha(dialView, context, config, aConfig)
        // 创建RemoteViews
        val dialRemoteViews =
            createRemoteViews(context, R.layout.layout_widget_dial_simple_22_1)

        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.ivBg,
            WidgetUtils.createWidgetBitmap(dialView, config)
        )
        // 设置widget的Click事件。
        dialRemoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        // This widget is pushed directly, without the animation container that the other dials are
        // wrapped in.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, dialRemoteViews)
    }

    private fun drawTaikongrenDial() {
        // 创建布局View。

        val context = context ?: return
        val dialView =
            LayoutInflater.from(context)
                .inflate(R.layout.view_widget_dial_taikongren_22_1, null)
        dialViewLogic.updateInfo(dialView, context, config)
        // 创建RemoteViews
        val dialRemoteViews =
            createRemoteViews(context, R.layout.layout_widget_dial_taikongren_22_1)
        dialRemoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.ivBg,
            WidgetUtils.createWidgetBitmap(dialView, config)
        )
        // 设置widget的Click事件。
        dialRemoteViews.setOnClickPendingIntent(
            com.wallpaper.tactile.R.id.rootView,
            createPendingIntent(context, widgetId)
        )

        // 最后组合。
        val container =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, dialRemoteViews)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, container)
    }

    /**
     * 接收到设备状态变化的消息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        // Clock_Dial_Simple has no branch here, so device status events never redraw it.
        when (config.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                // The macaron and taikongren dials redraw only when the event's statuses include
                // the one entry each of them checks.
                if (msg.statuses.contains(Strings.decrypt(""))) {
                    drawMacaronDial()
                }
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                if (msg.statuses.contains(Strings.decrypt(""))) {
                    drawTaikongrenDial()
                }
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                // containsAll requires all three entries to be present; if any one is missing, no
                // redraw happens.
                if (msg.statuses.containsAll(
                        listOf(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        )
                    )
                ) {
                    drawVintageDial()
                }
            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // The broken-screen dial redraws on every device status event, whatever statuses
                // it carries.
                dialBrokenScreen()
            }
        }
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        saveState: WidgetState,
        widgetExec: ExecEntity
    ) {
        // Set before dispatching, because every draw method reads this field rather than taking
        // the context as a parameter.
        this.context = context
        when (config.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                drawMacaronDial()
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                drawTaikongrenDial()
            }

            WidgetType.Clock_Dial_Simple.code -> {
                drawSimpleClockDial()
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                drawVintageDial()
            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                dialBrokenScreen()
            }
        }
        // Only the vintage and broken-screen variants fetch weather; every other code stops after
        // its draw.
        if (config.code != WidgetType.XPanel_Dial_Vintage.code && config.code != WidgetType.XPanel_Dial_Broken_Screen.code) {
            return
        }
        //请求天气
        val aCustomConfig =
            config.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        // widgetId is both the request id and the value weatherListener matches results against.
        // The location and the number of daily entries come from the config's customArea.
        WeatherQueryManager.getInstance().enqueueRequest(
            widgetId,
            aCustomConfig.customArea.locationBean,
            aCustomConfig.customArea.dailyNum,
            weatherListener
        )
    }

    override fun onStop() {
        super.onStop()
        // Uses the same condition as performUpdate, so only the variants that queued a request
        // cancel one.
        if (config.code != WidgetType.XPanel_Dial_Vintage.code && config.code != WidgetType.XPanel_Dial_Broken_Screen.code) {
            return
        }
        WeatherQueryManager.getInstance().cancelRequest(widgetId)

    }
}

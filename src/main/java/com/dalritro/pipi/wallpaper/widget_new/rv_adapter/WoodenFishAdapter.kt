/*
 * Drives a wooden-fish home-screen widget. It builds RemoteViews from the parsed WoodenFishConfig,
 * falling back to the defaults for the widget's code, and pushes them through AppWidgetManager.
 * performUpdate stores the Context that every later path needs, so taps, timer ticks and
 * device-status events do nothing until it has run. In manual mode each tap broadcast plays a
 * sound, redraws with one-shot layouts and counts toward an effect on every tenth tap. In auto
 * mode the DelayedTask drives the redraws and taps only play sound. onStop cancels the timer and
 * releases the player.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DelayedTask
import unnamed.DesktopAudioOverlay
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.BackgroundColorLoader
import unnamed.SoundPlayer
import unnamed.Strings
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils

class WoodenFishAdapter(widgetId: Int, info: ExecEntity) : AppWidgetBase(widgetId, info){
    /**
     * Set only by performUpdate; each entry point returns early while it is still null.
     */
    private var context: Context? = null
    /**
     * Counts manual taps toward the tenth-tap effect; it lives only in this instance.
     */
    private var tapCount = 0
    /**
     * Calls updateAutoClick once scheduled by startTimer; refreshWidget cancels it in manual mode,
     * and onStop cancels it too.
     */
    private val autoClickTimer = DelayedTask(object : DelayedTask.Callback2 { override fun call() = updateAutoClick() })

    companion object{
        // Matched in onIntentReceived and set as the action of the touch broadcast in
        // getBaseRemotes, so both sides use this one value.
        @JvmField
        val tapAction = Strings.decrypt("")
    }
    override fun performUpdate(context: Context, manager: AppWidgetManager, state: WidgetState, info: ExecEntity) {
        this.context = context
        refreshWidget()
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        when (intent.action) {
            // Any other action is ignored.
            tapAction -> handleTap()
        }
    }

    override fun onStop() {
        stopTimer()
        // The player is lazy, so this creates it if no sound has played yet.
        getPlayer().release()
    }

    private fun updateAutoClick() {
        val cx = context ?: return
        val config = config.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.fromWidgetCode(config.code)
        val defaultConfig = WoodenFishConfig.fromWidgetCode(this.config.code)
        // Config is re-read on each tick, so switching to manual mode stops these redraws even if
        // the timer still fires.
        if (!config.autoClick.auto) return
        // 更新自动敲击的特效显示
        updateWidget(cx, config, defaultConfig)
    }

    /**
     * Picks the base layout by widget code; unknown codes get the wooden_fish_22 layout. The
     * background is drawn on an inflated temporary view and sent as a bitmap sized by
     * getWidgetSizeOf.
     */
    private fun getBaseRemotes(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig) = createRemoteViews(
        context,
        when (this.config.code) {
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_1
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_1
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_1
            else -> R.layout.layout_widget_wooden_fish_22_1
        }
    ).apply {
        // 创建临时 View，用于生成背景图
        val tempView = LayoutInflater.from(context).inflate(
            if (this@WoodenFishAdapter.config.code == WidgetType.Creativity_WoodenFish_42.code) R.layout.layout_widget_custom_remote_temple_42 else R.layout.layout_widget_custom_remote_temple_22, null
        )

        BackgroundColorLoader.load(
            context,
            tempView.findViewById(R.id.bg),
            config.backgroundColor
        )
        {
            // The trailing lambda paints the default config's background colour onto the same
            // view.
            tempView.findViewById<ImageView>(R.id.bg).setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
        }
         // 将 View 转换为 Bitmap
        val widgetUtils = WidgetUtils
        val widgetSize = widgetUtils.getWidgetSizeOf(context, this@WoodenFishAdapter.config)
        // widgetSize[0] and widgetSize[1] are used as the bitmap's width and height.
        val bitmap = widgetUtils.createBitmapFromView(tempView, widgetSize[0], widgetSize[1])

        // 设置 Bitmap 到 ImageView
        setImageViewBitmap(com.wallpaper.tactile.R.id.ivBg, bitmap)
        // Shows the day's count from DesktopAudioOverlay, which updateWidget bumps before calling
        // here.
        setTextViewText(R.id.tvTodayClick, Strings.decrypt("") + DesktopAudioOverlay.getTodayDisplayCount() + "")

        // A disabled custom text colour falls back to the default config's colour.
        val textColor = if (!config.textColor.disable) config.textColor else defaultConfig.textColor
        setTextColor(R.id.tvTodayClick, textColor.color)

        // 设置点击小组件事件
        val intentClick = WoodenFishTappingAct.createIntent(context, this@WoodenFishAdapter.config.code, config.sound.soundName, config.clickText.text)
        // Offsets of 2000 here and 1000 below give the activity and broadcast PendingIntents
        // different request codes, so FLAG_UPDATE_CURRENT doesn't overwrite one with the other.
        // For example, widget 5 uses 2005 and 1005.
        val pendingIntentClick = PendingIntent.getActivity(context, widgetId + 2000, intentClick, PendingIntent.FLAG_UPDATE_CURRENT)
        setOnClickPendingIntent(R.id.ivEnlarge, pendingIntentClick)

        // 设置点击响应
        if(!config.autoClick.auto){
            val request = widgetId + 1000
            val touchIntent = Intent(context, AppWidget22Provider::class.java)
            touchIntent.putExtra(Strings.decrypt(""), widgetId)
            touchIntent.action = tapAction
            val touchPendingIntent = PendingIntent.getBroadcast(context, request, touchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, touchPendingIntent)
        }
    }

    /**
     * Builds the base views, then adds the one-shot kick layout and the text layout into emptied
     * containers and replaces the whole widget. The count is raised first, so the shown number
     * includes this redraw.
     */
    private fun updateWidget(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig){
        // 今日点击量
        DesktopAudioOverlay.increaseDisplayCount()
        //刷新基本信息
        val baseRemotes = getBaseRemotes(context,  config, defaultConfig)

        // 清空容器内容
        baseRemotes.removeAllViews(R.id.flWoodenFishContainer)
        // Clearing both containers before adding keeps one child in each.
        baseRemotes.removeAllViews(R.id.flWoodenFishTextContainer)

        val remotes = createRemoteViews(
            context,
            when (this.config.code) {
                WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_kick_once
                WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_kick_once
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_kick_once
                else -> R.layout.layout_widget_wooden_fish_22_kick_once
            }
        )
        baseRemotes.addView(R.id.flWoodenFishContainer, remotes)

        // Both 42 codes share the 42 text layout; every other code uses the 22 one.
        val textRemotes = createRemoteViews(
            context,
            if (this.config.code == WidgetType.Creativity_WoodenFish_42.code || this.config.code == WidgetType.Creativity_WoodenFish2_42.code) R.layout.layout_widget_wooden_fish_42_text_once else R.layout.layout_widget_wooden_fish_22_text_once
        )
        // 木鱼文案setTextViewText
        textRemotes.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        val textColor = if (!config.textColor.disable) config.textColor else defaultConfig.textColor
        textRemotes.setTextColor(R.id.tvWoodenFishText, textColor.color)
        baseRemotes.addView(R.id.flWoodenFishTextContainer, textRemotes )
        // 刷新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, baseRemotes)
    }

    /**
     * Redraws without the one-shot layouts or a count increase, then starts or stops the timer to
     * match autoClick.
     */
    private fun refreshWidget() {
        val cx = context ?: return

        // 展示内容
        val config = config.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.fromWidgetCode(config.code)
        val defaultConfig = WoodenFishConfig.fromWidgetCode(this.config.code)
        val remotes = getBaseRemotes(cx,  config, defaultConfig)
        AppWidgetManager.getInstance(cx).updateAppWidget(widgetId, remotes)
        if (config.autoClick.auto) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    private fun playSound(context: Context, soundName: String) {
        // A sound name that matches no WoodenFishSound plays nothing.
        val sound = WoodenFishSound.values().firstOrNull { it.soundName == soundName }
        sound?.let { getPlayer().playSound(context, it) }
    }

    private val woodenFishPlayer by lazy { SoundPlayer() }

    private fun getPlayer(): SoundPlayer {
        return woodenFishPlayer
    }

    private fun handleTap() {
        val cx = context ?: return
        val config = config.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.fromWidgetCode(config.code)
        val defaultConfig = WoodenFishConfig.fromWidgetCode(this.config.code)

        // 声音播放
        playSound(cx, config.sound.soundName)

        // Sound plays in both modes, but auto mode skips the redraw and the tap counter.
        if(config.autoClick.auto) return
        updateWidget(cx, config, defaultConfig)
        // Taps 1 to 9 only count up; the tenth resets the counter to 0 and shows the configured
        // effect. The reset comes before the empty-name check, so the cycle restarts even with no
        // effect set.
        if (++tapCount == 10) {
            tapCount = 0
            if (config.specialEffects.effectName.isEmpty()) return
            DesktopAudioOverlay.requestAndShowEffect(cx, config.specialEffects.effectName)
        }
    }

    private fun startTimer() {
        autoClickTimer.schedule()
    }

    private fun stopTimer() {
        autoClickTimer.cancel()
    }

    /**
     * EventBus delivers this on the main thread. refreshWidget runs once per matching key, so a
     * key listed twice refreshes twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        for (key in event.statuses) {
            if (key == Strings.decrypt("")) {
                refreshWidget()
            }
        }
    }
}

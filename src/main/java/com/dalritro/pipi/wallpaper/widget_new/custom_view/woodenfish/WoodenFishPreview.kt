/*
 * Shows a tappable wooden-fish preview whose layout comes from the subclass and is inflated in the
 * constructor. Every tap, from a background click or from the delayed auto-tap task, plays the
 * scale and text animations and raises an on-screen counter. Background clicks also play the
 * current sound; auto ticks do not. applyConfig pushes text color, background, auto mode and sound
 * into the views, passing the old config's colors as fallbacks. Under a FragmentActivity,
 * lifecycle events restart or cancel auto-tap and release the player on destroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import unnamed.BackgroundColorLoader
import unnamed.DelayedTask
import unnamed.SoundPlayer
import unnamed.Strings
import unnamed.TextColorHelper

abstract class WoodenFishPreview @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyle : Int = -1) : ConstraintLayout(context, attrs, defStyle)
{
    /**
     * Invoked from init before subclass properties are initialized, so an implementation must
     * return the id without relying on its own state.
     */
    @LayoutRes abstract fun getLayoutRes() : Int

    /**
     * 缓存 View
     */
    @JvmField
    var cachedViews = mutableMapOf<Int, View>()

    /**
     * 查找 View，找到后缓存
     *
     * @param id [Int]
     * @return [View]?
     */
    open fun findCachedView(@IdRes id : Int) : View? = cachedViews.getOrPut(id) { findViewById(id) ?: return null }

    /**
     * 清空缓存的 View
     *
     */
    open fun clearCachedViews()
    {
        // Only this map is cleared; the lazily resolved private views below keep their references.
        cachedViews.clear()
    }

    /**
     * Resolved on first access, which happens only after init has inflated the layout; a missing
     * id fails at that first use.
     */
    private val ivEnlarge : ImageView by lazy { findViewById(R.id.ivEnlarge) }
    private val tvWoodenFishText : TextView by lazy { findViewById(R.id.tvWoodenFishText) }
    private val tvTodayClick : TextView by lazy { findViewById(R.id.tvTodayClick) }

    /**
     * These ids come from a different module's R class than the three above.
     */
    private val ivBg : ImageView by lazy { findViewById(com.wallpaper.tactile.R.id.ivBg) }
    private val flWoodenFish : FrameLayout by lazy { findViewById(com.wallpaper.tactile.R.id.flWoodenFish) }
    private val flWoodenFishText : FrameLayout by lazy { findViewById(com.wallpaper.tactile.R.id.flWoodenFishText) }

    /**
     * Counts taps since this view was created; nothing here resets it.
     */
    private var clickCount : Int = 0

    private val woodenFishPlayer by lazy { SoundPlayer() }

    /**
     * setSoundByName changes this only to a different matching sound.
     */
    private var soundType : WoodenFishSound = WoodenFishSound.Crisp

    /**
     * 文案
     */
    private var text = Strings.decode("")

    /**
     * 是否启用自动点击
     */
    private var autoClickEnabled = false

    init
    {
        LayoutInflater.from(context).inflate(getLayoutRes(), this)

        // The handler lives in the companion and receives this view explicitly.
        ivEnlarge.setOnClickListener { onEnlargeClick(context, this@WoodenFishPreview, it) }

        // With any other context no observer is added, so auto-tap is not cancelled on stop and
        // the player is not released here.
        if (context is FragmentActivity)
            context.lifecycle.addObserver(object : LifecycleObserver
            {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner : LifecycleOwner)
                {
                    // Restarting rather than only scheduling cancels any pending run first.
                    if (autoClickEnabled) resetAutoTap()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop(owner : LifecycleOwner)
                {
                    if (autoClickEnabled) stopAutoTap()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner : LifecycleOwner)
                {
                    // Cancels regardless of the flag before the player is released.
                    stopAutoTap()
                    woodenFishPlayer.release()
                }
            })
    }

    /**
     * Background clicks land here: sound first, then the same animation and count path that auto
     * ticks use silently.
     */
    private fun performTap()
    {
        woodenFishPlayer.playSound(context, soundType)
        doTap()
    }

    /**
     * Declared after init, so this initializer runs after the init block; the lifecycle callbacks
     * registered there only fire later.
     */
    private val autoTapper : DelayedTask = DelayedTask(object : DelayedTask.Callback2
    {
        override fun call() = onAutoTick()
    })

    private fun stopAutoTap() = autoTapper.cancel()
    private fun resetAutoTap()
    {
        // Cancels any pending run before scheduling again.
        stopAutoTap()
        autoTapper.schedule()
    }

    /**
     * 播放文字弹出动画
     *
     */
    private fun playTextAnimation()
    {
        val animation = AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_text)
        flWoodenFishText.startAnimation(animation)
    }

    /**
     * 播放木鱼大小动画
     *
     */
    private fun playScaleAnimation()
    {
        val animation = AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_scale)
        flWoodenFish.startAnimation(animation)
    }

    /**
     * 当执行自动点击
     *
     */
    private fun onAutoTick() = doTap()

    /**
     * 执行点击
     *
     */
    private fun doTap()
    {
        playTextAnimation()
        playScaleAnimation()

        // Both tap paths end here, so three background taps plus two auto ticks show 5.
        clickCount++
        refreshCountText()
    }

    /**
     * 刷新计数文字
     *
     */
    private fun refreshCountText()
    {
        // The label is rebuilt from a prefix and the current count on every call.
        tvTodayClick.text = Strings.decode("") + clickCount
    }

    /**
     * 设置文字
     *
     * @param text [String]
     */
    fun setText(text : String)
    {
        // Kept separately so the enlarge action can pass it to the tapping activity.
        this.text = text
        tvWoodenFishText.text = text
    }

    /**
     * 应用木鱼默认配置
     *
     * @param config [WoodenFishConfig]
     */
    fun applyConfig(config : WoodenFishConfig, oldConfig: WoodenFishConfig)
    {
        // Each old value is the fallback the helper may apply instead of the new one.
        applyTextColors(config.textColor, oldConfig.textColor)
        applyBackgroundColors(config.backgroundColor, oldConfig.backgroundColor)
        refreshCountText()
        // Switches between auto ticks and background-click taps.
        setAutoClick(config.autoClick.auto)
        // Passing false keeps the preview silent when a config is applied.
        setSoundByName(config.sound.soundName, false)
    }

    /**
     * 应用文字颜色
     *
     * @param textColor [ColorBean]
     */
    fun applyTextColors(textColor : ColorBean, oldTextColor: ColorBean)
    {
        // The lambda sets the old color on its own view if the helper invokes it.
        TextColorHelper.applyTextColor(tvWoodenFishText, textColor) { tvWoodenFishText.setTextColor(oldTextColor.color) }
        TextColorHelper.applyTextColor(tvTodayClick, textColor) { tvTodayClick.setTextColor(oldTextColor.color) }
    }

    /**
     * 设置声音(指定声音名)
     *
     * @param soundName [String]
     * @param play [Boolean]
     */
    fun setSoundByName(soundName : String, play : Boolean = true)
    {
        // An unknown name returns here and leaves the current sound unchanged.
        val foundSound =
            WoodenFishSound.values().firstOrNull { it.soundName == soundName } ?: return

        // Choosing the current sound again neither replays it nor changes anything.
        if (foundSound == soundType) return

        if (play) woodenFishPlayer.playSound(context, foundSound)

        soundType = foundSound
    }

    /**
     * 应用背景图或颜色
     *
     * @param backgroundColor [BackgroundColorChoose]
     */
    fun applyBackgroundColors(backgroundColor : BackgroundColorChoose, oldBackgroundColor: BackgroundColorChoose)
    {
        // The fallback parses the old config's color string with Color.parseColor, which throws on
        // a malformed value.
        BackgroundColorLoader.load(context, ivBg, backgroundColor) {
            ivBg.setBackgroundColor(Color.parseColor(oldBackgroundColor.color)) }
    }

    /**
     * 设置是否自动点击
     *
     * @param enabled [Boolean]
     */
    fun setAutoClick(enabled : Boolean)
    {
        // Auto mode removes the background listener, so only ticks drive the count; manual mode
        // restores it.
        if (enabled)
        {
            resetAutoTap()
            ivBg.setOnClickListener(null)
        }
        else
        {
            stopAutoTap()
            ivBg.setOnClickListener { onBackgroundClick(this, it) }
        }

        // Set after the task change so lifecycle callbacks see the mode now in effect.
        autoClickEnabled = enabled
    }

    companion object
    {
        /**
         * 当背景被点击时
         *
         * @param preview [WoodenFishPreview]
         * @param view [View]
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onBackgroundClick(preview : WoodenFishPreview, view : View)
        {
            preview.performTap()
        }

        /**
         * 当放大按钮被点击时
         *
         * @param context [Context]
         * @param preview [WoodenFishPreview]
         * @param view [View]
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onEnlargeClick(context : Context, preview : WoodenFishPreview, view : View)
        {
            val unlockInfo = WidgetDetailAct.getUnlockInfo()
            // Without unlock info an empty widget code is passed on.
            val widgetCode = unlockInfo?.currentWidgetCode ?: ""

            // Hands the current sound name and text to the tapping activity.
            WoodenFishTappingAct.start(context, widgetCode, preview.soundType.soundName, preview.text)
        }
    }
}

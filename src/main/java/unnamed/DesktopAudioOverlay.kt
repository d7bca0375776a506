/*
 * Shows popups above other apps: a banner with an avatar and two text lines that removes itself
 * after a delay, and a full-screen Lottie effect that removes itself when its animation ends. The
 * public request methods ask for the draw-over-apps permission through PermissionUtils on API 23
 * and later. They then call the private builders, which add a new view to the WindowManager as an
 * application overlay window. Effects are looked up by name in SpecialEffects, their composition
 * loads asynchronously, and playback starts once it arrives; playEffectOnView does the same inside
 * an existing view instead of a window. A per-day display counter lives in AppPrefs2 as one string
 * holding a count and a timestamp.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.DesktopAudioAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

object DesktopAudioOverlay {
    
    /**
     * Preferences key for the daily counter string; read by getTodayDisplayCount and written by
     * increaseDisplayCount.
     */
    val displayCountKey: String = StringDecoder.decrypt("")

    /**
     * Reached from requestAndShowEffect once the permission check passes; an unknown effect name
     * returns before any view or window is created.
     */
    private fun showEffectOverlay(context: Context, effectName: String) {

        val effects = SpecialEffects.values().firstOrNull { it.effectName == effectName } ?: return
        val windowManager = context.getSystemService(StringDecoder.decrypt("")) as WindowManager

        val layoutParams = WindowManager.LayoutParams().apply {
            // From API 26 on, overlays must use TYPE_APPLICATION_OVERLAY; older releases fall back
            // to TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE

            flags = 2951080
            format = PixelFormat.RGBA_8888

            // Full-screen size with a top-left anchor, so an x and y of 0 place the window at the
            // screen origin.
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()

            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }

        val overlayView = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_special_effects, null)
        val lottieAnimationView = overlayView.findViewById<LottieAnimationView>(R.id.animationView)

        // Loading is asynchronous, so the window below is added at once and stays blank until this
        // listener starts playback.
        CompositionLoader.fromAsset(context, StringDecoder.decrypt("") + effects.folderName + StringDecoder.decrypt(""))
            .addListener { composition ->
                playEffect(lottieAnimationView, effects, composition)
            }

        // Ties the window's lifetime to the animation: once it ends, the view is hidden and
        // detached from the WindowManager.
        lottieAnimationView.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator?) {}
            override fun onAnimationEnd(animation: android.animation.Animator?) {
                overlayView.visibility = View.GONE
                windowManager.removeView(overlayView)
            }
            override fun onAnimationCancel(animation: android.animation.Animator?) {}
            override fun onAnimationRepeat(animation: android.animation.Animator?) {}
        })

        // The end listener is registered before the view is attached, and playback waits for the
        // composition, so the removal hook is always in place first.
        windowManager.addView(overlayView, layoutParams)
    }

    /**
     * 播放动画
     */
    private fun playEffect(lottieAnimationView: LottieAnimationView, effects: SpecialEffects, composition: AnimationComposition) {
        // Set before the composition is applied so its image layers resolve from this effect's own
        // folder.
        lottieAnimationView.imageAssetsFolder = StringDecoder.decrypt("") + effects.folderName + StringDecoder.decrypt("")
        lottieAnimationView.setComposition(composition)
        // Rewinds to frame zero so playback always starts from the beginning.
        lottieAnimationView.progress = 0f
        lottieAnimationView.playAnimation()

    }

    /**
     * 显示桌面留言：构建视图 -> 添加WindowManager -> 3秒后自动移除
     */
    private fun showDesktopMessage(context: Context, setting: EditConfig.DesktopAudioSetting) {

        val windowManager = context.getSystemService(StringDecoder.decrypt("")) as WindowManager
        val layoutParams = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE

            flags = 2951080
            // Uses the platform translucent window animation when the banner appears and when it
            // is removed.
            windowAnimations = android.R.style.Animation_Translucent
            format = PixelFormat.RGBA_8888

            width = ScreenUtils.getScreenWidth()
            // The banner spans the full width, but its height is the ny9up9 dimension and it is
            // pushed down by the qvke dimension.
            height = context.getDimenPx(R.dimen.ny9up9)

            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = context.getDimenPx(R.dimen.qvke)
        }
        val overlayView = LayoutInflater.from(context).inflate(R.layout.layout_widget_desktop_audio_message, null)
        val ivAvatar = overlayView.findViewById<ImageView>(R.id.ivAvatar)
        val tvComponentText = overlayView.findViewById<TextView>(R.id.tvComponentText)
        val tvMessageText = overlayView.findViewById<TextView>(R.id.tvMessageText)

        // Avatar and both text lines are bound before the view is attached to the window.
        loadAvatar(ivAvatar, setting.avatar)
        tvComponentText.text = setting.componentText
        tvMessageText.text = setting.messageText
        windowManager.addView(overlayView, layoutParams)


        // Posted to the main looper so removal runs on the UI thread whatever thread called this
        // method.
        Handler(Looper.getMainLooper()).postDelayed({
            removeOverlayView(windowManager, overlayView)
        }, 3000L)
    }

    /**
     * 移除桌面留言视图
     */
    private fun removeOverlayView(windowManager: WindowManager, overlayView: View) {

        // Called once per banner from the delayed callback, while the view is still attached.
        windowManager.removeView(overlayView)

    }

    /**
     * 获取今日已显示次数
     */
    fun getTodayDisplayCount(): Int {
        // The stored value holds a count and a millisecond timestamp joined by a separator; only
        // the first two parts are read.
        val str = AppPrefs2.prefs().getString(displayCountKey)
        val parts = str.split(StringDecoder.decrypt(""))
        // A value that splits into fewer than two parts yields 0.
        if (parts.size >= 2) {
            val count = parts[0].toIntOrNull()
            val time = parts[1].toLongOrNull()
            // A count stamped on an earlier day is ignored, which restarts the counter daily. For
            // example, a count of 3 stamped this morning returns 3, and the same entry from
            // yesterday returns 0; a non-numeric count also returns 0.
            if (time != null && TimeUtils.isToday(time)) {
                return count ?: 0
            }
        }
        return 0
    }

    /**
     * 增加显示次数
     */
    fun increaseDisplayCount(): Int {
        // Builds on today's count, so the first call on a new day stores and returns 1.
        val newCount = getTodayDisplayCount() + 1
        // Stamping the current time keeps this entry counted as today's for the rest of the day.
        AppPrefs2.prefs().put(displayCountKey, newCount.toString() + "-" + System.currentTimeMillis())
        return newCount
    }

    /**
     * 将特效播放在指定视图上（直接操作视图，不添加WindowManager）
     */
    fun playEffectOnView(context: Context, targetView: View, effectName: String) {
        // An unknown effect name returns early and leaves targetView untouched.
        val effects = SpecialEffects.values().firstOrNull { it.effectName == effectName } ?: return
        // Shown before loading begins; the end listener below hides it again.
        targetView.visibility = View.VISIBLE
        val animationView = targetView.findViewById<LottieAnimationView>(R.id.animationView)

        CompositionLoader.fromAsset(context, StringDecoder.decrypt("") + effects.folderName + StringDecoder.decrypt(""))
            .addListener { composition ->
                playEffectView(animationView, effects, composition)
            }

        // A new listener is added on each call, so every listener registered on this view hides
        // targetView when an animation ends.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: android.animation.Animator?) {
                targetView.visibility = View.GONE
            }
            override fun onAnimationStart(animation: android.animation.Animator?) {}
            override fun onAnimationCancel(animation: android.animation.Animator?) {}
            override fun onAnimationRepeat(animation: android.animation.Animator?) {}
        })
    }

    /**
     * 特效列表
     */
    fun getEffectList(): List<SpecialEffects> {
        // Offers these three effects, in this order.
        return listOf(SpecialEffects.Buddha, SpecialEffects.Knock_Woodenfish, SpecialEffects.Purse)
    }

    /**
     * Same steps as playEffect, used when the effect plays inside an existing view rather than an
     * overlay window.
     */
    private fun playEffectView(lottieAnimationView: LottieAnimationView, effects: SpecialEffects, composition: AnimationComposition) {
        lottieAnimationView.imageAssetsFolder = StringDecoder.decrypt("") + effects.folderName + StringDecoder.decrypt("")
        lottieAnimationView.setComposition(composition)
        lottieAnimationView.progress = 0f
        lottieAnimationView.playAnimation()
    }

    /**
     * 加载头像
     */
    fun loadAvatar(imageView: ImageView, avatarBean: DesktopAudioAvatarBean) {
        // Branches are tried in order: a file path wins over a resource name, and an avatar with
        // neither has its image cleared.
        when {
            // 有文件路径
            avatarBean.filePath.isNotEmpty() -> {
                WidgetUtils.loadImageIntoView(avatarBean.filePath, imageView)

            }
            // 有资源名
            avatarBean.resName.isNotEmpty() -> {
                val enum = findAvatarByResName(avatarBean.resName)
                // A resource name with no matching DesktopAudioAvatarEnum entry leaves whatever
                // image the view already had.
                if (enum != null) {
                    imageView.setImageResource(enum.resId)
                }
            }
            else -> {
                // 默认空头像
                imageView.setImageDrawable(null)
            }
        }
    }

    /**
     * 查找枚举头像
     */
    fun findAvatarByResName(resName: String): DesktopAudioAvatarEnum? {
        // Returns the first entry whose resName matches, or null when none does.
        return DesktopAudioAvatarEnum.values().find { it.resName == resName }
    }

    /**
     * 查找自定义头像
     */
    fun findCustomAvatarByResName(resName: String): CustomAvatarEnum? {
        // Same lookup over CustomAvatarEnum; loadAvatar does not call it.
        return CustomAvatarEnum.values().find { it.resName == resName }
    }

    /**
     * 请求权限并显示桌面留言
     */
    fun requestAndShowDesktopMessage(context: Context, setting: EditConfig.DesktopAudioSetting) {
        // 检查悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission exists only from API 23; granting it shows the banner and denying it
            // shows a short toast. Below API 23 the banner is shown directly.
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    showDesktopMessage(context, setting)
                }
                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
            })
        } else {
            showDesktopMessage(context, setting)
        }
    }

    /**
     * Same permission flow as requestAndShowDesktopMessage, ending in the full-screen effect
     * overlay instead of the banner.
     */
    fun requestAndShowEffect(context: Context, effectName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() { 
                    showEffectOverlay(context, effectName)
                }
                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
            })
        } else {
            showEffectOverlay(context, effectName)
        }
    }

}

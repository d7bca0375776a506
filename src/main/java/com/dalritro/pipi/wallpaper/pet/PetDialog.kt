/*
 * Shows a full-screen overlay panel on top of other apps, with buttons to close everything, open
 * the main screen or just hide the panel, a sound checkbox and a drag bar for a progress value.
 * show() adds the inflated view to the WindowManager and then loads the stored sound and progress
 * settings into the views. While the panel is open, progress follows the drag bar and
 * savedProgress keeps the value loaded at show time. dismiss() compares the two to decide whether
 * to log a change, writes progress back and removes the view, so show must come before dismiss.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdLifecycleObserver
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.PetManager
import unnamed.Strings

/**
 * 宠物操作浮层弹窗。
 */
class PetDialog(var context: Context) {

    /**
     * Inflated without a parent, so the view's size and position come from layoutParams when it is
     * added.
     */
    private val rootView: ViewGroup =
        LayoutInflater.from(context).inflate(R.layout.layout_pet_dialog, null) as ViewGroup
    private val windowManager by lazy {
        this.context.getSystemService(Strings.decrypt("")) as WindowManager
    }
    /**
     * Built once on first use and reused on every show.
     */
    private val layoutParams by lazy {
        WindowManager.LayoutParams().apply {
            // API 26 and above need TYPE_APPLICATION_OVERLAY to draw over other apps; older
            // versions use TYPE_PHONE.
            type =
                if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY                // 8.0+ 要求
                else WindowManager.LayoutParams.TYPE_PHONE
            // Not focusable, so key input stays with the window underneath. The lock-screen and
            // screen-on flags let the panel appear and wake the display while the device is
            // locked.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

            // 弹窗本身需要点击交互，不能设置“不可触碰”
            format = PixelFormat.RGBA_8888
            alpha = 1f
            // The window covers the whole screen from the top-left corner, so it catches every
            // touch while it is shown.
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
    }
    /**
     * Written by the drag bar callback. It defaults to 50 until the first show, when the panel
     * loads the stored value.
     */
    private var progress = 50
    private var savedProgress = progress

    init {
        init()
    }

    private fun init() {
        bindListeners()
    }

    private fun bindListeners() {
        // Logs the click, stores progress and hides the panel, then removes every pet.
        rootView.findViewById<ImageView>(R.id.imgPetDialogClose).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            dismiss()
            PetManager.removeAllPets()
        }
        rootView.findViewById<ImageView>(R.id.imgPetDialogWallpaper).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            dismiss()
            PetManager.removeAllPets()
            // NEW_TASK is needed because the context may not be an Activity.
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        rootView.findViewById<ImageView>(R.id.imgPetDialogClosePet).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            // Only hides the panel. The pets stay on screen.
            dismiss()
        }
        // 静音
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.createEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt("")
                    )
                )
                // A checked box means sound on, so it passes false to setVoiceEnabled.
                // syncViewState uses the same inverted mapping.
                if (isChecked) {
                    // 取消静音
                    WallPaperModuleHelper.setVoiceEnabled(false)
                    // The video service is started or notified only when wasInBackground is true.
                    // Otherwise only the flag changes.
                    if (AdLifecycleObserver.wasInBackground) {
                        WallPaperModuleHelper.startVideoService(context)
                    }
                } else {
                    // 设置静音
                    WallPaperModuleHelper.setVoiceEnabled(true)
                    if (AdLifecycleObserver.wasInBackground) {
                        WallPaperModuleHelper.notifyVideoService(context)
                    }
                }
            }

        rootView.findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack{
            override fun onProgressChanged(progress: Int) {
                // Kept in memory only. It is stored by DecorateManager when dismiss runs.
                this@PetDialog.progress = progress
            }
        })
    }

    /**
     * 同步View状态
     */
    private fun syncViewState() {
        // Setting isChecked here fires the listener above whenever the state changes. That logs an
        // event and may start or notify the video service.
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked =
            !WallPaperModuleHelper.isVoiceEnabled()
        savedProgress = DecorateManager.getProgress()
        // The bar takes a fraction. A stored 30 becomes 0.3.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).progress =
            savedProgress.toFloat() / 100f
    }

    /**
     * Returns this so a call can be chained after show. A null wallpaperName is logged as an empty
     * string.
     */
    fun show(bean: PetBean): PetDialog {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                eventState = Strings.decrypt(""),
                wallpaperName = bean.wallpaperName.orEmpty()
            )
        )
        // If addView fails, for example without overlay permission, the exception is swallowed,
        // the views are not synced and this is still returned.
        try {
            windowManager.addView(rootView, layoutParams)
            syncViewState()
        } catch (e: Exception) {
        }
        return this
    }

    fun dismiss() {
        // Logs only when the value changed. Loaded 50 and dragged to 70 logs; loaded 50 and left
        // at 50 does not.
        if (savedProgress != this.progress) {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
        }
        // Always writes progress, even when it is unchanged.
        DecorateManager.setProgress(this.progress)
        windowManager.removeView(rootView)
    }
}

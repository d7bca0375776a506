/*
 * A centered popup shown after a widget is saved, with a two-color message, a close button and a
 * check button. Tapping the message opens the new-widget course and leaves the dialog open.
 * Tapping check opens MyAppWidgetAct and then dismisses. Every tap first sends an EventTracker3
 * event carrying guideArgs' record source and widget code. A companion flag records whether a
 * dialog is on screen: onShow sets it, onDismiss clears it, and setGuideShown lets callers
 * overwrite it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.GuideSource
import unnamed.Strings

/**
 * The lint is suppressed because the view is built in code with a GuideSource argument, so it
 * lacks the standard constructors used by layout inflation.
 */
@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(
    context: Context,
    private val guideArgs: GuideSource
) : BaseCenterPopupView(context) {

    companion object {
        // 弹窗是否正在显示
        private var guideShown = false
        
        fun setGuideShown(shown: Boolean) {
            guideShown = shown
        }
        
        fun isGuideShown(): Boolean = guideShown
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_widget_success_and_guide

    /**
     * The width is capped at the screen width minus 48dp, for example 1080 - 144 = 936 px on a
     * density-3 screen.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48F)

    override fun onCreate() {
        super.onCreate()
        
        // Each appended segment takes the color set right after it; Color.parseColor throws
        // IllegalArgumentException if a decrypted color string is not a valid color.
        SpanUtils.with(findViewById(R.id.tvMessage))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .create()
        
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""), 
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    recordSource = guideArgs.recordSource,
                    widgetCode = guideArgs.widgetCode
                )
            )
            
            // Dismissing runs onDismiss, which clears guideShown.
            dismiss()
        }
        
        findViewById<TextView>(R.id.tvMessage).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""), 
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    recordSource = guideArgs.recordSource,
                    widgetCode = guideArgs.widgetCode
                )
            )

            // No dismiss here, so the dialog stays open and guideShown stays true while the course
            // is shown.
            CourseLauncher.showNewWidgetCourse(context)
        }
        
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""), 
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    recordSource = guideArgs.recordSource,
                    widgetCode = guideArgs.widgetCode
                )
            )
            
            MyAppWidgetAct.Launcher.start(context)
            
            // Dismiss runs after the activity start is requested, so the flag clears only once
            // navigation has begun.
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        guideShown = false
    }

    override fun onShow() {
        super.onShow()
        guideShown = true
    }
}

/*
 * Shows a bottom popup that gives the user two ways out of the custom-icon guide, and reports
 * which one was chosen through the Boolean callback. In onCreate, the click handlers are wired up
 * first, and then the guide is recorded as shown. The tutorial text opens the custom-icon course,
 * passes false to the callback and closes the popup. Tapping any view in the group passes true and
 * closes the popup.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.ThemeHelper

/**
 * The callback gets false when the tutorial is chosen and true when the user taps the group.
 */
class CustomizeIconDialog(var mContext: Context,
                          var listener: (Boolean) -> Unit) : BaseBottomPopupView(mContext) {

    private fun trackEvent(action: String, opt: String) {
        EventTracker3.track(Strings.decode(""),
            EventTracker3.buildEvent(Strings.decode(""), Strings.decode(""), action, opt))
    }

    private fun setupListeners() {
        trackEvent("", Strings.decode(""))
        findViewById<TextView>(R.id.customizeViewTutorial).setOnClickListener {
            trackEvent(Strings.decode(""), Strings.decode(""))
            // The course starts before the callback runs and before the dismiss call, so the
            // caller learns the result only after the course has started.
            CourseLauncher.showCustomIconCourse(mContext, true)
            listener.invoke(false)
            dismiss()
        }
        findViewById<Group>(R.id.gpAllSelect).setGroupClickListener {
            // Only a tap on label_3 logs this extra event; every member of the group still passes
            // true and closes the popup.
            if (it.id == findViewById<TextView>(R.id.label_3).id) {
                trackEvent(Strings.decode(""), Strings.decode(""))
            }
            listener.invoke(true)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        setupListeners()
        // The guide is marked as shown as soon as the popup is built, whatever the user picks
        // later.
        ThemeHelper.markCustomizeIconGuideShown()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_icon_guide
    }

    interface GuideListener {
        fun onResult(confirmed: Boolean)
    }
}

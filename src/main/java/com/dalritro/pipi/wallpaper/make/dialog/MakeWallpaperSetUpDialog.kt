/*
 * Shows a centered popup that reports whether a wallpaper setup succeeded or failed, as chosen by
 * setUpType. onCreate builds the message from details, colors part of it, and swaps in the failure
 * logo when needed. It wires the confirm and close buttons so each dismisses the popup before
 * calling the matching Callback method. Only the success type calls EventTracker3.track, once on
 * creation and again on confirm, passing content.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 描述 编辑设置弹窗
 */
class MakeWallpaperSetUpDialog constructor(val activity: Activity, private val setUpType: SetUpDialogType, val callback: Callback?, private val content: String = "") : BaseCenterPopupView(activity) {

    /**
     * Holds only a fixed prefix until onCreate appends the success or failure text, so the message
     * is complete only after onCreate runs.
     */
    private var details = Strings.decrypt("")

    override fun onCreate() {
        super.onCreate()

        if (setUpType == SetUpDialogType.success) {
            details += Strings.decrypt("")
            EventTracker3.track(Strings.decrypt(""), eventMap = EventTracker3.properties(Strings.decrypt(""), Strings.decrypt(""),
                actionType = Strings.decrypt(""), content = content))
        } else {
            details += Strings.decrypt("")
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(R.mipmap.make_dialog_setup_failure_logo)
        }

        val builder = SpannableStringBuilder(details)
        // Colors indexes 2 through 11, because the end index is exclusive; details must be at
        // least 12 characters long or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(ForegroundColorSpan(Color.parseColor(Strings.decrypt(""))), 2, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.makeDialogSetupDetails).text = builder

        findViewById<TextView>(R.id.makeDialogSetupSure).setOnClickListener {
            dismiss()
            callback?.onConfirm()
            if (setUpType == SetUpDialogType.success) {
                EventTracker3.track(Strings.decrypt(""),
                    eventMap = EventTracker3.properties(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                        Strings.decrypt(""), content = content))
            }
        }

        findViewById<ImageView>(R.id.makeDialogSetupClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_make_setup
    }

    /**
     * The callback is nullable, so neither method runs when no callback is passed.
     */
    interface Callback {

        fun onConfirm()

        fun close()
    }
}

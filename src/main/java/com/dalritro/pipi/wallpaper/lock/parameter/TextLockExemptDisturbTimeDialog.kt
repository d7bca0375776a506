/*
 * Adds one centered row per ExemptTime to timeList, in enum order. Tapping a row passes that value
 * to the callback and then closes the dialog.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/** Lets the user pick how long an unlocked app stays free of the text lock before it locks again. */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    private val callback: (ExemptTime) -> Unit
) : BaseBottomPopupView(context) {

    /**
     * time is in milliseconds: 60_000 is 60 seconds, 1_800_000 is 30 × 60 seconds, and ALWAYS
     * holds one second. enumName is the row's text.
     */
    enum class ExemptTime(val enumName: String, val time: Long) {
        ALWAYS("Every time", 1000L),
        ONE_MINUTE("1 minute", 60_000L),
        FIVE_MINUTES("5 minutes", 300_000L),
        THIRTY_MINUTES("30 minutes", 1_800_000L)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_exempt_disturb_time

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.timeList)
        ExemptTime.values().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.enumName
                gravity = Gravity.CENTER
                // The padding is in pixels, not dp, so the row height changes with screen density.
                setPadding(0, 32, 0, 32)
                setOnClickListener {
                    callback(item)
                    dismiss()
                }
            })
        }
    }
}

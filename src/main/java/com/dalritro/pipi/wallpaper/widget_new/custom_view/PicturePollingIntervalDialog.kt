/*
 * Fills the bottom popup with one white row per PollingIntervalEnum, in declaration order. A tap
 * passes that interval to onSelected and then closes the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/** Bottom list of the picture switching intervals; the picked one goes to the callback. */
class PicturePollingIntervalDialog(context: Context, private val onSelected: (PollingIntervalEnum) -> Unit) :
    BaseBottomPopupView(context) {

    /**
     * time is the interval in milliseconds, so TenSecond is 10000; enumName is the text each row
     * shows.
     */
    enum class PollingIntervalEnum(val enumName: String, val time: Long) {
        ThreeSecond("3s", 3000L), TenSecond("10s", 10000L), OneMinute("1min", 60000L)
    }

    override fun initViews() {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        PollingIntervalEnum.values().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.enumName
                setTextColor(Color.BLACK)
                setPadding(48, 36, 48, 36)
                setOnClickListener { onSelected(item); dismiss() }
            })
        }
        bottomPopupContainer.addView(list)
    }
}

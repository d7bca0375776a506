/*
 * Lets the user choose between a 12-hour and a 24-hour clock with a radio group, and tells the
 * listener only when the selection actually changes. checkedId remembers the last selection and
 * starts at rb24. setTimeFormat updates checkedId before checking the button, so setting the
 * format from code does not notify the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * time format 12/ 24
 */
class ClockTimeFormatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnFormatChangeListener {
        fun onFormatChanged(is24Hour: Boolean)
    }

    var listener: OnFormatChangeListener? = null

    /**
     * Lazy, so the lookup first runs inside init after the layout has been inflated.
     */
    private val radioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }
    private var checkedId = R.id.rb24

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_time_format_select, this)
        radioGroup.setOnCheckedChangeListener { group, _ ->
            val id = group.checkedRadioButtonId
            // clearCheck reports -1, which is ignored here. A repeated id is ignored as well.
            if (id != -1 && id != this.checkedId) {
                this.checkedId = id
                // Only rb24 means 24-hour, so any other id counts as 12-hour.
                listener?.onFormatChanged(id == R.id.rb24)
            }
        }
    }

    /**
     * For example, for a 12-hour format, clearCheck fires with -1 and is ignored, checkedId
     * becomes rb12, and check(rb12) then matches checkedId, so no callback reaches the listener.
     */
    fun setTimeFormat(format: EditConfig.TimeFormat) {
        radioGroup.clearCheck()
        checkedId = if (format.is24HourFormat) {
            R.id.rb24
        } else {
            R.id.rb12
        }

        radioGroup.check(checkedId)
    }
}

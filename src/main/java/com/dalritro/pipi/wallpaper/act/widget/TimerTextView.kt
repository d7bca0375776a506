/*
 * Shows a countdown as separate hour, minute and second text views inside this RelativeLayout. The
 * child layout is picked from the TimerText styleable attribute. Inflation and every text update
 * are posted to the view's message queue. The inflation is posted in init, so it is queued ahead
 * of any setTime update made after construction, and the text views exist by the time the update
 * runs.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_timer_count.view.*

import unnamed.Strings

class TimerTextView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.TimerText)
        // The first TimerText attribute names the style, and a missing value falls back to a
        // decrypted default.
        val timerStyle = array.getString(0) ?: Strings.decrypt("")

        // Inflate the style's layout once the view is attached to a message queue
        post { inflateLayout(timerStyle) }

    }

    fun setTime(time: Long) {
        post { updateTimeText(time) }
    }


    /**
     * The input is in milliseconds and negative values are clamped to zero. For example, 3,725,000
     * ms gives 1 hour, 2 minutes and 5 seconds.
     */
    private fun updateTimeText(time: Long) {
        var leftSecond = time
        if (leftSecond < 0) {
            leftSecond = 0
        }
        val h: Long = leftSecond / (1000 * 60 * 60)
        // Values below 10 get a decrypted prefix before the digit. Hours are not wrapped at 24, so
        // long durations show their full hour count.
        val hStr = if (h >= 10) h.toString() else Strings.decrypt("") + h
        tvHour.text = hStr

        val m: Long = leftSecond % (1000L * 60 * 60) / (1000 * 60)
        val mStr = if (m >= 10) m.toString() else Strings.decrypt("") + m
        tvMinute.text = mStr

        val s: Long = leftSecond % (1000L * 60 * 60) % (1000 * 60) / 1000
        val sStr = if (s >= 10) s.toString() else Strings.decrypt("") + s
        tvSecond.text = sStr
    }

    /**
     * Each decrypted name selects one of two layouts to inflate into this view, and a style
     * matching neither inflates nothing.
     */
    private fun inflateLayout(timerStyle: String) {
        if (timerStyle == Strings.decrypt("")) {
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
        } else if (timerStyle == Strings.decrypt("")) {
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
        }
    }

}

/*
 * A text view used as a two-state switch whose background image shows the state. Attributes give
 * the two images and the starting state. Only setCheck applies a background, so a new view keeps
 * its XML background until setCheck is called.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

class SelectTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var openRes = R.mipmap.ic_common_switch_open
    var closeRes = R.mipmap.ic_common_switch_close
    private var checked = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView)
        // Styleable indices: 2 = open background, 1 = close background, 0 = initial checked state
        openRes = ta.getResourceId(2, R.mipmap.ic_common_switch_open)
        closeRes = ta.getResourceId(1, R.mipmap.ic_common_switch_close)
        checked = ta.getBoolean(0, false)
        ta.recycle()
    }

    /**
     * Stores the state and picks openRes or closeRes as they are at call time. Reassigning those
     * fields has no visible effect until the next call.
     */
    fun setCheck(check: Boolean) {
        this.checked = check
        if (check) {
            setBackgroundResource(openRes)
        } else {
            setBackgroundResource(closeRes)
        }
    }

    fun isChecked(): Boolean {
        return checked
    }
}

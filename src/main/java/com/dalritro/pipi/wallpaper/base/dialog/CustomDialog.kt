/*
 * Shows a centered popup with a title, an optional message and two buttons, and reports which
 * button was tapped through the callback before closing itself. An empty message hides its view,
 * and empty button texts keep whatever labels the layout defines.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_custom_dialog.view.*
import unnamed.Callback2

@SuppressLint("ViewConstructor")
class CustomDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val cancelText: String = "",
    private val exitText: String = "",
    private val callback: Callback2<Int>
) : BaseCenterPopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        tvTitle.text = title
        // Setting GONE rather than blanking the text means the empty message view takes no space
        // in the layout.
        if (message.isEmpty()) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.text = message
        }
        if (cancelText.isNotEmpty()) {
            tvCancel.text = cancelText
        }
        // Cancel reports 1, exit reports 0
        tvCancel.setOnClickListener {
            // The callback runs before dismiss, so the caller still sees the dialog open while it
            // handles the choice.
            callback.call(1)
            dismiss()
        }
        if (exitText.isNotEmpty()) {
            tvExit.text = exitText
        }
        tvExit.setOnClickListener {
            callback.call(0)
            dismiss()
        }
    }

    /**
     * Limits width to the screen width minus 64dp; on a 1080px-wide screen at density 3 that gives
     * 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_custom_dialog
    }
}

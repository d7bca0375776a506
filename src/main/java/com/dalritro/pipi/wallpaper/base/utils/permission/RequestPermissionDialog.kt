/*
 * Shows a centered permission prompt with a title, a message and cancel and settings buttons, and
 * reports the user's choice through a PermissionCallback. Instances are built only through show(),
 * which hands the popup to DialogHelper's builder. The buttons only dismiss the popup; onDismiss
 * later picks the outcome from the confirmed flag.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogHelper

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback
) : BaseCenterPopupView(context) {

    /**
     * Only the settings button sets this; any other way of closing leaves it false and is reported
     * as a cancel.
     */
    private var confirmed = false

    companion object {
        fun show(context: Context, title: String, info: String, callback: PermissionCallback) {
            DialogHelper.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The flag must be set before dismiss() so that onDismiss sees it.
            confirmed = true
            dismiss()
        }
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title

        val tvMessage = findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = info
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.apply {
            if (confirmed) onConfirm() else onCancel()
        }
    }

    /**
     * The width cap is the screen width minus 64dp in total; for example, 1080px at 3x density
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth() =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    override fun getImplLayoutId() = R.layout.layout_permission_dialog

    /**
     * onDismiss calls exactly one of these per dismissal, never both.
     */
    interface PermissionCallback {
        fun onConfirm()

        fun onCancel()
    }
}

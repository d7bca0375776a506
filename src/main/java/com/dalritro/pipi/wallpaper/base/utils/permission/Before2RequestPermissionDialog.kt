/*
 * Shows a centered popup with a caller-supplied title and message and a single acknowledge button,
 * and reports the press to the callback.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class Before2RequestPermissionDialog constructor(
    mContext: Context,
    val title: String = "",
    val message: String = "",
    var callback: (isConfirm: Boolean) -> Unit
) :
    BaseCenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        // The popup is dismissed before the callback runs; this button is the only place the
        // callback is invoked, and it always passes true.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            callback.invoke(true)
        }

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title

        val info = findViewById<TextView>(R.id.tvInfo)
        info.text = message
    }

    /**
     * The width cap is the screen width minus 72dp in total; for example, a 1080px screen at 3x
     * density gives 1080 - 216 = 864px.
     */
    override fun getMaxWidth() =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72F)

    override fun getImplLayoutId() = R.layout.dialog_before_to_request_permission
}

/*
 * Centered popup that shows the dialog_ky_opened layout, limited to the screen width minus 80dp.
 * Tapping the close icon or the confirm button dismisses it. onDismiss runs the base cleanup and
 * then calls closeCallback, so the caller gets one notice however the popup was closed.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

@SuppressLint("ViewConstructor")
class KYOpenedDialog(activity: Activity, var closeCallback: () -> Unit) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_opened

    override fun getMaxWidth(): Int {
        // Example: a 720px screen at density 2 gives 720 - 160 = 560px maximum width.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }
}

/*
 * A full-screen guide popup for the text lock, with the same close flow as the charge-animation
 * guide but without event reporting. Tapping the R.id.ivCharge image sets closeState to 1, calls
 * onConfirm and dismisses. Tapping elsewhere only dismisses. onDismiss hands closeState to
 * onClosed, so the callback gets 1 after confirm and 0 after any other dismissal.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

@SuppressLint("ViewConstructor")
class GuideSetTextLockDialog(
    context: Context,
    var callback: Callback2? = null
) : BaseFullScreenPopupView(context) {


    interface Callback2 {

        fun onConfirm()

        fun onClosed(state: Int)

    }

    var mContext: Context = context

    // 为 1 时表示点击按钮后关闭
    var closeState = 0

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener {
            onCloseClick(this, it)
        }
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            onConfirmClick(this, it)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.onClosed(closeState)

    }

    override fun onShow() {
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_text_lock
    }

    /**
     * 关闭
     */
    private fun onCloseClick(v: GuideSetTextLockDialog, view: View) {
        v.dismiss()
    }

    /**
     * 点击确认
     */
    private fun onConfirmClick(v: GuideSetTextLockDialog, view: View) {
        // This is set before dismiss(), so that onDismiss forwards 1 rather than the default 0.
        v.closeState = 1
        v.callback?.onConfirm()
        v.dismiss()
    }

}

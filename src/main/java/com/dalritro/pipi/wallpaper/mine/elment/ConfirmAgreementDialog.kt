/*
 * A centred popup with agree and cancel actions, sized from the screen width. Only agree reports
 * to customCallBack, with 200, before dismissing; cancel just dismisses.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2

class ConfirmAgreementDialog(
    context: Context,
    var customCallBack: Callback2<Int>
) : BaseCenterPopupView(context) {

    /**
     * Screen width less 48dp; for example, a 1080px-wide screen at density 3 gives 1080 − 144 =
     * 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        // The callback runs before dismiss, so it fires while the popup is still showing.
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            customCallBack.call(200)
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }

}

/*
 * Full-screen guide popup that animates a pointing finger toward the charge button. Tapping the
 * charge button calls onConfirm and then dismisses. Tapping elsewhere on the content dismisses
 * without any callback. The popup also closes itself three seconds after its views are set up if
 * it is still showing.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

/**
 * 视频社区页面引导设置充电动画的弹窗
 */
class GuideSetChargeAnim4VideoCommunityDialog(context: Context,callback: ChargeDialogCallback? = null) : BaseFullScreenPopupView(context) {
    var mContext: Context

    var callback: ChargeDialogCallback? = null

    init {
        this.mContext = context
        this.callback = callback
    }

    interface ChargeDialogCallback {
        fun onConfirm()
        fun onStatusChanged(hasPermission: Int)
    }

    override fun initViews() {
        super.initViews()
        val guideImg = findViewById<ImageView>(R.id.imgChargeGuideFinger)
        guideImg?.visibility = View.VISIBLE
        //指引动画
        val guideAnim = AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide)
        guideImg.startAnimation(guideAnim)
        //点击空白区域关闭
        popupContentView.setOnClickListener {
            dismiss()
        }
        //点击充电按钮，回调确认
        popupContentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            callback?.onConfirm()
            dismiss()
        }
        // Posted on the finger view so it runs on the UI thread; isShow() skips the dismiss when a
        // tap has already closed the popup.
        guideImg?.postDelayed({
            if (isShow()) {
                dismiss()
            }
        }, 3000)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim_for_video_community
    }


}

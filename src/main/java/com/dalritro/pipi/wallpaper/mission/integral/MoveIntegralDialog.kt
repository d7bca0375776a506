/*
 * Shows a full-screen points-exchange popup. On creation it reports an exposure event and binds
 * two image buttons. Each button reports a click event and then dismisses the popup. The exchange
 * button also passes the application context to IntegralDialogHelper.reportPopupShown before
 * dismissal. Both reporting methods send an event to EventTracker3.trackEvent with parameters
 * built by createEventParams; the click version also passes a value.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker3
import unnamed.IntegralDialogHelper
import unnamed.Strings

/**
 * 兑换积分 弹框
 */
class MoveIntegralDialog(var mContext: Activity) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        // 上报弹窗曝光
        reportExposure()
        // Listeners are bound after the exposure report, so the exposure is sent even if a button
        // is never tapped.
        bindClickListeners()
    }

    /**
     * Supplies the layout that bindClickListeners searches for the exchange and close views.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_move_integral

    private fun bindClickListeners() {
        // 点击兑换积分
        findViewById<ImageView>(R.id.exchange).setOnClickListener {
            // 上报兑换点击
            reportClick(Strings.decrypt(""))
            // Passes the application context taken from the hosting Activity rather than the
            // Activity itself.
            IntegralDialogHelper.reportPopupShown(mContext!!.applicationContext)
            // 关闭弹框
            dismiss()
        }
        // 点击关闭弹框
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // 上报关闭弹窗点击
            reportClick(Strings.decrypt(""))
            // 关闭弹框
            dismiss()
        }
    }

    /**
     * 积分弹窗 曝光上报
     */
    private fun reportExposure() {
        // Runs once per onCreate call.
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEventParams(
                stageIndex = Strings.decrypt(""),
                location = Strings.decrypt(""),
                pkg = Strings.decrypt("")
            )
        )
    }

    /**
     * 积分弹窗 点击事件上报
     */
    private fun reportClick(value: String) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEventParams(
                stageIndex = Strings.decrypt(""),
                location = Strings.decrypt(""),
                value = value.toString(),
                pkg = Strings.decrypt("")
            )
        )
    }

}

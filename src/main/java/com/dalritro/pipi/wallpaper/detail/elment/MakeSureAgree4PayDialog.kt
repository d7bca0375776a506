/*
 * Shows a centered consent popup before a payment, with the agree button disabled during a
 * countdown. The countdown starts from the ad config's remaining-time value, or from 3 when that
 * config is missing. Each render posts countdownRunnable on the agree view one second later, and
 * that runnable decrements the count and renders again until reaching zero enables the button.
 * Cancel and agree each log an event and dismiss, and agree then calls back with 1. The two
 * agreement labels open pages built around user-manager values.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.Strings

class MakeSureAgree4PayDialog(context: Context, var callback: (agree: Int)->Unit):BaseCenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_make_sure_agree_for_pay_dialog

    override fun onCreate() {
        super.onCreate()
        refreshAgreeButton()
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt("")))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending tick so the runnable stops touching the button once the popup leaves
        // the window.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownRunnable)
    }

    /**
     * Width cap is the screen width minus 64dp, 16dp narrower than the multiclass confirm popup.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f + 32f)

    /**
     * Set during construction, before onCreate renders, so the first label shows this full value.
     */
    private var remainTime: Int = AdManager.innerAdConfig?.alipayRemainTime ?: 3

    /**
     * One tick decrements and then re-renders, and the re-render schedules the next tick while
     * time remains; starting from 3, the label shows 3, 2 and 1, and at 0 the button is enabled
     * and nothing more is posted.
     */
    private val countdownRunnable= Runnable{
        remainTime--
        refreshAgreeButton()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            EventTracker3.track(
                    Strings.decrypt(""),
                    EventTracker3.copy(
                        Strings.decrypt(
                            ""
                        ),
                        Strings.decrypt(
                            ""
                        ),
                        Strings.decrypt(""),
                        Strings.decrypt("")))
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(
                        ""
                    ),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")))
            dismiss()
            // Dismisses before calling back; cancel never invokes the callback, so callers only
            // ever receive 1.
            callback.invoke(1)
        }
        //会员协议
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            // The launched address is concatenated from decrypted pieces around the platform name.
            IntentExtras.launch(context, Strings.decrypt("")+
                    AppUserManager.getPlatformName()+
                    Strings.decrypt("")+
                    Strings.decrypt("")+Strings.decrypt(""))
        }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            // Same pattern as the membership link, but built around the auto-renew agreement
            // parameter.
            IntentExtras.launch(context, Strings.decrypt("")+
                    AppUserManager.getAutoRenewAgreementParam()+
                    Strings.decrypt("")+
                    Strings.decrypt("")+Strings.decrypt(""))
        }
    }

    /**
     * 倒计时
     */
    private fun refreshAgreeButton() {
        updateAgreeButton()
    }

    private fun updateAgreeButton() {
        // A starting value of 0 or less skips the countdown and enables the button on the first
        // render.
        if (remainTime>0){
            findViewById<TextView>(R.id.tvAgree).text=Strings.decrypt("")+ remainTime +Strings.decrypt("")
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownRunnable,1000)
            // Disabled while counting, so the agree listener cannot fire before the countdown
            // ends.
            findViewById<TextView>(R.id.tvAgree).isEnabled=false
        } else{
            findViewById<TextView>(R.id.tvAgree).text=Strings.decrypt("")
            findViewById<TextView>(R.id.tvAgree).isEnabled=true
        }
    }
}

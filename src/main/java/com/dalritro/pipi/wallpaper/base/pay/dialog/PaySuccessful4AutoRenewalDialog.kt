/*
 * Shows a centered dialog after a successful auto-renewal payment and tracks an event when shown
 * and on each button. onCreate fills the free-day text and wires the confirm and close buttons,
 * and each button tracks its own event, then dismisses. Every dismissal, from either button or any
 * other path, ends in callback.close().
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.PayArg
import unnamed.OnCloseListener as PaySuccessCallback
import unnamed.Strings

class PaySuccessful4AutoRenewalDialog constructor(var payArg: PayArg,var callback: PaySuccessCallback) :
    BaseCenterPopupView(payArg.getActivity()) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_successful_for_auto_renewal
    @JvmField
    var views = mutableMapOf<Int, View>()

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        // The info text is set only when freeDay is non-null and above 0. Otherwise the layout's
        // own text stays.
        payArg.goods.freeDay?.let {
            if (it > 0){
                (findCachedView(R.id.tvInfo) as TextView).text = "${Strings.decrypt("")}${it}${Strings.decrypt("")}"
            }
        }
        (findCachedView(R.id.tvSure) as TextView).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            dismiss()
        }
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Reports the exposure with the goods name, or an empty name when that is null.
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                eventValue6 = Strings.decrypt(""),
                eventValue7 = payArg.goods.showGoodsName ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
       // Runs on every dismissal, without checking which button was tapped.
       callback.close()
    }
    /**
     * Looks the id up in views first and falls back to findViewById, storing only non-null
     * results.
     */
    override fun findCachedView(id: Int): View? {
        val map = views
        var view = map[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    /**
     * Drops the cached views when the dialog is destroyed.
     */
    override fun onDestroy() {
        views.clear()
    }
}

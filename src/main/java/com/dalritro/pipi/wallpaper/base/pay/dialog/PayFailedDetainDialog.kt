/*
 * Shows a bottom sheet after a failed payment that offers the goods again, with their price,
 * free-day text and a three-minute countdown. onCreate fills the texts and starts a Timer whose
 * background ticks post view updates to the main thread, then wires the two buttons. The open
 * button calls onConfirm and sets state to 1 before it dismisses the sheet. onDismiss always stops
 * the timer, and calls close only when the sheet was left another way. Views are looked up through
 * a per-instance cache that onDestroy empties.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import unnamed.EventTracker3
import unnamed.PayArg
import unnamed.OnConfirmOrCloseListener as PayFailedCallback
import unnamed.Strings
import java.util.Timer
import java.util.TimerTask

class PayFailedDetainDialog(var payArg: PayArg, var payFailedDetainDialogCallback: PayFailedCallback) :
    BaseBottomPopupView(payArg.getActivity()) {


    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed_detain

    /**
     * Cache of views keyed by id, filled lazily by findCachedView.
     */
    @JvmField
    var views = mutableMapOf<Int, View>()

    //弹框的状态（0-代表点击关闭，1-代表点击打开）
    var state = 0

    /**
     * Returns the full screen width so the sheet spans the display.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        setupPriceAndCountdown()
        initListeners()
    }

    var timer = Timer()

    /**
     * Seconds left. The first tick runs at once and lowers it to 179, so the label first shows 2
     * minutes and 59 seconds.
     */
    var count = 180


    /**
     * Sets the price and free-day text, then schedules a tick every 1000 ms with no initial delay.
     */
    private fun setupPriceAndCountdown() {
        (findCachedView(R.id.tvPrice) as TextView).text = payArg.goods.showAmount
        (findCachedView(R.id.tvInfo) as TextView).text = "${payArg.goods.freeDay}${Strings.decrypt("")}"
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // Runs on the Timer thread, and only the view changes are posted to the main
                    // thread.
                    count--
                    if (count <= 0) {
                        timer.cancel()
                        runOnMain {
                            (findCachedView(R.id.tvCountInfo) as TextView).visibility = View.GONE
                        }
                    } else {
                        val text = "${Strings.decrypt("")}${formatCountdown(count)}"
                        runOnMain {
                            (findCachedView(R.id.tvCountInfo) as TextView).visibility = View.VISIBLE
                            (findCachedView(R.id.tvCountInfo) as TextView).text = text
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0L, 1000L)
    }

    /**
     * Formats seconds as minutes, a colon, then seconds, and puts the decrypted prefix before any
     * part below 10. For example, 179 gives m = 2, which is prefixed, and s = 59, which is not.
     */
    private fun formatCountdown(i: Int): String {
        val result = StringBuilder()
        val m = i / 60
        if (m < 10) {
            result.append(Strings.decrypt(""))
            result.append(m)
        } else {
            result.append(m)
        }
        result.append(":")
        val s = i % 60
        if (s < 10) {
            result.append(Strings.decrypt(""))
            result.append(s)
        } else {
            result.append(s)
        }
        return result.toString()
    }

    private fun initListeners() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            // Tracks the close tap, then dismisses with state still 0, so onDismiss reports close.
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
        (findCachedView(R.id.tvOpen) as LottieAnimationView).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    payArg.goods.showGoodsName ?: ""
                )
            )
            // The event above is tracked before this check, so taps within 1000 ms of each other
            // are tracked but do not confirm again.
            if (!DebouncingUtils.isValid(findCachedView(R.id.tvOpen) as LottieAnimationView, 1000L)) {
                return@setOnClickListener
            }
            payFailedDetainDialogCallback.onConfirm()
            // Set before dismiss so that onDismiss skips close after a confirm.
            state = 1
            dismiss()
        }
    }

    override fun onShow() {
        super.doAfterShow()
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

    /**
     * Stops the countdown on any dismissal. State 0 means the sheet closed without a confirm.
     */
    override fun onDismiss() {
        super.onDismiss()
        timer.cancel()
        if (state == 0){
            payFailedDetainDialogCallback.close()
        }
    }
    /**
     * Stores only non-null results, so an id that is not found is searched again on each call.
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

    override fun onDestroy() {
        views.clear()
    }
}

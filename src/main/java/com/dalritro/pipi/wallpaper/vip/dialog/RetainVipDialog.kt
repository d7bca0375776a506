/*
 * Shows a centered popup offering a VIP product with its current and original price, a close
 * button, an open button and a 30-minute countdown. onCreate fills the prices, wires both buttons
 * and starts a Timer whose ticks update ttvTimer on the main thread, and the Timer is cancelled
 * when the view leaves the window. Showing the popup and tapping either button each record an
 * event through EventTracker3.track. Closing calls closeCallback before dismiss, while opening
 * dismisses first and then hands the product to openCallback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.dialog_retain_vip_layout.view.*
import unnamed.EventTracker3
import unnamed.StringDecoder
import java.util.Timer
import java.util.TimerTask

class RetainVipDialog(
    var mContext: Context,
    var vipProductBean: VipProductBean,
    var closeCallback: () -> Unit,
    var openCallback: (VipProductBean) -> Unit
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip_layout
    }


    /**
     * First used in startTime and cancelled in onDetachedFromWindow; a cancelled Timer cannot
     * schedule again and would throw IllegalStateException.
     */
    private val timer by lazy {
        Timer()
    }

    // Remaining countdown time in milliseconds (30 minutes)
    var startTimeLong: Long = 30 * 60L * 1000


    override fun onCreate() {
        super.onCreate()
        tvPrice.text = vipProductBean.showAmount
        val originPrice = "${StringDecoder.decrypt("")}${vipProductBean.originAmount}"
        tvOriginPrice.text = originPrice

        imgClose.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decrypt(""), EventTracker3.createEvent(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                )
            )

            closeCallback()
            dismiss()
        }

        imgOpen.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decrypt(""), EventTracker3.createEvent(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
                )
            )

            dismiss()
            openCallback(vipProductBean)
        }
        imgOpen.startBoomAnimation()
        startTime()

    }

    // Ticks the countdown once a second on the main thread and hides the timer when it runs out
    private fun startTime()
    {
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnMain() {
                    // The first tick fires at delay 0 and shows 1,800,000 ms; after the tick
                    // showing 1000 the value is 0, so the next tick hides the timer while the
                    // Timer keeps firing.
                    if (startTimeLong > 0) {
                        ttvTimer.setTime(startTimeLong)
                        startTimeLong -= 1000
                    } else {
                        ttvTimer.visibility=View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.cancel()
    }


    override fun onShow() {
        super.onShow()

        EventTracker3.track(
            StringDecoder.decrypt(""), EventTracker3.createEvent(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                action = StringDecoder.decrypt("")
            )
        )

    }


}

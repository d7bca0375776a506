/*
 * A full-screen guide popup for the charge animation. Tapping the charge image reports an event
 * through EventTracker3, sets closeState to 1, calls Callback2.onConfirm and dismisses. Tapping
 * anywhere else on the content only dismisses. onDismiss reports a close event unless closeState
 * is 1, then passes closeState to onClosed when a callback is set, so the callback sees 1 after
 * the confirm path and 0 otherwise. onShow reports a show event.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker3
import unnamed.Strings

@SuppressLint("ViewConstructor")
class GuideSetChargeAnimDialog(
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
        // The whole content view acts as the close target. The ImageView's own listener below
        // takes clicks on the image instead.
        contentView.setOnClickListener {
            onCloseClick(this, it)
        }
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            onChargeClick(this, it)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // closeState is 1 only after onChargeClick, so this event is recorded only for dismissals
        // that came from other routes.
        if (closeState != 1) {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                )
            )
        }
        callback?.onClosed(closeState)

    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt(""),
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim
    }

    /**
     * 关闭
     */
    private fun onCloseClick(v: GuideSetChargeAnimDialog, view: View) {
        v.dismiss()
    }

    /**
     * 点击充电
     */
    private fun onChargeClick(v: GuideSetChargeAnimDialog, view: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
            )
        )
        // This must be set before dismiss(), because onDismiss reads it both to skip the close
        // event and to choose the value given to onClosed.
        v.closeState = 1
        v.callback?.onConfirm()
        v.dismiss()
    }

}

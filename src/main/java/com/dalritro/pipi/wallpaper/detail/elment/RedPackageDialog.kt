/*
 * Shows a screen-wide popup offering a red package. Setup records a tracking event, fills in the
 * amount and description, and wires three tap targets. Tapping the open animation switches the
 * view to its opened state, which reveals the use button. Use dismisses the popup and calls onUse,
 * while close only dismisses. isCall2CloseDialog connects the use path to onDismiss, so
 * callback.close fires for every dismissal except the one started by use.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 领取红包
 *
 */
class RedPackageDialog(
    context: Context, var callback: RedPackageCallback? = null,
    var redPackage: RedPackage?
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    /**
     * Stays true unless use is tapped. onDismiss reads it, so it must change before dismiss() is
     * called.
     */
    var isCall2CloseDialog = true
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_red_package

    override fun initViews() {
        super.initViews()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action = Strings.decrypt("")
            )
        )
        // A null package or a null field gives an empty text instead of the word "null".
        findViewById<TextView>(R.id.tvPrice).text = redPackage?.amount ?: ""
        findViewById<TextView>(R.id.tvHint).text = redPackage?.redPackageDes ?: ""

        // The price row and use button stay hidden until this tap; opening is the only way to
        // reach use.
        findViewById<LottieAnimationView>(R.id.imgOpen).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                )
            )
            showOpenedState()
        }

        findViewById<LottieAnimationView>(R.id.tvUse).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                )
            )
            // Cleared first so that onDismiss skips close(). This makes onUse, called after
            // dismiss(), the only callback for this path.
            isCall2CloseDialog = false
            dismiss()
            callback?.onUse()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                )
            )
            dismiss()
        }
    }

    /**
     * Both width limits return the screen width, so the popup fills the screen horizontally.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    override fun getPopupWidth() = ScreenUtils.getScreenWidth()

    /**
     * Runs for every dismissal, including close taps and any dismissal the base popup itself
     * triggers.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (isCall2CloseDialog) callback?.close()
    }

    /**
     * Hides the closed-state title, the open animation and the hint, then shows the opened title,
     * the price row and use, and swaps the root background. Nothing reverses this, so the popup
     * stays opened until it is dismissed.
     */
    private fun showOpenedState() {
        findViewById<ImageView>(R.id.imgCloseStateTitle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen).visibility = View.GONE
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE
        findViewById<TextView>(R.id.tvOpenStateTitle).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlRootView).setBackgroundResource(
            R.mipmap.open_state_red_package
        )
    }

    interface RedPackageCallback {
        fun close()
        fun onOpen()
        fun onUse()
    }
}

/*
 * Shows a centered trial-membership popup whose card plays a pulse animation and whose text comes
 * from PayManager.getFromPage(), with a fixed fallback string. The popup registers with EventBus
 * just before showing and unregisters after dismissal. A sticky StickyEvent sets closeState to 1
 * and closes it. After dismissal, closeCall receives closeState: 1 if the event closed it,
 * otherwise 0. The close button and the card each log a tracking event; the close button
 * dismisses, while the card dispatches an EventHelper and leaves the popup open.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.StickyEvent
import unnamed.Strings

/*
  试用vip弹框
 */
class OnTrialVipDialog(var mContext: Context, var closeCall: (state: Int) -> Unit) :
    BaseCenterPopupView(mContext) {

    /**
     * Result handed to closeCall after dismissal; only the StickyEvent handler changes it from 0
     * to 1.
     */
    var closeState = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_on_trial_vip
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun beforeShow() {
        super.beforeShow()
        // Registering here means a sticky StickyEvent posted earlier is delivered at once, so the
        // popup can close right after appearing.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StickyEvent) {
        // Set before dismiss() so doAfterDismiss reports 1 to closeCall.
        closeState = 1
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).startBoomAnimation()
        val fromPage = PayManager.getFromPage()
        // TextUtils.isEmpty covers both null and empty, so either case shows the fixed string.
        findViewById<TextView>(R.id.tvOnTrialVip).text =
            if (TextUtils.isEmpty(fromPage)) Strings.decrypt("") else fromPage
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).setOnClickListener { onTrialClick(it) }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Unregistering before closeCall pairs with the register in beforeShow and keeps later
        // events from reaching a dismissed popup.
        EventBus.getDefault().unregister(this)
        closeCall(closeState)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whichever path closed the popup.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                actionType = Strings.decrypt("")
            )
        )
    }

    private fun onCloseClick(view: View) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        dismiss()
    }

    private fun onTrialClick(view: View) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        // Does not dismiss, so the popup stays open until the close button or a StickyEvent closes
        // it.
        EventDispatcher2.dispatch(mContext, EventHelper().apply { fromPage = Strings.decrypt("") })
    }
}

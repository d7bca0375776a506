/*
 * Shows the new-user gift popup, which leads the user into a rewarded ad and then into a follow-up
 * reward dialog. onCreate logs an event and sets the info text and close button by login state. It
 * then wires the close and claim buttons and, for logged-out users, may queue an automatic ad on
 * the main-thread handler. Either the claim button or that timer calls showAd, whose callback
 * picks a reward dialog through NewUserGiftManage and then dismisses this popup. onDismiss marks
 * the gift as shown the first time and then invokes closeCallBack.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.Strings

/**
 * function : 新人礼包弹窗
 */
class NewUserGiftDialog(
    var mContext: Activity,
    val source: TriggerSource,
    var closeCallBack: () -> Unit
) :
    BaseFullScreenPopupView(mContext) {

    /**
     * Handler 用于延迟显示广告
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onCreate() {
        trackEvent("", Strings.decrypt(""))
        setupViews()
        setupClickListeners()
        scheduleShowAd()
    }


    /**
     * Runs after dismiss() from either the close button or the ad callback. The shown flag and
     * onScrollSettled are applied only while the gift is not yet marked shown, so a later popup
     * does not repeat them; closeCallBack runs before the base dismissal.
     */
    override fun onDismiss() {
        trackEvent(Strings.decrypt(""))
        if (!NewUserGiftManage.isNewUserGiftShown()) {
            NewUserGiftManage.markNewUserGiftShown()
            NewUserGiftManage.onScrollSettled()
        }
        closeCallBack()
        super.onDismiss()
    }

    // ==================== 视图初始化 ====================

    /**
     * 设置视图
     * 根据登录状态决定是否显示信息提示
     */
    fun setupViews() {
        // The info text is shown only for logged-in users; the same login check below also decides
        // how the close button appears.
        findViewById<TextView>(R.id.tvInfo).visibility =
            if (AppUserManager.isLoggedIn()) View.VISIBLE else View.GONE

        // 获取关闭按钮显示延迟时间
        val closeViewTime = AdManager.innerAdConfig?.newUserGiftCloseViewTime ?: 0

        // Logged-out users wait closeViewTime seconds: a value of 3 posts showCloseButton after
        // 3000 ms, and a missing config gives 0. This delay is posted on the view, not on handler,
        // so onCloseClick and onExtractClick do not cancel it.
        if (AppUserManager.isLoggedIn()) {
            // 已登录用户直接显示关闭按钮
            findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
        } else {
            // 未登录用户按配置延时显示
            findViewById<ImageView>(R.id.close)?.postDelayed({
                showCloseButton()
            }, closeViewTime * 1000L)
        }
    }

    /**
     * 设置点击事件监听器
     */
    fun setupClickListeners() {
        // 关闭按钮点击
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick() }

        // 领取奖励按钮点击
        findViewById<LottieAnimationView>(R.id.extract).setOnClickListener { onExtractClick() }
    }

    // ==================== 广告相关 ====================

    /**
     * 安排自动显示广告
     * 未登录用户在指定时间后自动显示广告
     */
    private fun scheduleShowAd() {
        // The auto ad is queued only for logged-out users with a loaded config and a positive
        // newUserGiftShowAdTime. A value of 5 fires onAutoShowAd after 5000 ms unless a button
        // click clears handler first.
        if (!AppUserManager.isLoggedIn() && AdManager.innerAdConfig != null) {
            val showAdTime = AdManager.innerAdConfig?.newUserGiftShowAdTime ?: 0
            if (showAdTime > 0) {
                handler.postDelayed({
                    onAutoShowAd()
                }, showAdTime * 1000L)
            }
        }
    }

    /**
     * 自动显示广告（用户未主动点击领取）
     */
    private fun onAutoShowAd() {
        trackEvent(Strings.decrypt(""), Strings.decrypt(""))
        showAd(true)
    }

    /**
     * 显示广告
     * @param isAuto 是否为自动显示（未点击领取按钮）
     */
    private fun showAd(isAuto: Boolean) {
        Tag.log(Strings.decrypt("") + isAuto + " ")
        // The trigger source picks which of two flags is sent with the reward ad.
        val fromFlag =
            if (source == TriggerSource.FirstSetUpWallpaper) Strings.decrypt("") else Strings.decrypt("")
        val adPosition = Strings.decrypt("")
        NewUserGiftManage.showRewardAd(
            mContext,
            fromFlag,
            adPosition,
            findViewById(R.id.loadAdMasks),
            cancel = true
        ) { isCompletion ->
            Tag.log(Strings.decrypt("") + isCompletion)
            // grantReward runs before dismiss(), so the shown check inside it still sees the state
            // from before this popup's onDismiss marks the gift as shown.
            grantReward(isCompletion)
            dismiss()
        }
    }

    // ==================== 奖励发放 ====================

    /**
     * 发放奖励
     * 新用户首次奖励优先，后续显示双倍奖励
     * @param isCancel 广告回调结果
     */
    private fun grantReward(isCancel: Boolean) {
        // The ad callback's boolean arrives here as isCancel. true always opens the weekVip reward
        // dialog, while false opens the double reward if the gift is already marked shown and the
        // first reward otherwise.
        if (isCancel) {
            NewUserGiftManage.showRewardDialog(mContext, RewardType.weekVip)
            return
        }

        if (NewUserGiftManage.isNewUserGiftShown()) {
            // 已有首次奖励，显示双倍奖励
            NewUserGiftManage.showDoubleRewardDialog(mContext)
        } else {
            // 首次奖励
            NewUserGiftManage.showRewardDialog(mContext, RewardType.firstReward)
        }
    }

    // ==================== 事件处理 ====================

    /**
     * 处理关闭按钮点击
     */
    private fun onCloseClick() {
        // Clearing handler drops a pending auto ad, so no ad opens after the popup has closed.
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    /**
     * 处理领取奖励按钮点击
     */
    private fun onExtractClick() {
        // Cancels the auto-ad timer first, so a manual claim cannot be followed by a second,
        // automatic showAd call.
        handler.removeCallbacksAndMessages(null)
        trackEvent(Strings.decrypt(""))
        showAd(false)
    }

    /**
     * 显示关闭按钮
     */
    private fun showCloseButton() {
        findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
    }

    // ==================== 事件埋点 ====================

    /**
     * 统一的事件追踪
     * @param eventName 事件名称
     * @param eventState 事件状态
     */
    private fun trackEvent(eventName: String, eventState: String = Strings.decrypt("")) {
        // Every event from this popup carries the trigger source's name as sessId; eventState
        // falls back to its default when omitted.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                eventName,
                eventState,
                sessId = source.sourceName.toString()
            )
        )
    }

}

/*
 * Shows the reward result popup, whose look and credited amount depend on rewardType. onCreate
 * fills in the week-VIP text and image or, for freeDoubleSetup, a random count of 2 or 3, and
 * wires the close and confirm buttons. Both buttons dismiss the popup. onDismiss then either
 * clears the floating view and logs an extra event for weekVip, or passes rewardCount to
 * WallPaperModuleHelper.addCount.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import java.util.Random

import unnamed.EventTracker3
import unnamed.Strings

/**
 * function :新人奖励弹窗
 */
class NewUserRewardDialog (var mContext: Activity, var rewardType: RewardType) :
    BaseFullScreenPopupView(mContext) {
    /**
     * 记录奖励次数，默认1次
     */
    private var rewardCount: Int = 1
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_reward
    }

    override fun onCreate() {
        trackEvent("", Strings.decrypt(""))
        // freeSetup and firstReward keep the layout's own content and a rewardCount of 1; any
        // other type falls into the empty else branch.
        when (rewardType) {
            // 显示周会员奖励
            RewardType.weekVip -> showWeekVipReward()
            RewardType.freeSetup -> doNothing()
            RewardType.firstReward -> doNothing()
            // 显示双倍奖励文案
            RewardType.freeDoubleSetup -> showRewardText()
            else -> {}
        }
        setupClickListeners()
    }

    /**
     * 展示奖励文案
     */
    private fun showRewardText() {
        // rewardCount is set before both texts so the title and the detail show the same number,
        // which onDismiss later credits.
        rewardCount = randomRewardCount()
        findViewById<TextView>(R.id.rewardTitle).text =
            rewardCount.toString() + Strings.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text =
            Strings.decrypt("") + rewardCount
    }

    /**
     * 随机生成2或3
     */
    private fun randomRewardCount(): Int {
        // nextInt(2) returns 0 or 1, so the result is 2 or 3, e.g. 1 + 2 = 3.
        return Random().nextInt(2) + 2
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick() }
        // Both buttons end in dismiss(), so the crediting in onDismiss happens either way; only
        // confirm logs its own event first.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener { onConfirmClick() }
    }

    private fun onConfirmClick() {
        trackEvent(Strings.decrypt(""))
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }


    private fun showWeekVipReward() {
        findViewById<TextView>(R.id.rewardTitle).text = Strings.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text = Strings.decrypt("")
        findViewById<ImageView>(R.id.rewardImage)
            .setBackgroundResource(R.mipmap.new_user_reward_week_vip)
    }

    /**
     * 统一的事件追踪
     * @param eventName 事件名称
     * @param eventState 事件状态
     */
    private fun trackEvent(eventName: String, eventState: String = Strings.decrypt("")) {
        // Unlike the gift popup, this tags each event with rewardType.detail.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                eventName,
                eventState,
                rewardType.detail.toString()
            )
        )
    }

    private fun doNothing() {
    }

    override fun onDismiss() {
        trackEvent(Strings.decrypt(""))
        // Only weekVip removes the floating view and logs a second event. Every other type credits
        // rewardCount, including types that onCreate leaves untouched: 1 for firstReward, 2 or 3
        // for freeDoubleSetup.
        if (rewardType == RewardType.weekVip) {
            NewUserGiftManage.dismissFloatView()
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    "",
                    Strings.decrypt("")
                )
            )
        } else {
            // 非周会员奖励时，将奖励次数交给壁纸模块
            WallPaperModuleHelper.addCount(rewardCount)
        }
        super.onDismiss()
    }
}

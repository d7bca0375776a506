/*
 * Shows a center popup where the user earns a free unlock by watching rewarded ads until a count
 * is reached. In onCreate, the saved play count for the helper's bean is loaded into curPercent
 * and drawn, and the button and close listeners are wired. Each rewarded ad raises curPercent,
 * saves it through FreeVipHelper and redraws; the redraw moves dialogState to 1 once the count
 * equals maxPercent. In state 1 the button calls onUnlock and dismisses. Every redraw, button tap
 * and close tap sends an event through EventTracker3 with the current state and progress.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import unnamed.AdListener
import unnamed.AdController2
import unnamed.ChanceCallback
import unnamed.EventTracker3
import unnamed.LoadingHelper
import unnamed.StringDecoder

/**
 * The view is only built in code with an Activity and extra arguments, so the lint warning about
 * missing standard View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class Detain4GetFreeChanceDialog(
    activity: Activity,
    var eventHelper: EventHelper?,
    var callback: ChanceCallback?
) : BaseCenterPopupView(activity) {
    var activity: Activity = activity
    /**
     * Needed number of rewarded ads, read once on first access, so later changes from
     * FreeVipHelper are not seen by this dialog.
     */
    val maxPercent: Int by lazy {
        FreeVipHelper.getAdUnlockCount()
    }
    /**
     * This holds a count of watched ads, not a percentage; getPercent turns it into 0–100 for the
     * progress bar.
     */
    var curPercent: Int = 0//解锁进度 最大maxPercent

    /**
     * Only updateViews sets this to 1, and nothing sets it back to 0.
     */
    var dialogState = 0// 0 观看ad ， 1去使用

    override fun getImplLayoutId() = R.layout.dialog_detain_for_get_free_chance

    /**
     * This picks one of three labels: none watched, all watched, or partway. If maxPercent is 0, a
     * count of 0 matches the first branch, because `when` takes the first match.
     */
    private fun getStateStr(): String {
        return when (curPercent) {
            0 -> StringDecoder.decode("")
            maxPercent -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    private fun getButtonStr(): String {
        return when (curPercent) {
            0 -> StringDecoder.decode("")
            maxPercent -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    // 按钮、关闭时 objectId
    private fun getObjectId(): String {
        // An unknown actionType, or a null eventHelper, gives an empty objectId.
        return when (eventHelper?.actionType) {
            0 -> {
                StringDecoder.decode("")
            }
            1 -> {
                StringDecoder.decode("")
            }
            2 -> {
                StringDecoder.decode("")
            }
            5 -> {
                StringDecoder.decode("")
            }
            else -> ""
        }
    }

    /**
     * A maxPercent of 0 or less gives 100 and avoids dividing by zero, and counts above the
     * maximum are capped. The result is truncated: 2 of 3 gives 66.66…, which becomes 66.
     */
    private fun getPercent(): Int {
        return if (maxPercent <= 0 || curPercent > maxPercent) {
            100
        } else {
            (curPercent.toFloat() / maxPercent * 100).toInt()
        }
    }

    /**
     * The call passes the running total, not one more, and without a bean nothing is recorded.
     */
    private fun reportPlayCount(count: Int) {
        val bean = eventHelper?.bean ?: return
        FreeVipHelper.recordPlay(bean.execId, count)
    }

    // 更新界面，一般是curPercent 或 dialogState 任意一个变化触发
    private fun updateViews() {
        // One of three looks is chosen by progress: none watched (the total is shown), all watched
        // (the lock icon is hidden), or partway (shown as current/total).
        when (curPercent) {
            0 -> {
                findViewById<TextView>(R.id.tvTips).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTips2).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvUnlock).text = StringDecoder.decode("") + maxPercent + ")"
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
            }
            maxPercent -> {
                findViewById<TextView>(R.id.tvTips).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTips2).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvUnlock).text = StringDecoder.decode("")
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.GONE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
                // Without this, the button would keep offering another ad after the goal is
                // reached.
                dialogState = 1// 下一步是去使用
            }
            else -> {
                findViewById<TextView>(R.id.tvTips).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTips2).text = StringDecoder.decode("")
                findViewById<TextView>(R.id.tvUnlock).text = StringDecoder.decode("") + curPercent + "/" + maxPercent + ")"
                findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
            }
        }
        // Example: curPercent 1 and maxPercent 3 give 33, so the label reads "33%" and the bar is
        // set to 33.
        val percent = getPercent()
        findViewById<TextView>(R.id.tvPercent).text = "${percent}%"
        findViewById<ProgressBar>(R.id.progressBar).progress = percent
        // An exposure event is sent on every redraw, so each reward sends another event.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                objectId = getObjectId(),
                objectState = getStateStr(),
                maxCount = maxPercent,
                progress = "${getPercent()}%",
                contentType = eventHelper?.beanType ?: "",
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Progress is restored only when a bean exists. Otherwise the views keep their layout
        // defaults and no exposure event is sent.
        eventHelper?.bean?.let { bean ->
            val record = FreeVipHelper.getRecord(bean.execId, 1)
            curPercent = record?.playVideoCount ?: 0
            updateViews()
        }

        // 点击按钮
        findViewById<LinearLayout>(R.id.llUnlock).setOnClickListener {
            // The event is sent before acting, so it carries the state and progress from before
            // the tap.
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getButtonStr(),
                    StringDecoder.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: "",
                )
            )
            // State 0 starts another ad. State 1 hands the unlock to the caller and closes the
            // dialog.
            when (dialogState) {
                0 -> {
                    showRewardAd()
                }
                1 -> {
                    callback?.onUnlock()
                    dismiss()
                }
            }
        }

        // 点击关闭
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: "",
                )
            )

            if (dialogState != 1) {// 成功了就无所谓了
                callback?.onClose()
            }
            // The dialog closes whatever the state was.
            dismiss()
        }
    }

    /**
     * A loading indicator stays up until the ad loads or fails to load. Results arrive through the
     * listener, which changes curPercent.
     */
    private fun showRewardAd() {
        LoadingHelper.show()
        val adLoader = AdController2.Builder(AdTag.AD_44030)
            .withAutoShow()
            .withListener(object : AdListener() {
                override fun onAdLoaded(ad: AdController2) {
                    super.onAdLoaded(ad)
                    LoadingHelper.hide()
                }

                override fun onAdLoadFailed(ad: AdController2) {
                    super.onAdLoadFailed(ad)
                    LoadingHelper.hide()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                // Each reward adds exactly one, saves the new total, then redraws, which may
                // switch dialogState to 1.
                override fun onAdRewarded(ad: AdController2) {
                    // 奖励+1
                    ++curPercent
                    reportPlayCount(curPercent)// 上报一次
                    updateViews()
                }

                override fun onAdShowFailed(ad: AdController2) {
                    super.onAdShowFailed(ad)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .build()
        // The ad is loaded with the Activity passed to the constructor.
        adLoader.loadAd(activity)


    }


}

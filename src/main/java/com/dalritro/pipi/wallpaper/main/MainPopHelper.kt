/*
 * Coordinates the pop-ups on the main screen: a guide-subject dialog, an interstitial ad, and a
 * chain of KuYin dialogs. Two flags gate tryShowAd. forceShowPop sets kyPopReady and
 * setAdReadyAndShow sets kyAdReady, and each then retries, so the ad listener is added only after
 * both have run, in either order. showMainPops either marks the ad ready at once or shows the
 * guide dialog and marks it ready when that dialog closes. The KuYin dialog routes its outcome to
 * a fail, success or opened dialog, and success fetches a day count from the network before
 * showing anything.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import org.json.JSONObject
import unnamed.AdController2
import unnamed.AdModeManager
import unnamed.AdStateListener
import unnamed.AdTaskInfo
import unnamed.ApiRequestSender
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.FlagStore
import unnamed.GuideStyle
import unnamed.KuYinListener
import unnamed.NetRequest
import unnamed.StatisticsManager
import unnamed.Strings

/**
 * 主页弹窗统筹类
 * 负责安排主页弹窗的显示时机，
 * 确保弹窗按照正确顺序显示（先显示引导专题，关闭后再显示广告）
 */
class MainPopHelper(var activity: MainActivity) {

    /**
     * Stays false until forceShowPop runs, and is never reset here.
     */
    var kyPopReady: Boolean = false // 库印弹窗
    /**
     * Stays false until setAdReadyAndShow runs, and is never reset here.
     */
    var kyAdReady: Boolean = false // 广告弹窗

    private fun openKYFail() {
        DialogHelper.Builder(activity).setCancelable(false)
                .setDialog(
                        KYFailDialog(activity) {
                        })
                .show()
    }

    /**
     * Only a parsed order with orderStatus 1 skips the KuYin dialog. A null response, a null parse
     * result or any other status logs the status and calls showKuYinDialog. A failed request does
     * nothing.
     */
    private fun checkKyOrder() {
        val apiSender = ApiRequestSender()
        apiSender.sendEmptyRequest4(object : NetRequest.NetRequestListener {
            override fun onSuccess(obj: JSONObject?) {
                val kyOrderBean = obj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        KyOrderBean::class.java
                    )
                }
                if (kyOrderBean != null && kyOrderBean.orderStatus == 1) {
                } else {
                    Tag.log(Strings.decrypt("") + kyOrderBean?.orderStatus)
                    showKuYinDialog()
                }
            }

            override fun onFailure2(obj: JSONObject?) {
            }
        })
    }

    /**
     * Shows the success dialog only when checkKyVipDay reports a positive day count. Closing it
     * leads to onMainGuideNeeded.
     */
    private fun openKYSuccess() {
        checkKyVipDay {
            DialogHelper.Builder(activity).setCancelable(false)
                    .setDialog(
                            KYSuccessDialog(activity) {
                                onMainGuideNeeded()
                            }.apply {
                                dayNum = it
                            })
                    .show()
        }
    }

    private fun opened4KY() {
        DialogHelper.Builder(activity).setCancelable(false)
                .setDialog(
                        KYOpenedDialog(activity) {
                        })
                .show()
    }

    /**
     * Wraps the request in a progress indicator, which is dismissed on both success and failure.
     * On failure, block is never called.
     */
    private fun checkKyVipDay(block: (Int) -> Unit) {
        AppUserManager.showProgress(activity = activity)
        val apiSender = ApiRequestSender()
        apiSender.requestKyVipDay(object :NetRequest.NetRequestListener {
            override fun onSuccess(obj: JSONObject?) {
                AppUserManager.dismissProgress(activity)
                AppUserManager.dismissProgress()
                val dayNum = obj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        KyVipBean::class.java
                    )
                }?.day ?: 0
                if (dayNum > 0) {
                    block.invoke(dayNum)
                }
            }

            override fun onFailure2(obj: JSONObject?) {
                AppUserManager.dismissProgress(activity)
            }
        })
    }

    private fun showKuYinDialog() {
        Tag.log(Strings.decrypt("") + AppUserManager.isFirstDay() + Strings.decrypt("") + FlagStore.isShown())
        // Shows the dialog only when the user is past the first day and FlagStore.isShown() is
        // false. The listener maps fail, success and opened to the three follow-up dialogs.
        if (AppUserManager.isFirstDay()) {
        } else {
            if (FlagStore.isShown()) {
            } else {
                DialogHelper.Builder(activity)
                    .setDialog(KuYinDialog(activity, object : KuYinListener() {
                        override fun fail() {
                            openKYFail()
                        }

                        override fun success() {
                            openKYSuccess()
                        }

                        override fun opened() {
                            opened4KY()
                        }
                    }))
                    .show()
            }
        }
    }

    private fun tryShowAd() {
        Tag.log(Strings.decrypt("") + kyPopReady + Strings.decrypt("") + kyAdReady + " ")
        // Needs both ready flags, no VIP and no pending new-user gift. If any check fails, nothing
        // happens until the next call to forceShowPop or setAdReadyAndShow. Each call that passes
        // adds another listener.
        if (
            kyPopReady && kyAdReady &&
            !AppUserManager.hasAnyVip() && !NewUserGiftManage.shouldShowNewUserGift()
        ) {
            StatisticsManager.addStateListener(activity, object : AdStateListener {
                override fun onAdStateChanged(ase: AdStateEnum) {
                    when (ase) {
                        // Show failure, finish and close all end in onCleared. Every other state
                        // is ignored.
                        AdStateEnum.SHOW_FAILED, AdStateEnum.FINISH, AdStateEnum.CLOSE -> {
                            onCleared()
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Runs only while the activity is started and its first fragment is a MainFragment. It jumps
     * the pager to page 0 without animation so the non-cancelable guide dialog sits over the main
     * page.
     */
    private fun onMainGuideNeeded() {
        // 显示首页引导
        if (activity.started) {
            if (activity.fragmentList[0] is MainFragment) {
                activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
                DialogHelper.Builder(activity).setCancelable(false)
                        .setDialog(
                                KYGuideDialog(activity))
                        .show()
            }
        }
    }

    private fun setAdReadyAndShow() {
        kyAdReady = true
        tryShowAd()
    }

    fun showMainPops() {
        // && binds tighter than ||, so this reads as (IAA mode and ad mode enabled) or guide pop
        // disabled. Because isGuidePopEnabled returns false, this branch is taken on every call.
        if (AppUserManager.isIaaMode() && AdModeManager.isEnabled() || !isGuidePopEnabled()) {
            setAdReadyAndShow()
            return
        }

        // 主页是否需要显示引导专题弹窗
        try {
            // The guide dialog needs all four checks to pass: MainFragment first, not logged in,
            // saved flag 2 and source 316.
            if (activity.fragmentList[0] is MainFragment && !AppUserManager.isLoggedIn() && AppUserManager.getSavedFlag() == 2 && AppUserManager.isFromSource(316)) {
                DialogHelper.Builder(activity).setGuideStyle(GuideStyle())
                        .setColor(Color.parseColor(Strings.decrypt("")))
                        .setDialog(
                                GuideWallpaperSubjectDialog(
                                        activity,
                                        object : GuideWallpaperSubjectDialog.CloseListener {
                                            override fun close() {
                                                // The ad is marked ready only once the guide dialog
                                                // closes, which keeps the guide ahead of the ad.
                                                setAdReadyAndShow()
                                            }
                                        })
                        )
                        .show()
            } else {
                setAdReadyAndShow()
            }
        } catch (e: Exception) {
            // Any exception, such as indexing an empty fragmentList, still marks the ad ready, so
            // the ad gate can still open.
            setAdReadyAndShow()
        }
    }

    // 页面切换处理
    fun onPageChanged(taskInfo: AdTaskInfo) {
        if (taskInfo.fromPage == PageTag.MAIN.info) {
            Tag.log(Strings.decrypt(""))
        }
    }

    // 插页广告处理
    fun maybeShowInsertAd() {
        // Acts only while this activity is the one recorded in BaseActivity.currentActivity.
        if (BaseActivity.currentActivity == activity) {
            val config: InnerAdConfigBean? = AdManager.innerAdConfig
            // Falls back to a 50 percent chance when no inner-ad config is loaded.
            val showP = if (config == null) 50 else config.queryIndexShowProbability
            val random: Int = (Math.random() * 100).toInt()
            Tag.log(Strings.decrypt("") + random + Strings.decrypt("") + showP)
            // random ranges over 0 to 99. With showP 50, values 0 to 49 load the auto-shown ad,
            // about half of the calls. A showP of 0 never shows it, and 100 or more always does.
            if (random < showP) {
                // 显示插页广告
                AdController2.Builder(Strings.decrypt(""), Strings.decrypt(""), AdType.INSERT)
                    .withAutoShow().build()
                    .loadAd(activity)
            }
        }
    }

    fun forceShowPop() {
        // Sets only the pop side of the gate, so the ad still waits for kyAdReady.
        kyPopReady = true
        tryShowAd()
    }

    // 引导专题弹窗开关，当前关闭
    private fun isGuidePopEnabled(): Boolean {
        return false
    }

    fun onCleared() {
    }
}

/*
 * Runs a VIP purchase screen opened at app launch and controls how the user leaves it toward
 * MainActivity. The open-VIP button may first require a login dialog, then goes to doPurchase,
 * which hands a PayArg to PayManager. A successful payment reaches onResult, which shows progress
 * and, one second later, re-enters onBackPressed. Back presses and the close icon go to presenter,
 * whose CLOSE scene runs runExitFlow: an ad, then the base back action and a single MainActivity
 * launch. The exitStarted and mainStarted flags stop these paths from running twice.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

import kotlinx.android.synthetic.main.activity_vip_for_launch.*

import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AnalyticsHelper
import unnamed.AppUserManager
import unnamed.ConfigManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.IntCallback
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.Strings
import unnamed.Detain4ClickBackHelper

/**
 * 开屏会员开通页面
 */
class GrantVipForLaunchAct : BaseVipActivity(), IntCallback {
    companion object LaunchVipHelper {
        /**
         * The helper is stored before the activity starts, so onStart, initData and the event
         * reports read the caller's helper instead of a stale or null one.
         */
        fun start(context: Context, helper: EventHelper) {
            eventHelper = helper
            context.startActivity(Intent(context, GrantVipForLaunchAct::class.java))
        }
    }

    /**
     * Set by the first runExitFlow call. From then on, runExitFlow and onBackPressed return at
     * once, so the exit ad is never requested twice.
     */
    private var exitStarted = false
    /**
     * MainActivity can be started from both the exit-ad callback and the AliPayHelper finished
     * callback. This flag lets only the first of them launch it.
     */
    private var mainStarted = false
    var presenter = Detain4ClickBackHelper(this)
    private val aliPayHelper = AliPayHelper(this)
    /**
     * Guarded by exitStarted, so repeated back presses while the ad loads do nothing.
     */
    private fun runExitFlow() {
        if (exitStarted) return
        exitStarted = true
        EventTracker3.report(
            Strings.decrypt(""),
            EventTracker3.buildExtra(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                from_page_id = eventHelper?.fromPage ?: ""
            )
        )
        showAdThen {
            try {
                // Here super refers to BaseVipActivity's onBackPressed, which skips this class's
                // presenter logic. If it throws, the exception is only printed, and startMainOnce
                // is not reached.
                super.onBackPressed()
                startMainOnce()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun doPurchase(bean: VipProductBean) {
        // The pay type is read from the view at click time, so the user's current selection is
        // what gets reported and charged.
        val payType = vipProductView.payType
        Tag.log(Strings.decrypt("") + payType.des)
        EventTracker3.report(
            Strings.decrypt(""),
            EventTracker3.buildExtra(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                product_name = bean.showGoodsName.toString(),
                payment_mode = payType.code,
                from_page_id = eventHelper?.fromPage ?: ""
            )
        )
        // Only auto-renewal products are registered with aliPayHelper; other products pay without
        // that registration.
        if (PayManager.isAutoRenewalProduct(bean)) {
            aliPayHelper.setProduct(bean)
        }
        val payArg = PayArg(this, bean)
        // Success goes to the same onResult path used by the presenter's PAY_SUCCESSFUL scene; the
        // 0 passed in is not read there.
        payArg.setCallback(object : PayCallback2<Int, Int> {
            override fun onSuccess(status: Int) {
                onResult(0)
            }

            override fun onFailure(message: Int) {
            }
        })
        payArg.setPayType(payType)
        eventHelper?.payMode = payType
        payArg.setHelper(eventHelper)
        payArg.setAliPayHelper(aliPayHelper)
        // The agreement check box from the product view goes to PayManager along with the other
        // payment settings.
        payArg.setCheckBox(vipProductView.findViewById<CheckBox>(R.id.cbAgree))
        PayManager.startPay(payArg)
    }

    private fun popRetainDialog(bean: VipProductBean) {
        DialogHelper.Builder(this).setCustomView(
            RetainVipDialog(
                this,
                bean,
                closeCallback = {
                },
                openCallback = {
                    doPurchase(it)
                }
            )
        ).show()
    }

    private fun showBannerAd() {
        AdController2.Builder(AdTag.AD_11003)
            .build()
            .loadAd(this)
    }

    private fun dismissLoading() {
        AppUserManager.dismissProgress(this)
    }

    override fun onBackPressed() {
        // Once the exit flow has begun, further back presses, including the one from finishWithAd,
        // are ignored.
        if (exitStarted) return
        // The presenter chooses a scene from the helper's state; only CLOSE and PAY_SUCCESSFUL
        // lead to any action.
        presenter.onBackPressed(eventHelper) { scene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> {//点击退出
                    runExitFlow()
                }

                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    onResult(0)
                }

                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where the product view was never inflated.
        vipProductView?.release()
        aliPayHelper.release()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.report(
            Strings.decrypt(""),
            EventTracker3.buildExtra(
                Strings.decrypt(""),
                Strings.decrypt(""),
                vip_source = Strings.decrypt(""),
                from_page_id = eventHelper?.fromPage ?: ""
            )
        )
    }


    /**
     * 只启动一次主页面
     */
    private fun startMainOnce() {
        if (!mainStarted) {
            mainStarted = true
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * 支付成功
     */
    override fun onResult(i: Int) {
        // If a popup reference is present and its target still exists, it is told about the
        // purchase before this screen closes.
        AnalyticsHelper.hideLoading()
        WallPaperModuleHelper.popupViewReference?.let {
            it.get()?.洊咠娯戓戓洊戓娯戓咠()
        }
        //支付成功 将当前界面关闭
        finishAfterDelay()
    }

    /**
     * 支付成功弹出提示后跳转当前Finish
     */
    private fun finishWithAd(act: GrantVipForLaunchAct) {
        // The progress shown by finishAfterDelay is closed first. Exit then goes through
        // onBackPressed, so the presenter decides the scene.
        AppUserManager.dismissProgress(act)
        //支付成功，直接退出刷新页面
        act.onBackPressed()
    }


    /**
     * 支付成功关闭自己
     */
    private fun finishAfterDelay() {
        AppUserManager.showProgress(Strings.decrypt(""), activity = this)
        // The 1000 ms delay keeps the success progress on screen before exiting. The posted
        // callback runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ finishWithAd(this) }, 1000L)
    }

    override fun initData() {
        super.initData()
        showBannerAd()

        aliPayHelper.init(eventHelper)
        // When AliPayHelper reports it has finished, the page closes without the exit ad and
        // MainActivity is opened once.
        aliPayHelper.setOnFinished {
            super.onBackPressed()
            startMainOnce()
        }
    }

    override fun initView() {
        super.initView()
        vipProductView.setScene(VipProductView.Scene.LAUNCH_VIP)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_for_launch
    }


    override fun initEvent() {
        super.initEvent()
        // The close icon follows the same presenter path as the hardware back key.
        imgClose.setOnClickListener { onBackPressed() }
        // The callback's argument is the chosen VipProductBean.
        vipProductView.setOpenVipCallback {
            presenter.close()
            //点击开通VIP按钮上报
            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.buildExtra(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    product_name = it.showGoodsName.toString(),
                    payment_mode = vipProductView.payType.code,
                    from_page_id = eventHelper?.fromPage ?: ""
                )
            )
            // When config is enabled but nothing is cached, a non-cancelable login dialog appears
            // first, and the purchase starts only after login succeeds.
            if (ConfigManager.isEnabled() && !AppUserManager.hasCachedConfig()) {
                DialogHelper.Builder(this).setCancelable(false)
                    .setCustomView(LoginDialog(this).withLoginSuccessCallBack {
                        doPurchase(it)
                    }).show()
            } else {
                doPurchase(it)
            }
        }
    }

    /**
     * 展示开屏广告，广告结束后执行回调
     */
    fun showAdThen(onFinish: () -> Unit) {
        // A progress indicator is shown while the ad loads. Closed, load-failed, show-failed and
        // skipped each dismiss it and call onFinish. onAdShown only dismisses it, so the exit
        // waits until the user closes or skips the ad.
        AppUserManager.showProgress(Strings.decrypt(""), activity = this)
        AdController2.Builder(AdTag.AD_11003)
            .withListener(object : AdListener() {
                override fun onAdClosed(ad: AdController2) {
                    dismissLoading()
                    onFinish()
                }

                override fun onAdLoaded(ad: AdController2) {
                    val container = AdContainer()
                    // The loaded ad is drawn into flLaunch4Ad, and llLaunchAd is made visible so
                    // it can be seen.
                    container.setContainerView(flLaunch4Ad)
                    llLaunchAd?.visibility = View.VISIBLE
                    ad.showAd(this@GrantVipForLaunchAct, container)
                }

                override fun onAdLoadFailed(ad: AdController2) {
                    dismissLoading()
                    onFinish()
                }

                override fun onAdShowFailed(ad: AdController2) {
                    dismissLoading()
                    onFinish()
                }

                override fun onAdSkipped(ad: AdController2) {
                    dismissLoading()
                    onFinish()
                }

                override fun onAdShown(ad: AdController2) {
                    dismissLoading()
                }
            })
            .build()
            .loadAd(this)
    }

}

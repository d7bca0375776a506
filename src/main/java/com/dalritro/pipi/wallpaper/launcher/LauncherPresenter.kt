/*
 * Runs the app's launch sequence as a chain of steps on a main-looper Handler: start() posts INIT,
 * and each step posts the next message when its request or callback completes. The order is INIT,
 * then (after the privacy check) REQUEST_AB_CODE, REQUEST_MAIN_TAB, REQUEST_AD_SWITCH,
 * REQUEST_APP_CONFIG, REQUEST_PLATFORM_INFO, REQUEST_USER_INFO and finally EXECUTE_AD_AND_GO. The
 * shown network callbacks post the next step on failure as well as success, so a failed request
 * does not stall the chain. The last step chooses between a splash ad, the launch VIP page or
 * direct navigation, and the shared navigated flag lets only one of these leave the launcher.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import org.json.JSONObject

import unnamed.AbTestManager
import unnamed.AdCardView
import unnamed.AdController2
import unnamed.AdListener
import unnamed.ApiClient
import unnamed.AppUserManager
import unnamed.AppContext
import unnamed.Callback2
import unnamed.ConfigManager
import unnamed.ConfigReader
import unnamed.ConfigStore2
import unnamed.CrashReporter
import unnamed.DeepLinkHandler
import unnamed.ExitCoordinator
import unnamed.InterstitialAdManager
import unnamed.IntentFactory
import unnamed.TabProvider
import unnamed.PageLoadCallback
import unnamed.PolicyDialogCallback
import unnamed.PushManager
import unnamed.Requests
import unnamed.SdkInitializer
import unnamed.StatisticsManager
import unnamed.StringDecoder
import unnamed.WidgetLauncher
import unnamed.WidgetManager
import unnamed.WidgetScheduler

/**
 * Holds the launcher activity and drives the launch steps; every step reaches the activity through
 * the activity property.
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {

    /**
     * Set by whichever of launchGrantVip or navigateAfterLaunch runs first; after that both return
     * without doing anything, so the launcher starts at most one next screen.
     */
    private var navigated = false

    var activity: MyLauncherActivity = mActivity

    /**
     * Every step runs here on the main thread, because the Handler is bound to
     * Looper.getMainLooper(). A msg.what that matches no LaunchMessage code is ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> {
                    initManagers()
                }
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    requestAbCode()
                }
                LaunchMessage.REQUEST_MAIN_TAB.code -> {
                    // The widget pop-up check runs before the main tab request is sent. It shows
                    // the pop-up only for a normal launch.
                    checkWidgetPop()
                    requestMainTabConfig()
                }
                LaunchMessage.REQUEST_AD_SWITCH.code -> {
                    requestAdSwitch()
                }
                LaunchMessage.REQUEST_APP_CONFIG.code -> {
                    requestAppConfig()
                }
                LaunchMessage.REQUEST_PLATFORM_INFO.code -> {
                    requestPlatformInfo()
                }
                LaunchMessage.REQUEST_USER_INFO.code -> {
                    requestUserInfo()
                }
                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    // Payment info is initialised just before the final decision about the ad and
                    // the next screen.
                    PayManager.initPayInfo()
                    executeAdAndGo()
                }
            }
        }
    }

    private fun openGrantVip(activity: MyLauncherActivity) {
        try {
            val eventHelper = EventHelper()
            eventHelper.fromPage = StringDecoder.decode("")
            BaseVipActivity.eventHelper = eventHelper
            val intent = Intent(activity, GrantVipAct::class.java)
            intent.putExtra(StringDecoder.decode(""), true)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the splash ad for AD_11001. onFinish is called when the ad is closed or fails, and on
     * a timeout or a not-shown result while flag is true. If more than one of these fires, the
     * navigated flag in navigateAfterLaunch stops a second screen from starting.
     */
    private fun showLaunchAd(onFinish: () -> Unit) {
        val adLoader2 = AdController2.Builder(AdTag.AD_11001)
            .withListener(object : AdListener() {
                var flag: Boolean = true

                override fun onAdLoaded(adLoader: AdController2) {
                    val view = AdCardView()
                    // The card view goes into flLaunch4Ad, and llLaunchAd is made visible, before
                    // showAd is called, so the ad renders into a visible container.
                    view.attachTo(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    adLoader.showAd(activity, view)
                }

                override fun onAdClosed(adLoader: AdController2) {
                    onFinish()
                }

                override fun onAdClicked(adLoader: AdController2) {
                    super.onAdClicked(adLoader)
                }

                override fun onAdTimeout(adLoader: AdController2) {
                    if (flag) {
                        onFinish()
                    }
                }

                override fun onAdNotShown(adLoader: AdController2) {
                    if (flag) {
                        onFinish()
                    }
                }

                override fun onAdFailed(adLoader: AdController2) {
                    onFinish()
                }
            })
            .build()
        adLoader2.loadAd(activity)
    }

    /**
     * Opens GrantVipForLaunchAct with the LAUNCH page as its source. It then calls
     * ExitCoordinator.exitApp() and finishes the launcher, and it is guarded by the same navigated
     * flag as normal navigation.
     */
    private fun launchGrantVip() {
        if (!navigated) {
            navigated = true
            val eventHelper = EventHelper()
            eventHelper.fromPage = PageTag.LAUNCH.des
            GrantVipForLaunchAct.start(activity, eventHelper)
            ExitCoordinator.exitApp()
            activity.finish()
        }
    }

    /**
     * First step of the chain. It clears MainActivityAdManage.skipNextAd and initialises the SDKs,
     * storage, crash reporting, push and deep links. The chain moves on only from the
     * ConfigManager callback: it runs the privacy check, loads single products, then posts
     * REQUEST_AB_CODE.
     */
    private fun initManagers() {
        MainActivityAdManage.skipNextAd = false
        Widget4DynamicWallpaperManager.initialize(activity)
        SdkInitializer.start()
        ConfigStore2.init(activity.application)
        CrashReporter.setup()
        PushManager.register(activity.applicationContext)
        DeepLinkHandler.handle(activity.intent)
        // A missing extra becomes an empty string before it is passed to TabProvider as the
        // pending tab.
        val channelName = activity.intent.getStringExtra(StringDecoder.decode("")) ?: ""
        TabProvider.setPendingTab(channelName)
        ConfigManager.registerCallback(object : Callback2<Int> {
            override fun call(value: Int) {
                checkPrivacyThen {
                    PayManager.loadSingleProducts()
                    postMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })

        // This callback only logs the page-load status and error message and does not advance the
        // chain.
        ConfigReader.registerCallback(object : PageLoadCallback {
            override fun onResult(status: Int, errorMessage: String?) {
                Tag.log(StringDecoder.decode("") + status + StringDecoder.decode("") + errorMessage)
            }
        })
        PiPiABManager.postAB(PiPiABEnum.All)
        NewAppWidgetManager.initialize(activity.applicationContext)
    }

    /**
     * Runs function when onPolicyAccepted fires, or when onPolicyResult reports agree = false. For
     * example, onPolicyResult(true) runs nothing through that path, while onPolicyResult(false)
     * runs function.
     */
    fun checkPrivacyThen(function: () -> Unit) {
        AppContext.launchPage(activity, object : PolicyDialogCallback {
            override fun onPolicyAccepted() {
                function()
            }

            override fun onPolicyResult(agree: Boolean) {
                if (!agree) {
                    function()
                }
            }
        })
    }

    /**
     * Entry point of the launch sequence. Pending steps can be dropped with clearHandler.
     */
    fun start() {
        postMessage(LaunchMessage.INIT)
    }

    /**
     * Sends only the enum's code, so each LaunchMessage code must match a branch in the handler's
     * when.
     */
    private fun postMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * Returns true when no special entry applies: no interstitial is available, and the intent
     * carries no day-recommend flag, push or widget marker. Otherwise it returns true only if the
     * intent came from the launcher. For example, a push intent not from the launcher gives false.
     */
    private fun isNormalLaunch(): Boolean {
        // None of the special entry sources applies
        if (!InterstitialAdManager.isAvailable()
            && !DayRecommendActivity.hasOpenFlag(activity.getIntent())
            && !PushNotificationCustomManager.isFromPush(activity.getIntent())
            && !WidgetLauncher.isFromWidget(activity.getIntent())
        ) {
            return true
        }
        return WidgetManager.isLaunchedFromLauncher(activity.getIntent())
    }

    /**
     * On success it parses one field of the response into InnerAdConfigBean and stores it in
     * AdManager.innerAdConfig. Null data stores null, and a failure leaves the old value in place.
     * Both outcomes post REQUEST_PLATFORM_INFO.
     */
    fun requestAppConfig() {
        ApiClient().sendLogoutRequest(object : Requests.JsonCallback {

            override fun onFailure2(jsonObject: JSONObject?) {
                Tag.log(StringDecoder.decode("") + jsonObject)
                postMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecoder.decode("") + data)
                val data1 = if (data == null) null else GsonUtils.fromJson(
                    data.optString(StringDecoder.decode("")),
                    InnerAdConfigBean::class.java
                )
                AdManager.innerAdConfig = data1
                postMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }
        })
    }

    /**
     * The next step is posted only when fetchPlatformInfo invokes its completion lambda.
     */
    fun requestPlatformInfo() {
        AdManager.fetchPlatformInfo {
            postMessage(LaunchMessage.REQUEST_USER_INFO)
        }
    }

    /**
     * After the user info refreshes, this registers a finish callback with InterstitialAdManager.
     * EXECUTE_AD_AND_GO is posted only when that manager calls onFinish, not when the refresh
     * itself returns.
     */
    private fun requestUserInfo() {
        AppUserManager.refreshUserInfo(object : AppUserManager.UserInfoCallback {
            override fun onResult(onlineState: Int) {
                Tag.log(StringDecoder.decode("") + onlineState)
                InterstitialAdManager.setFinishCallback(object : InterstitialAdManager.FinishCallback {
                    override fun onFinish() {
                        postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }
                })
            }
        })
    }

    /**
     * The Int passed to the callback is ignored, and any result moves on to the main tab step.
     */
    private fun requestAbCode() {
        AbTestManager.fetchBeans(object : Callback2<Int> {
            override fun call(value: Int) {
                postMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    /**
     * A failure leaves AppUserManager.mainTab unchanged. A success with null data sets it to null,
     * and otherwise it is set to the parsed MainTabBean.
     */
    private fun requestMainTabConfig() {
        ApiClient().sendInvite(object : Requests.JsonCallback {
            override fun onFailure2(jsonObject: JSONObject?) {
                Tag.log(StringDecoder.decode(""))
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onSuccess(data: JSONObject?) {
                var data1: MainTabBean? = null
                if (data != null) {
                    data1 = GsonUtils.fromJson(data.optString(StringDecoder.decode("")), MainTabBean::class.java)
                }
                Tag.log(StringDecoder.decode(""))
                AppUserManager.mainTab = data1
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * A missing bean is treated as adOpenState 1. State 0 disables ads, 1 enables them, and any
     * other value leaves the ad state untouched. For example, null data enables ads and a value of
     * 2 changes nothing.
     */
    private fun requestAdSwitch() {
        ApiClient().sendEmptyRequestD(object : Requests.JsonCallback {
            override fun onFailure2(jsonObject: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onSuccess(data: JSONObject?) {
                var adBean: AdBean? = null
                if (data != null) {
                    adBean = GsonUtils.fromJson(data.optString(StringDecoder.decode("")), AdBean::class.java)
                }
                Tag.logDefault(StringDecoder.decode("") + adBean?.adOpenState)
                val adOpenState = if (adBean == null) 1 else adBean.adOpenState
                when (adOpenState) {
                    0 -> {
                        AdManager.disableAds()
                    }

                    1 -> {
                        AdManager.enableAds()
                    }
                }
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs as soon as the request is sent, without waiting for its response.
        AdManager.scheduleRefresh()
    }

    /**
     * Fetches the due widget items on every launch. The pop-up appears only when isNormalLaunch is
     * true.
     */
    private fun checkWidgetPop() {
        WidgetScheduler.fetchDueItems()
        if (isNormalLaunch()) {
            WidgetPopHelper.show(activity)
        }
    }

    /**
     * Reports the launch first. A VIP of type 1 navigates straight away with no ad, and a
     * logged-in user sees the splash ad. Anyone else goes to the VIP page when the app is not
     * exiting, the launch is normal and the user has no VIP. This also needs either IAP mode, or
     * IAA mode outside the first day. All remaining cases see the splash ad.
     */
    private fun executeAdAndGo() {
        StatisticsManager.reportLaunch(activity)
        if (AppUserManager.isVipType1()) {
            navigateAfterLaunch()
            return
        }

        if (AppUserManager.isLoggedIn()) {
            showLaunchAd {
                navigateAfterLaunch()
            }
        } else if (!ExitCoordinator.isExiting() && isNormalLaunch() && !AppUserManager.hasAnyVip() && (AppUserManager.isIapMode() || AppUserManager.isIaaMode() && !AppUserManager.isFirstDay())) {
            launchGrantVip()
        } else {
            showLaunchAd {
                navigateAfterLaunch()
            }
        }
    }

    /**
     * Only the first matching branch runs, so the order sets priority. Its conditions are the same
     * checks used by isNormalLaunch, led by the interstitial for type-one users.
     */
    private fun navigateAfterLaunch() {
        if (!navigated) {
            navigated = true
            when {
                AppUserManager.isTypeOne() && InterstitialAdManager.isAvailable() -> {
                    InterstitialAdManager.show(activity)
                }

                DayRecommendActivity.hasOpenFlag(activity.getIntent()) -> {
                    DayRecommendActivity.start(activity, true)
                }

                PushNotificationCustomManager.isFromPush(activity.getIntent()) -> {
                    PushNotificationCustomManager.handleNotificationIntent(
                        activity,
                        activity.getIntent()
                    )
                }

                WidgetLauncher.isFromWidget(activity.getIntent()) -> {
                    WidgetLauncher.handleWidgetIntent(activity, activity.getIntent())
                }

                // The int extra defaults to 0 when absent and is passed to IntentFactory to build
                // the target intent.
                WidgetManager.isLaunchedFromLauncher(activity.getIntent()) -> {
                    activity.startActivity(
                        IntentFactory.create(
                            activity,
                            activity.getIntent().getIntExtra(StringDecoder.decode(""), 0)
                        )
                    )
                }

                else -> {
                    // The boolean extra defaults to false and is forwarded to MainActivity under a
                    // decoded key.
                    val toVideoList = activity.getIntent().getBooleanExtra(StringDecoder.decode(""), false)
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(StringDecoder.decode(""), toVideoList)
                    activity.startActivity(intent)
                }
            }
            // The launcher is finished after whichever branch ran.
            activity.finish()
        }
    }


    /**
     * Removes every pending message and callback from the handler. Messages posted afterwards by
     * requests still in flight are not affected.
     */
    fun clearHandler() {
        handler.removeCallbacksAndMessages(null)
    }

}

/*
 * Detects when the whole app goes to the background and comes back, and on return may show a
 * full-screen ad over the activity being started. It keeps a count of started activities. When
 * that count drops to zero, scheduleBackgroundCheck marks the app as backgrounded and arms a
 * delayed main-thread message. If the message fires before any activity starts, resumeAdPending is
 * set. The next onActivityStarted then runs handleActivityStarted, which cancels the message and
 * runs a chain of gates. It ends by either loading the ad or posting MainRefreshEvent. All state
 * lives in this singleton and is read and written from main-thread callbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.greenrobot.eventbus.EventBus

object AdLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * Set by scheduleBackgroundCheck and cleared by handleActivityStarted. The ad listener also
     * reads it to skip AdDismissedEvent while the app is backgrounded.
     */
    var wasInBackground: Boolean = false
    /**
     * Counts activities between onStart and onStop. The background check uses <= 0 rather than ==
     * 0.
     */
    var startedActivityCount: Int = 0
    /**
     * Set only by the handler, once the app has stayed in the background for backgroundDelayMillis
     * without adShowPending.
     */
    var resumeAdPending: Boolean = false
    //前后台的间隔时间，如果间隔时间超过一定间隔时间，则认为是在后台
    var backgroundDelayMillis: Long = 5000
    /**
     * While true, the handler will not arm resumeAdPending. The next foreground start also just
     * resets flags, so that return shows no ad.
     */
    private var adShowPending = false

    /**
     * Example: stop at 0 ms, start at 3000 ms, and the message is removed, so no ad shows. Start
     * at 6000 ms instead and the flag is already true, so the ad shows.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_RESUME) {
                if (!adShowPending) {
                    resumeAdPending = true
                    Tag.log(Strings.decrypt(""))
                }
            }
        }
    }


    /**
     * Only the first start after backgrounding is handled, because handleActivityStarted clears
     * wasInBackground.
     */
    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1
        Tag.log(Strings.decrypt("") + activity.localClassName)

        if (wasInBackground) {
            handleActivityStarted(activity)
        }
    }

    /**
     * Moving between activities starts the new one before stopping the old one, so the count only
     * reaches zero when nothing is visible.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1
        Tag.log(Strings.decrypt("") + activity.localClassName)
        // 正在进入后台
        if (startedActivityCount <= 0) {
            scheduleBackgroundCheck(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compares the class name against a fixed decrypted name and also requires that privacy
        // consent was refused.
        if (isAdEnabledForActivity(activity)) {
            ConsentRefusalHandler.handle()
        }
    }

    /**
     * Consumed by resetAdFlags on the next foreground start.
     */
    fun markAdShowPending(){
        adShowPending = true
    }

    // ==================== 内部逻辑 ==================== //

    private fun handleActivityStarted(activity: Activity) {
        // Cleared first so ad callbacks later treat the app as foreground.
        wasInBackground = false
        Tag.log(Strings.decrypt("") + activity.localClassName)
        // If the delayed message has not fired yet, resumeAdPending stays false.
        handler.removeCallbacksAndMessages(null)
        if (adShowPending) {
            resetAdFlags()
            return
        }
        // Returns without resetting flags.
        if(!isActivityInStack(activity)){
            return
        }
        // 是否允许在该页面展示广告
        if (!canShowAd(activity)) {
            resetAdFlags()
            return
        }
        // Exact class match only, so a subclass of MainActivity does not clear skipNextAd.
        if (isMainActivity(activity)) {
            Tag.log(Strings.decrypt(""))
            MainActivityAdManage.skipNextAd = false
        }
        // Cached popular data takes precedence: no ad and no refresh event.
        if (PopularRecommendActivity.isPopularEnabled() && PopularRecommendActivity.hasCachedData()) {
            resetAdFlags()
            return
        }
        // 角标清理
        JPushInterface.setBadgeNumber(activity.applicationContext, 0)
        // 是否需要展示开屏广告
        if (resumeAdPending) {
            // Reset before showing, so a repeated start cannot show the ad twice.
            resetAdFlags()
            Tag.log(Strings.decrypt(""))
            showFullScreenAd(activity)
        } else {// 回到主页面
            postMainActivityEvent()
        }
    }

    /**
     * onAdOpened places layout_ad_full_screen over the decor view and hands its flAdRoot frame to
     * showAd. The captured vars let the later callbacks remove that overlay.
     */
    private fun showFullScreenAd(activity: Activity) {
        var currentAdContainerRoot: ViewGroup? = null
        var fullScreenAdView: View? = null
        val adController2 = AdController2.Builder(
            Strings.decrypt(""),
            Strings.decrypt(""),
            AdType.FULL
        )
            .withListener(object : AdListener() {
                override fun onAdOpened(adController: AdController2) {
                    try {
                        currentAdContainerRoot = activity.window.decorView as ViewGroup
                        fullScreenAdView =
                            LayoutInflater.from(activity)
                                .inflate(R.layout.layout_ad_full_screen, null)
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        currentAdContainerRoot?.addView(fullScreenAdView, layoutParams)
                        val adContainer = AdContainer()
                        adContainer.setContainerLayout(
                            fullScreenAdView?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot)
                        )
                        adController.showAd(activity, adContainer)
                    } catch (e: Exception) {

                    }
                }

                override fun onAdClicked(adController: AdController2) {
                    PopupManager.dismissAll()
                }

                override fun onAdFailed(adController: AdController2) {
                    // If onAdOpened never ran, the root is null and nothing is removed.
                    currentAdContainerRoot?.removeView(fullScreenAdView)
                    if (!wasInBackground) {
                        EventBus.getDefault().post(AdDismissedEvent())
                    }
                }

                override fun onAdClosed(adController: AdController2) {
                    if (!wasInBackground) {
                        EventBus.getDefault().post(AdDismissedEvent())
                    }
                    // Refreshes only when the current activity is MainActivity.
                    postMainActivityEvent()
                }

                override fun onAdCompleted(adController: AdController2) {
                    currentAdContainerRoot?.removeView(fullScreenAdView)
                    if (!wasInBackground) {
                        EventBus.getDefault().post(AdDismissedEvent())
                    }
                    postMainActivityEvent()
                }

                override fun onAdDismissed(adController: AdController2) {

                    currentAdContainerRoot?.removeView(fullScreenAdView)
                    if (!wasInBackground) {
                        EventBus.getDefault().post(AdDismissedEvent())
                    }
                }
            })
            .build()

        adController2.loadAd(activity)
    }

    private fun resetAdFlags() {
        adShowPending = false
        resumeAdPending = false
    }

    /**
     * Clearing first keeps at most one pending timer, restarted on each full stop.
     */
    private fun scheduleBackgroundCheck(activity: Activity) {
        // 进入后台
        wasInBackground = true
        Tag.log(Strings.decrypt(""))
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MESSAGE_RESUME, backgroundDelayMillis)
    }

    private fun isActivityInStack(targetActivity: Activity): Boolean {
        // Matches by class name, so any instance of the same class counts.
        for (activity in BaseActivity.activityStack) {
            if (activity.localClassName == targetActivity.localClassName) {
                return true
            }
        }
        return false
    }

    private fun canShowAd(targetActivity: Activity): Boolean {
        // Any activity that is not a BaseActivity never shows the ad.
        return if (targetActivity is BaseActivity) {
            targetActivity.shouldShowAd()
        } else false
    }

    private fun postMainActivityEvent() {
        if (BaseActivity.currentActivity is MainActivity) {
            EventBus.getDefault().post(MainRefreshEvent())

        }
    }

    /**
     * 是否是首页
     */
    private fun isMainActivity(activity: Activity): Boolean {
        return activity::class.java.name == MainActivity::class.java.name
    }


    private fun isAdEnabledForActivity(targetActivity: Activity?): Boolean {
        // A null activity compares unequal, giving false.
        return targetActivity?.javaClass?.name == Strings.decrypt("") && PrivacyConsentManager.getInstance().isRefused
    }


    /**
     * The only message code sent to or handled by handler.
     */
    private const val MESSAGE_RESUME = 65537

}

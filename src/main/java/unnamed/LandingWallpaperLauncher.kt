/*
 * Handles a tap on a landing-page element group: it decides whether the user must pay or watch a
 * rewarded video, then applies the landing wallpaper. onLandingClick checks shouldShowAd. If the
 * gate applies, a payment success applies the wallpaper at once. A payment failure instead leads
 * to an unlock dialog and then a rewarded ad, and closing that ad applies the wallpaper. Applying
 * and showSetSuccessDialog follow the same rule: if ElementRepository is ready, clear its pending
 * mark, mark it shown and show success; otherwise launch the setting activity for result with
 * request code 400.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object LandingWallpaperLauncher {

    /**
     * 是否需要显示激励视频广告
     */
    private fun shouldShowAd(): Boolean {
        // All parts must hold: ads are available, the user is none of the three VIP types, and
        // either the source check with 288 passes or the module flag is off. So any VIP user skips
        // the gate entirely.
        return AdManager.isAdAvailable() &&
                !AppUserManager.isVipType1() &&
                !AppUserManager.isVipType2() &&
                !AppUserManager.isVipType3() &&
                (AppUserManager.isFromSourceAlt(288) || !WallPaperModuleHelper.isFlagOn())
    }

    /**
     * 应用落地页壁纸
     * 已就绪时显示设置成功，否则启动壁纸 Service 设置流程
     */
    private fun applyLandingWallpaper(
        activity: Activity,
        bean: LandingBean,
        elementGroup: LandingElementGroupBean
    ) {
        val repo = ElementRepository
        // When not ready, neither the pending mark nor the shown mark is touched; the service flow
        // runs instead.
        if (repo.isReady(activity.applicationContext)) {
            // Clearing pending, then marking shown, before reporting success matches the order in
            // showSetSuccessDialog, so both success paths leave the repository in the same state.
            repo.clearPending()
            repo.markShown()
            WallPaperModuleHelper.callBySetSuccessful(
                activity,
                SetSuccessScene.GRAVITY_WALLPAPER,
                bean,
                PageInfoProvider.getPageTag(activity)
            )
        } else
            startWallpaperService(activity)
    }

    /**
     * 激励视频广告流程
     * 展示激励视频广告，关闭后应用落地页壁纸
     */
    private fun loadLandingAd(
        activity: Activity,
        bean: LandingBean,
        elementGroup: LandingElementGroupBean,
        group: ViewGroup
    ) {
        // actionType 8 is the same value onLandingClick sets, so both paths report the same
        // action.
        val eventHelper = EventHelper().also {
            it.bean = bean
            it.actionType = 8
            it.fromPage = StringDecoder.decode("")
        }
        WallPaperModuleHelper.showAdUnlockDialog(activity, eventHelper, object:ActionCallback2{
            override fun onAction() {
                AppUserManager.showProgress(StringDecoder.decode(""), 1)

                // The ad request is built in steps (auto-show, container, listener), and only
                // build() followed by loadAd starts loading.
                val loadParam = AdController2.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL)
                    .withAutoShow()
                val container = AdContainer()
                // The ad container is attached to the caller's ViewGroup, so the ad is placed
                // inside that view.
                container.attachTo(group)
                loadParam.withContainer(container).withListener(object :AdListener(){
                    // Only closing the ad applies the wallpaper; user info is refreshed first so
                    // later gate checks see the updated account state.
                    override fun onAdClosed(controller: AdController2) {
                        AppUserManager.refreshUserInfo()
                        applyLandingWallpaper(activity, bean, elementGroup)
                    }

                    // On failure the user info is refreshed but no wallpaper is applied, so the
                    // flow stops here.
                    override fun onAdFailed(controller: AdController2) {
                        AppUserManager.refreshUserInfo()
                    }

                    // The rewarded and shown callbacks only report tracking events and do not
                    // change the flow.
                    override fun onAdRewarded(controller: AdController2) {
                        EventTracker3.trackEvent(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }

                    override fun onAdShown(controller: AdController2) {
                        EventTracker3.trackEvent(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                contentId = StringDecoder.decode(""),
                                actionType = StringDecoder.decode("")
                            )
                        )
                    }

                }).build()
                    .loadAd(activity)
            }
        })
    }

    /**
     * 显示设置成功对话框
     * Service 已就绪时才显示，否则启动 Service 继续流程
     */
    fun showSetSuccessDialog(activity: Activity) {
        // Uses the same readiness rule as applyLandingWallpaper, but shows a non-cancelable
        // success dialog instead of calling the module's success callback.
        if (ElementRepository.isReady(activity.applicationContext)) {
            val repo = ElementRepository
            repo.clearPending()
            repo.markShown()
            DialogHelper.Builder(activity)
                .setCancelable(false)
                .setDialog(
                    MakeWallpaperSetUpDialog(
                        activity,
                        SetUpDialogType.success,
                        null,
                        StringDecoder.decode("")
                    )
                )
                .show()
        } else
            startWallpaperService(activity)
    }

    /**
     * 发起 LandingWallpaperService 的设置请求，requestCode=400
     */
    fun startWallpaperService(activity: Activity) {
        // The ad preloader is initialized before the app leaves for the setting activity.
        AdPreloader.getInstance().init()
        val intent = Intent(StringDecoder.decode(""))
        // The extra carries the ComponentName of LandingWallpaperService, naming which service the
        // launched activity should set.
        intent.putExtra(StringDecoder.decode(""), ComponentName(activity.application, LandingWallpaperService::class.java))
        // The pending ad-show flag is set before the activity starts, so it is already in place
        // when the user leaves.
        AdLifecycleObserver.markAdShowPending()
        // The result returns to this activity's onActivityResult with request code 400, so the
        // calling activity must handle that code.
        activity.startActivityForResult(intent, 400)
    }

    /**
     * 落地页元素组点击处理
     * 无需广告时直接应用壁纸；
     * 否则先走付费流程：成功则应用壁纸，失败则展示激励视频广告
     */
    fun onLandingClick(
        activity: Activity,
        bean: LandingBean,
        elementGroup: LandingElementGroupBean,
        group: ViewGroup
    ) {
        // For example, a non-VIP user with ads available and the module flag on, where the 288
        // source check fails, gets false here and goes straight to applyLandingWallpaper.
        if (shouldShowAd()) {
            val eventHelper = EventHelper().also {
                it.bean = bean
                it.actionType = 8
                it.beanType = StringDecoder.decode("")
                it.fromPage = StringDecoder.decode("")
            }
            // onSuccess applies the wallpaper directly; onFailure falls back to the rewarded-ad
            // unlock path. The Int payloads are not used.
            WallPaperModuleHelper.checkPayOrPopup(activity, eventHelper, object : PayCallback2<Int, Int> {
                override fun onSuccess(data: Int) {
                    applyLandingWallpaper(activity, bean, elementGroup)
                }

                override fun onFailure(data: Int) {
                    loadLandingAd(activity, bean, elementGroup, group)
                }
            })
        } else {
            applyLandingWallpaper(activity, bean, elementGroup)
        }
    }
}

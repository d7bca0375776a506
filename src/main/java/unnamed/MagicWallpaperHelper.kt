/*
 * Sets the magic live wallpaper for an Activity, placing a rewarded ad in front of it when
 * shouldShowAd allows. setMagicWallpaperWithAd asks WallPaperModuleHelper.checkPayOrPopup first.
 * Success applies the wallpaper directly, while failure goes through requestMotivationalAd, where
 * an unlock dialog and then an auto-showing ad come before the wallpaper is applied when the ad
 * closes. Applying checks WallpaperPaths.isWallpaperSet. If it is true, saveKeys is called and
 * success is reported. If not, launchMagicWallpaperService starts an activity for a result so the
 * wallpaper service can be chosen.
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
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object MagicWallpaperHelper {

    /**
     * 设置魔法壁纸，带激励广告
     *
     * @param activity 当前的Activity
     * @param magicBean 当前的魔法壁纸bean
     * @param parent 父布局容器
     */
    fun setMagicWallpaperWithAd(
            activity: Activity,
            magicBean: MagicBean,
            parent: ViewGroup) {
        // 是否需要看看广告才能设置魔法壁纸
        if (shouldShowAd()) {
            // The same action type 6 and bean are used by the unlock dialog in
            // requestMotivationalAd, so both paths describe one action.
            WallPaperModuleHelper.checkPayOrPopup(activity, EventHelper().apply {
                bean = magicBean
                actionType = 6
                beanType = Strings.decrypt("")
                fromPage = Strings.decrypt("")
            },object : PayCallback2<Int, Int> {
                override fun onFailure(it: Int) {
                    requestMotivationalAd(activity, magicBean, parent)
                }

                override fun onSuccess(it: Int) {
                    // 直接设置魔法壁纸
                    applyMagicWallpaperIfPossible(activity, magicBean)
                }
            })
        } else {
            // 直接设置魔法壁纸
            applyMagicWallpaperIfPossible(activity, magicBean)
        }
    }

    /**
     * Runs the same isWallpaperSet check as applyMagicWallpaperIfPossible, but on success it shows
     * a success dialog that can't be cancelled instead of calling callBySetSuccessful.
     */
    fun showSetUpSuccessDialog(activity: Activity, magicBean: MagicBean) {
        if (WallpaperPaths.isWallpaperSet(activity.applicationContext)) {
            // 消耗一个壁纸权益
            WallpaperPaths.saveKeys()
            // 显示设置成功对话框
            val wallpaperSetUpSuccessDialog = MakeWallpaperSetUpDialog(activity, SetUpDialogType.success,
                    null, Strings.decrypt(""))
            DialogHelper.Builder(activity)
                    .setCancelable(false)
                    .setDialog(wallpaperSetUpSuccessDialog)
                    .show()
        } else {
            launchMagicWallpaperService(activity)
        }
    }

    private fun shouldShowAd(): Boolean {
        // Returns false when ads are unavailable or the user has any of the three VIP types.
        // Otherwise source 288 forces true, and any other source depends on the flag. For example,
        // with ads available, no VIP status, a source other than 288 and isFlagOn true, the result
        // is false and the wallpaper is applied without an ad.
        return if (AdManager.isAdAvailable() && !AppUserManager.isVipType1() &&
                !AppUserManager.isVipType2() && !AppUserManager.isVipType3()) {
            if (AppUserManager.isFromSourceAlt(288)) {
                true
            } else !WallPaperModuleHelper.isFlagOn()
        } else false
    }

    private fun requestMotivationalAd(
            activity: Activity,
            magicBean: MagicBean,
            parent: ViewGroup) {
        // 请求激励广告
        WallPaperModuleHelper.showAdUnlockDialog(activity, EventHelper().apply {
            bean = magicBean
            actionType = 6
            fromPage = Strings.decrypt("")
        },object : ActionCallback2 {
            override fun onAction() {
                // This runs once the user accepts the unlock dialog. It records that the popup was
                // shown, then builds a rewarded ad that shows itself as soon as it loads.
                AppUserManager.setPopupShown(Strings.decrypt(""), 1)
                AdController2.Builder(Strings.decrypt(""), Strings.decrypt(""), AdType.MOTIVATIONAL)
                        .withAutoShow()
                        .withListener(object : AdListener() {

                            override fun onAdShown(adController: AdController2) {
                                // 激励广告曝光统计
                                EventTracker3.trackEvent(
                                        Strings.decrypt(""),
                                        EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))

                            }

                            override fun onAdFailed(adController: AdController2) {
                                // On failure the wallpaper is not applied; the cached config is
                                // only reset.
                                AppUserManager.resetCachedConfig()
                            }

                            override fun onAdClosed(adController: AdController2) {
                                // The cached config is reset before applying, so the wallpaper
                                // step runs only after the ad has been dismissed.
                                AppUserManager.resetCachedConfig()
                                applyMagicWallpaperIfPossible(activity, magicBean)
                            }

                            override fun onAdClicked(adController: AdController2) {
                                // 激励广告点击统计
                                EventTracker3.trackEvent(Strings.decrypt(""),
                                        EventTracker3.buildEvent(
                                                Strings.decrypt(""), Strings.decrypt(""),
                                                null, Strings.decrypt(""), Strings.decrypt("")))
                            }
                        })
                        .build()
                        .loadAd(activity)
            }

        })
    }

    /**
     * If isWallpaperSet is true, saveKeys is called and success is reported with the current page
     * tag. Otherwise the wallpaper-service activity is launched.
     */
    private fun applyMagicWallpaperIfPossible(activity: Activity, magicBean: MagicBean) {
        // 看看用户是否拥有的有壁纸设置成功权益
        if (WallpaperPaths.isWallpaperSet(activity.applicationContext)) {
            // 消耗一个壁纸权益
            WallpaperPaths.saveKeys()
            WallPaperModuleHelper.callBySetSuccessful(
                    activity,
                    SetSuccessScene.MAGIC_WALLPAPER,
                    magicBean,
                    PageInfoProvider.getPageTag(activity)
            )
        } else {
            launchMagicWallpaperService(activity)
        }
    }

    fun launchMagicWallpaperService(activity: Activity) {
        AdPreloader.getInstance().init()
        val intent = Intent(Strings.decrypt(""))
        intent.putExtra(Strings.decrypt(""), ComponentName(activity.application, MagicWallpaperService::class.java))
        // The pending ad show is marked before the activity starts, so it is recorded before this
        // app loses focus. The result arrives with request code 300 in the calling Activity.
        AdLifecycleObserver.markAdShowPending()
        activity.startActivityForResult(intent, 300)
    }
}

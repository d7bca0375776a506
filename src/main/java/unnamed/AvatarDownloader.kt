/*
 * Saves an avatar's preview image to the device, sometimes behind an ad. download picks the path.
 * When ads are not allowed, or this avatar was recorded earlier, it saves at once. Otherwise
 * WallPaperModuleHelper.checkPayOrPopup decides: success saves directly, and failure shows an ad.
 * Closing that ad records the avatar in preferences and then saves. Progress listeners are
 * separate, and updateProgress stores the value before notifying each listener in order.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

class AvatarDownloader {

    var progress = 0
    private val listeners = mutableListOf<ValueListener>()

    fun removeListener(listener: ValueListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: ValueListener) {
        listeners.add(listener)
    }

    fun updateProgress(p: Int) {
        progress = p
        listeners.forEach { it.onValueChanged(p) }
    }

    /**
     * Ads are allowed only if the ad manager reports one available and the user is none of the
     * three VIP types. On top of that, the user must either be from source 288 or have the module
     * flag off.
     */
    private fun canShowAd(): Boolean {
        return AdManager.isAdAvailable() && AppUserManager.run {
            !isVipType1() && !isVipType2() && !isVipType3() &&
                (isFromSourceAlt(288) || !WallPaperModuleHelper.isFlagOn())
        }
    }

    fun download(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // A recorded avatar skips both the check and the ad on later downloads.
        if (!canShowAd() || isAvatarSaved(bean)) {
            doDownload(activity, bean, helper)
            return
        }

        // The Int passed to either callback is ignored; only which callback fires matters.
        WallPaperModuleHelper.checkPayOrPopup(activity, helper, object : PayCallback2<Int, Int> {
            override fun onSuccess(extra: Int) = retryDirect(extra)
            override fun onFailure(extra: Int) = retryWithAd(extra)
            fun retryWithAd(extra: Int) = showAdAndDownload(activity, bean, helper)
            fun retryDirect(extra: Int) = doDownload(activity, bean, helper)
        })
    }

    private fun showAdAndDownload(activity: Activity, bean: AvatarBean, helper: EventHelper) {

        // The progress indicator stays until the ad loads or fails. A failure shows a toast and
        // does not download.
        AppUserManager.showProgress(activity = activity)
        AdController2.Builder(AdTag.AD_44037)
            .withAutoShow()
            .withListener(object : AdListener() {
                override fun onAdFailed(adContoller: AdController2) {
                    AppUserManager.hideProgress()
                    ToastUtils.showShort(Strings.decrypt(""))
                }

                override fun onAdLoaded(adContoller: AdController2) {
                    AppUserManager.hideProgress()
                }

                // Only closing the ad records the avatar and saves it, so after a failed load the
                // next download is gated again.
                override fun onAdClosed(adContoller: AdController2) {
                    markAvatarSaved(bean)
                    doDownload(activity, bean, helper)
                }

                override fun onAdShowed(adContoller: AdController2) {
                }

            })
            .build()
            .loadAd(activity)
    }

    /**
     * The key joins a fixed prefix with the bean id, so each avatar is tracked on its own; a
     * missing key reads as false.
     */
    private fun isAvatarSaved(bean: AvatarBean): Boolean {
        return AppPrefs2.prefs().getBoolean(Strings.decrypt("") + bean.id, false)
    }

    private fun markAvatarSaved(bean: AvatarBean) {
        AppPrefs2.prefs().put(Strings.decrypt("") + bean.id, true)
    }

    private fun doDownload(activity: Activity, bean: AvatarBean, helper: EventHelper) {

        // A null preview image is passed to the saver as an empty URL.
        val url = bean.previewImage ?: ""
        LoadingHelper.show(Strings.decrypt(""), activity)
        MediaSaver.saveImage(
            activity,
            url,
            object : MediaSaveCallback {
                // On success the loading indicator and download dialog close, the module
                // refreshes, and the success dialog opens. On error only the indicator hides and a
                // toast appears.
                override fun onSuccess() {
                    LoadingHelper.hide()
                    AvatarDownloadDialog.dismiss()
                    WallPaperModuleHelper.refresh()
                    DialogHelper.Builder(activity).setView(AvatarDownloadSuccessDialog(activity, helper)).show()
                }

                override fun onError(e: MediaSaveError) {
                    LoadingHelper.hide()
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            }
        )
    }

}

/*
 * Loads an ad for the given tag and shows it in a container dialog only after loading succeeds.
 * The anonymous listener ties the ad controller's events to the dialog: a load binds and shows it,
 * while a failure or close dismisses it.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.ad.AdContainerDialog
import com.dalritro.pipi.wallpaper.base.ad.AdTag

object AdDialogHelper {

    /**
     * The popup ignores taps outside and shows without shadow or animation, so tapping outside
     * does not close the ad.
     */
    private fun showDialog(activity: Activity, dialog: AdContainerDialog) {
        DialogHelper.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadow(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
    }

    fun showAd(activity: Activity, tag: AdTag) {
        val dialog = AdContainerDialog(activity)
        AdController2.Builder(tag)
                .withSkipChecks()
                .withListener(object : AdListener() {
                    override fun onAdLoaded(s: AdController2) {
                        super.onAdLoaded(s)
                        // The controller is bound before the dialog is shown, so the dialog
                        // already has the loaded ad when it appears.
                        dialog.bindAdListener(s)
                        showDialog(activity, dialog)
                    }

                    override fun onAdFailed(s: AdController2) {
                        super.onAdFailed(s)
                        dialog.dismiss()
                    }

                    override fun onAdClosed(s: AdController2) {
                        super.onAdClosed(s)
                        dialog.dismiss()
                    }
                })
                .build()
                .loadAd(activity)
    }
}

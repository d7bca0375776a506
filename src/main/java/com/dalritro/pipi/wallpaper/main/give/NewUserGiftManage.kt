package com.dalritro.pipi.wallpaper.main.give

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import unnamed.AdController2
import unnamed.AdListener
import unnamed.DialogHelper

/**
 * The new user's gift: offered once while the server's switch is on; its rewards come after a rewarded video ad and
 * are shown by the reward dialogs.
 */
object NewUserGiftManage {
    private const val KEY_GIFT_SHOWN = "new_user_gift_shown"

    fun shouldShowNewUserGift(): Boolean = AdManager.innerAdConfig?.showNewUserGift == 1 && !isNewUserGiftShown()

    fun isNewUserGiftShown(): Boolean = SPUtils.getInstance().getBoolean(KEY_GIFT_SHOWN, false)

    fun markNewUserGiftShown() = SPUtils.getInstance().put(KEY_GIFT_SHOWN, true)

    /** Nothing waits for the list to settle once the gift was seen: no floating gift entry is shown in this app. */
    fun onScrollSettled() {}

    fun dismissFloatView() {}

    /** The gift's remaining places, -1 when unknown: the server gives no count, so the "once more" button keeps its text. */
    fun getRemainingNum(): Int = -1

    /**
     * Shows the rewarded video of [adPosition] with [mask] over the dialog while it loads. [callback] gets true when
     * the video was watched to its reward; with [cancel] it also gets false when the ad fails or closes without one.
     */
    fun showRewardAd(
        activity: Activity,
        fromFlag: String,
        adPosition: String,
        mask: View?,
        cancel: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        mask?.visibility = View.VISIBLE
        var rewarded = false
        AdController2.Builder(adPosition, fromFlag, AdType.MOTIVATIONAL)
            .withAutoShow()
            .withListener(object : AdListener() {
                override fun onAdLoaded(ad: AdController2) {
                    mask?.visibility = View.GONE
                }

                override fun onAdFailed(ad: AdController2) {
                    mask?.visibility = View.GONE
                    if (cancel) callback(false)
                }

                override fun onAdShowFailed(ad: AdController2) {
                    if (cancel) callback(false)
                }

                override fun onAdFinished(ad: AdController2) {
                    rewarded = true
                }

                override fun onAdClosed(ad: AdController2) {
                    if (rewarded) callback(true) else if (cancel) callback(false)
                }
            })
            .build()
            .loadAd(activity)
    }

    fun showRewardDialog(activity: Activity, type: RewardType) {
        DialogHelper.Builder(activity).setCancelable(false).setDialog(NewUserRewardDialog(activity, type)).show()
    }

    fun showDoubleRewardDialog(activity: Activity) {
        DialogHelper.Builder(activity).setCancelable(false).setDialog(NewUserDoubleRewardDialog(activity)).show()
    }
}

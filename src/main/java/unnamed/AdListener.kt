/*
 * Fans each controller event out to several alias methods, so a screen can override whichever name
 * it uses. Every alias does nothing by default.
 */
package unnamed

/**
 * Callbacks of an ad placement built with [AdController2.Builder]; each hands back the controller.
 * The controller calls the first six; by default each passes the call on to the other names that screens override.
 */
abstract class AdListener {
    /**
     * Calls onSuccess, onItemSelected, onAdOpened and onAdCreated in that order. An override that
     * skips super silences all four.
     */
    open fun onAdLoaded(ad: AdController2) { onSuccess(ad); onItemSelected(ad); onAdOpened(ad); onAdCreated(ad) }
    /**
     * Calls onAdLoadFailed, then onAdFail, then onItemDeleted.
     */
    open fun onAdFailed(ad: AdController2) { onAdLoadFailed(ad); onAdFail(ad); onItemDeleted(ad) }
    /**
     * Calls onAdShown, then onAdShow, then onStart.
     */
    open fun onAdShowed(ad: AdController2) { onAdShown(ad); onAdShow(ad); onStart(ad) }
    open fun onAdShowFailed(ad: AdController2) { onAdNotShown(ad); onFailure(ad) }
    /**
     * Calls onAdClose, then onAdDismissed, then onEnd.
     */
    open fun onAdClosed(ad: AdController2) { onAdClose(ad); onAdDismissed(ad); onEnd(ad) }
    /**
     * Finishing counts as the reward: it calls onAdRewarded, onAdReward and onAdCompleted.
     */
    open fun onAdFinished(ad: AdController2) { onAdRewarded(ad); onAdReward(ad); onAdCompleted(ad) }
    /**
     * Clicks are passed on to no alias.
     */
    open fun onAdClicked(ad: AdController2) {}
    open fun onAdShown(ad: AdController2) {}
    open fun onAdShow(ad: AdController2) {}
    open fun onAdClose(ad: AdController2) {}
    open fun onAdRewarded(ad: AdController2) {}
    open fun onAdReward(ad: AdController2) {}
    open fun onAdDismissed(ad: AdController2) {}
    open fun onAdCompleted(ad: AdController2) {}
    open fun onAdLoadFailed(ad: AdController2) {}
    open fun onAdFail(ad: AdController2) {}
    open fun onAdTimeout(ad: AdController2) {}
    open fun onAdNotShown(ad: AdController2) {}
    open fun onAdCreated(ad: AdController2) {}
    open fun onAdOpened(ad: AdController2) {}
    open fun onAdSkipped(ad: AdController2) {}
    open fun onStart(ad: AdController2) {}
    open fun onEnd(ad: AdController2) {}
    open fun onSuccess(ad: AdController2) {}
    open fun onFailure(ad: AdController2) {}
    open fun onCancel(ad: AdController2) {}
    open fun onItemSelected(ad: AdController2) {}
    open fun onItemDeleted(ad: AdController2) {}
}

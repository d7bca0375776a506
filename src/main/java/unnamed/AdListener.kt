package unnamed

/**
 * Callbacks of an ad placement built with [AdController2.Builder]; each hands back the controller.
 */
abstract class AdListener {
    open fun onAdLoaded(ad: AdController2) {}
    open fun onAdFailed(ad: AdController2) {}
    open fun onAdShowed(ad: AdController2) {}
    open fun onAdShowFailed(ad: AdController2) {}
    open fun onAdClosed(ad: AdController2) {}
    open fun onAdFinished(ad: AdController2) {}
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

package unnamed;

/**
 * Callbacks of one ad load run by {@link AdLoadManager2}.
 */
public abstract class AdLoadListener {
    public void onAdLoaded() {}
    public void onAdFailed(String msg) {}
    public void onAdShowed() {}
    public void onAdShowFailed(AdError2 error) {}
    public void onAdShowError() {}
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFinished() {}
}

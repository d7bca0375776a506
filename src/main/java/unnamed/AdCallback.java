package unnamed;

import java.util.List;

/**
 * Callbacks of an ad load; by default each passes the call on to the given listener and to the manager's listeners.
 */
public class AdCallback implements AdShowListener, AdErrorCallback {

    private final AdLoadListener listener;
    private final List<AdLoadListener> listeners;

    public AdCallback(AdLoadListener listener, List<AdLoadListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    /** Passes the calls on to the listeners of the given callback, or to the given ones. */
    public AdCallback(AdCallback callback, List<AdLoadListener> listeners) {
        this(callback != null ? callback.listener : null, listeners != null || callback == null ? listeners : callback.listeners);
    }

    private void each(java.util.function.Consumer<AdLoadListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
        if (listeners != null) {
            for (AdLoadListener l : listeners) {
                if (l != listener) {
                    call.accept(l);
                }
            }
        }
    }

    public void onAdLoaded() {
        each(AdLoadListener::onAdLoaded);
    }

    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    public void onAdExposed() {
        each(AdLoadListener::onAdShowed);
    }

    public void onAdError(AdError2 error) {
        each(l -> l.onAdShowFailed(error));
    }

    /** The ad failed to show, with no details. */
    public void onAdShowFailed() {
        each(AdLoadListener::onAdShowError);
    }

    public void onAdClicked() {
        each(AdLoadListener::onAdClicked);
    }

    @Override
    public void onError(AdError2 error) {
        onAdError(error);
    }

    public void onAdClosed() {
        each(AdLoadListener::onAdClosed);
    }

    /** A video ad played to its end: the listeners take it as the ad finished. */
    public void onVideoEnd() {
        each(AdLoadListener::onAdFinished);
    }

    // Video start, completion, skip and dismiss before close have no listener that takes them.
    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    public void onSkippedVideo() {
    }

    public void onAdDismiss() {
    }

    public void onAdDestroyed(AdError2 error) {
    }
}

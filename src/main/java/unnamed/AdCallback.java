package unnamed;

import java.util.List;

/**
 * Callbacks of an ad load; by default each passes the call on to the given listener and to the manager's listeners.
 */
public class AdCallback implements AdShowListener {

    private final AdLoadListener listener;
    private final List<AdLoadListener> listeners;

    public AdCallback(AdLoadListener listener, List<AdLoadListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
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

    public void onAdClosed() {
        each(AdLoadListener::onAdClosed);
    }

    public void onAdDestroyed(AdError2 error) {
    }
}

// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: loads no ad; only the members this app calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** An empty banner: it loads nothing and shows nothing. */
public class UnifiedBannerView extends FrameLayout {
    private static final int NO_AD = 5004;

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    /** Answers "no ad" on the main thread: no ad network stands behind this stand-in. */
    public void loadAD() {
        final AdError error = new AdError(NO_AD, "no ad for position " + posId + ": the GDT stand-in serves none");
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(error));
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
    }
}

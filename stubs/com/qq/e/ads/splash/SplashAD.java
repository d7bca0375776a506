// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: loads no ad; only the members this app calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private static final int NO_AD = 5004;

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMs) {
        this(context, posId, listener, fetchDelayMs, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMs, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread: no ad network stands behind this stand-in. */
    public void fetchAdOnly() {
        final AdError error = new AdError(NO_AD, "no ad for position " + posId + ": the GDT stand-in serves none");
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(error));
    }

    /** Nothing was loaded, so nothing shows. */
    public void showAd(ViewGroup container) {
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
}

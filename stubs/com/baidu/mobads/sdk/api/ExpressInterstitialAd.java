// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: loads no ad; only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * This stub never reports onADLoaded: it posts onNoAd, or does nothing without a listener, and
     * isReady stays false, whereas the real SDK fetches an interstitial.
     */
    public void load() {
        final ExpressInterstitialListener target = listener;
        if (target != null) {
            final String msg = NoAd.message(adPlaceId);
            NoAd.post(() -> target.onNoAd(NoAd.CODE, msg));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing was loaded, so nothing shows. */
    public void show(Activity activity) {
    }

    public String getPECPM() {
        return null;
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
        NoAd.report(params, listener);
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
        NoAd.report(params, listener);
    }
}

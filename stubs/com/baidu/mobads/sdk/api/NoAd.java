// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: loads no ad; only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The answers every stand-in ad gives: no ad network stands behind it. */
final class NoAd {
    static final int CODE = 3040;

    private NoAd() {
    }

    static String message(String adPlaceId) {
        return "no ad for place " + adPlaceId + ": the Baidu stand-in serves none";
    }

    /** Delivers a load answer on the main thread, as the SDK does. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A bidding report goes nowhere: the listener hears that it was not sent. */
    static void report(LinkedHashMap<String, Object> params, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(false, "no bidding service behind the Baidu stand-in", new HashMap<String, Object>());
        }
    }
}

// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: loads no ad; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** No bidding service stands behind the stand-in, so there is no token: callers treat empty as "cannot bid". */
    public String getBiddingToken(AdSlot slot, boolean splitResponse, int adType) {
        return "";
    }

    /** No plug-in is installed. */
    public String getPluginVersion() {
        return "";
    }
}

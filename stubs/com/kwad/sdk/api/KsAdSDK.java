// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: placeholder ads; only the members this app calls.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
    }

    public static void start() {
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    /** The stand-in needs no app id or start: its load manager is there from the first call. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

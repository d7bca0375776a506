// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: loads no ad; only the members this app calls.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
    }

    public static void start() {
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    /** Null until init ran, as the app's loaders expect. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

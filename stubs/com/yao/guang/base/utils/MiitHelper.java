// Stand-in for the com.yao.guang SDK, which no registry serves: the MSA/OAID device-id reader; this host has no OAID provider, so start() reports failure.
package com.yao.guang.base.utils;

import android.content.Context;

public class MiitHelper {
    /** Code reported when the device offers no OAID provider. */
    public static final int ERROR_NO_PROVIDER = -1;

    private final IdsCallback callback;

    public MiitHelper(IdsCallback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        if (callback != null) {
            callback.onFailure(ERROR_NO_PROVIDER);
        }
    }

    /** The same reading, with the app's MSA certificate. */
    public void start(Context context, String cert) {
        start(context);
    }

    public interface IdsCallback {
        void onSuccess(String oaid);

        void onFailure(int code);
    }
}

// Stand-in for the shuzilm device-id SDK (cn.shuzilm.core), which no registry serves: its id service is out of reach, so it hands out no id; only the members this app calls.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Main {
    private Main() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    /** Answers on the main thread with an empty id: the caller counts that as a failed query and goes on. */
    public static void getQueryID(Context context, String channel, String message, int mode, IdListener listener) {
        answerEmpty(listener);
    }

    /** Answers on the main thread with an empty label, which the caller logs as invalid. */
    public static void getDeviceLabel(int mode, IdListener listener) {
        answerEmpty(listener);
    }

    private static void answerEmpty(final IdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.handler(""));
        }
    }

    public interface IdListener {
        void handler(String id);
    }
}

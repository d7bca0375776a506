package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the requests' callbacks on the main thread. */
public final class CallbackExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackExecutor() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}

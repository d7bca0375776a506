/*
 * Forwards exactly one boolean to the wrapped callback. That is the first onResult call, or the
 * default value sent by a main-thread timer posted in the constructor after timeoutMillis. Later
 * results are dropped, and onComplete runs after the callback only if it was set by then.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/** Hands on one result: the first given to onResult, or the default value once the wait (ms) runs out. */
public class TimedResult implements BooleanCallback2 {

    private final BooleanCallback2 callback;
    private final boolean defaultValue;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onComplete;

    public TimedResult(BooleanCallback2 callback, long timeoutMillis, boolean defaultValue) {
        this.callback = callback;
        this.defaultValue = defaultValue;
        handler.postDelayed(() -> onResult(this.defaultValue), timeoutMillis);
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void onResult(boolean enable) {
        // compareAndSet lets exactly one caller through, even when results come from several
        // threads.
        if (!done.compareAndSet(false, true)) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        callback.onResult(enable);
        if (onComplete != null) {
            onComplete.run();
        }
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/** The time sources and handlers that the player parts use, so that they can be replaced. */
public interface Clock {
    long elapsedRealtime();

    long currentTimeMillis();

    long uptimeMillis();

    MessageHandler createHandler(Looper looper, @Nullable Handler.Callback callback);

    /** Called when the calling thread is about to wait. */
    void onThreadBlocked();
}

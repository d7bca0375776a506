/*
 * Implements Clock with Android's system clocks and System.currentTimeMillis. createHandler wraps
 * a new Handler on the given looper and callback in a HandlerScheduler, and onThreadBlocked does
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public class DefaultClock implements Clock {

  @Override
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public long uptimeMillis() {
    // uptimeMillis stops counting during deep sleep, while elapsedRealtime keeps counting through
    // it.
    return SystemClock.uptimeMillis();
  }

  @Override
  public MessageHandler createHandler(Looper looper, @Nullable Handler.Callback callback) {
    return new HandlerScheduler(new Handler(looper, callback));
  }

  @Override
  public void onThreadBlocked() {
  }
}

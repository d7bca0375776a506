/*
 * Declares a handler-style message queue with the same method names as android.os.Handler, using
 * PendingMessage in place of Message. Callers obtain messages by a what code, optional arg1/arg2
 * ints and an object, then send them or post runnables, immediately, delayed or at the queue
 * front.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface MessageHandler {
    PendingMessage obtainMessage(int what);

    PendingMessage obtainMessage(int what, @Nullable Object obj);

    PendingMessage obtainMessage(int what, int arg1, int arg2);

    PendingMessage obtainMessage(int what, int arg1, int arg2, @Nullable Object obj);

    Looper getLooper();

    boolean post(Runnable r);

    boolean postAtFrontOfQueue(Runnable r);

    void removeCallbacksAndMessages(@Nullable Object token);

    boolean sendEmptyMessage(int what);

    boolean sendEmptyMessageDelayed(int what, long delayMillis);

    boolean sendMessage(PendingMessage msg);

    boolean hasMessages(int what);

    void removeMessages(int what);

    boolean sendMessageDelayed(int what, int i);

    boolean postDelayed(Runnable r, long millis);

    /**
     * A message obtained from a MessageHandler; getTarget gives back that handler and sendToTarget
     * hands the message to it.
     */
    interface PendingMessage {
        MessageHandler getTarget();

        void sendToTarget();
    }
}

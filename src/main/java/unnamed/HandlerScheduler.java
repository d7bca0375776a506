/*
 * Adapts the MessageHandler interface to a single android.os.Handler by forwarding each call.
 * Obtained messages are wrapped in SystemMessage, so callers hold a PendingMessage instead of a
 * platform Message. Messages come from the platform pool and are handled on the handler's looper
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

/** A {@link MessageHandler} over an Android {@link Handler}. */
public class HandlerScheduler implements MessageHandler {
    /**
     * Every call goes to this one handler, so all work lands on its looper.
     */
    private final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public PendingMessage obtainMessage(int what) {
        // The message comes from the global pool with this handler as its target; sendToTarget or
        // sendMessage must follow, or the message is never recycled.
        return new SystemMessage(handler.obtainMessage(what));
    }

    @Override
    public PendingMessage obtainMessage(int what, @Nullable Object obj) {
        return new SystemMessage(handler.obtainMessage(what, obj));
    }

    @Override
    public PendingMessage obtainMessage(int what, int arg1, int arg2) {
        return new SystemMessage(handler.obtainMessage(what, arg1, arg2));
    }

    @Override
    public PendingMessage obtainMessage(int what, int arg1, int arg2, @Nullable Object obj) {
        return new SystemMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public Looper getLooper() {
        return handler.getLooper();
    }

    @Override
    public boolean post(Runnable r) {
        return handler.post(r);
    }

    @Override
    public boolean postAtFrontOfQueue(Runnable r) {
        // The runnable goes ahead of everything already queued.
        return handler.postAtFrontOfQueue(r);
    }

    @Override
    public void removeCallbacksAndMessages(@Nullable Object token) {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(token);
    }

    @Override
    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    @Override
    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public boolean sendMessage(PendingMessage msg) {
        // The cast accepts only messages obtained from a HandlerScheduler; any other
        // PendingMessage implementation throws ClassCastException.
        return handler.sendMessage(((SystemMessage) msg).message);
    }

    @Override
    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    @Override
    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    @Override
    public boolean sendMessageDelayed(int what, int delayMillis) {
        // Only the what code is sent, as an empty message; the int delay widens to long.
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public boolean postDelayed(Runnable r, long millis) {
        return handler.postDelayed(r, millis);
    }

    private final class SystemMessage implements PendingMessage {
        final Message message;

        SystemMessage(Message message) {
            this.message = message;
        }

        @Override
        public MessageHandler getTarget() {
            // Returns the scheduler, not the platform Handler, so callers stay on the
            // MessageHandler interface.
            return HandlerScheduler.this;
        }

        @Override
        public void sendToTarget() {
            // Enqueues on the handler that created the message.
            message.sendToTarget();
        }
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.Timeline;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeoutException;

/**
 * 定时消息封装
 */
public final class ScheduledMessage {
    private final MessageHandler messageHandler;

    private final MessageDispatcher dispatcher;
    private final Clock clock;
    private final Timeline timeline;
    private int type;
    @Nullable
    private Object payload;
    private Looper looper;
    private int windowIndex;
    private long positionMs;
    private boolean deleteAfterDelivery;
    private boolean sent;
    private boolean delivered;
    private boolean processed;
    private boolean canceled;

    public ScheduledMessage(
            MessageDispatcher dispatcher,
            MessageHandler messageHandler,
            Timeline timeline,
            int defaultWindowIndex,
            Clock clock,
            Looper defaultLooper) {
        this.dispatcher = dispatcher;
        this.messageHandler = messageHandler;
        this.timeline = timeline;
        this.looper = defaultLooper;
        this.clock = clock;
        windowIndex = defaultWindowIndex;
        positionMs = C.TIME_UNSET;
        deleteAfterDelivery = true;
    }

    /**
     * Sets the message type.
     */
    public ScheduledMessage setType(int type) {
        Preconditions.checkState(!sent);
        this.type = type;
        return this;
    }

    /**
     * Sets the message payload.
     */
    public ScheduledMessage setPayload(@Nullable Object payload) {
        Preconditions.checkState(!sent);
        this.payload = payload;
        return this;
    }

    /**
     * Sets the {@link Looper} that the message should be delivered to.
     */
    public ScheduledMessage setLooper(Looper looper) {
        Preconditions.checkState(!sent);
        this.looper = looper;
        return this;
    }

    /**
     * Sets a position in the current window at which the message will be delivered.
     */
    public ScheduledMessage setPosition(long positionMs) {
        Preconditions.checkState(!sent);
        this.positionMs = positionMs;
        return this;
    }

    @Deprecated
    public ScheduledMessage setHandler(Handler handler) {
        return setLooper(handler.getLooper());
    }

    /**
     * Sets a position in a window at which the message will be delivered.
     *
     * @param windowIndex the index of the window at which the message will be delivered
     * @param positionMs  the position in the window with index windowIndex at which the message will be
     *                    delivered
     * @return This message.
     * @throws IllegalSeekPositionException If the window index is negative, or the timeline is not
     *                                      empty and the index is not within the bounds of the timeline.
     */
    public ScheduledMessage setPosition(int windowIndex, long positionMs) {
        Preconditions.checkState(!sent);
        Preconditions.checkArgument(positionMs != C.TIME_UNSET);
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(timeline, windowIndex, positionMs);
        }
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        return this;
    }

    /**
     * Sets whether the message will be deleted once it has been delivered. Default is true.
     */
    public ScheduledMessage setDeleteAfterDelivery(boolean deleteAfterDelivery) {
        Preconditions.checkState(!sent);
        this.deleteAfterDelivery = deleteAfterDelivery;
        return this;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }

    public Looper getLooper() {
        return looper;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public boolean getDeleteAfterDelivery() {
        return deleteAfterDelivery;
    }

    /**
     * Returns the message target {@link MessageHandler}.
     */
    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Returns the timeline used for setting the position.
     */
    public Timeline getTimeline() {
        return timeline;
    }

    /**
     * Marks the message as processed.
     *
     * @param isDelivered Whether the message has been delivered to its target.
     */
    public synchronized void markProcessed(boolean isDelivered) {
        this.delivered = isDelivered | delivered;
        processed = true;
        notifyAll();
    }

    /**
     * Cancels sending the message.
     *
     * @return This message.
     */
    public synchronized ScheduledMessage cancel() {
        Preconditions.checkState(sent);
        canceled = true;
        markProcessed(/* isDelivered= */ false);
        return this;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public ScheduledMessage send() {
        Preconditions.checkState(!sent);
        if (positionMs == C.TIME_UNSET) {
            Preconditions.checkArgument(deleteAfterDelivery);
        }
        sent = true;
        dispatcher.dispatch(this);
        return this;
    }

    public synchronized boolean blockUntilProcessed() throws InterruptedException {
        Preconditions.checkState(sent);
        Preconditions.checkState(looper.getThread() != Thread.currentThread());
        while (!processed) {
            wait();
        }
        return delivered;
    }

    /**
     * Blocks the current thread until the message has been processed or the timeout elapses.
     *
     * @return Whether the message has been delivered.
     * @throws IllegalStateException If the message isn't sent, or if called on the looper thread.
     * @throws InterruptedException  If the current thread is interrupted.
     * @throws TimeoutException      If the time is exceeded.
     */
    public synchronized boolean waitUntilProcessed(long timeoutMs)
            throws InterruptedException, TimeoutException {
        Preconditions.checkState(sent);
        Preconditions.checkState(looper.getThread() != Thread.currentThread());
        long timeoutDeadlineMs = clock.elapsedRealtime() + timeoutMs;
        while (!processed && timeoutMs > 0) {
            clock.onThreadBlocked();
            wait(timeoutMs);
            timeoutMs = timeoutDeadlineMs - clock.elapsedRealtime();
        }
        if (!processed) {
            throw new TimeoutException("Message delivery timed out.");
        }
        return delivered;
    }

    /**
     * Dispatches messages.
     */
    public interface MessageDispatcher {

        /**
         * Dispatches the specified {@link ScheduledMessage}.
         *
         * @param message The {@link ScheduledMessage} to dispatch.
         */
        void dispatch(ScheduledMessage message);
    }

    /**
     * Handles received messages.
     */
    public interface MessageHandler {

        /**
         * Handles the specified type and payload.
         *
         * @param messageType the message type
         * @param payload     the message payload
         */
        void handleMessage(int messageType, @Nullable Object payload) throws ExoPlaybackException;
    }
}

/*
 * Fans events out to a set of listeners. Each event is queued with a snapshot of the current
 * listeners and run in order, and nested flushes do not reorder events. Every ListenerHolder
 * collects the integer flags it received since its last flush. Posting message 0 to the handler
 * later delivers those flags once per listener through the Event callback. Copies made by
 * copyWithFactory share the same listener set but use their own handler and queues.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher<T> {
    private static final int FLAG_NONE = 0;
    private final Clock handlerFactory;
    private final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
    private final ArrayDeque<Runnable> pendingQueue;
    private final ArrayDeque<Runnable> runningQueue;
    private final MessageHandler handler;
    private final Event<T> event;
    /**
     * Set by release; after that, add ignores new listeners.
     */
    private boolean released;

    public interface Event<T> {
        void onEvent(T t, FlagSet listenerState);
    }

    public interface Invoker<T> {
        void invoke(T t);
    }

    public EventDispatcher(Looper looper, Clock clock, Event<T> event) {
        this(new CopyOnWriteArraySet<>(), looper, clock, event);
    }

    private EventDispatcher(CopyOnWriteArraySet<ListenerHolder<T>> copyOnWriteArraySet, Looper looper, Clock clock, Event<T> event) {
        this.handlerFactory = clock;
        this.listeners = copyOnWriteArraySet;
        this.event = event;
        this.runningQueue = new ArrayDeque<>();
        this.pendingQueue = new ArrayDeque<>();
        // Messages on this handler go to dispatchMessage, which runs on the given looper's thread.
        this.handler = clock.createHandler(looper, message -> dispatchMessage(message));
    }

    private boolean dispatchMessage(Message msg) {
        Iterator<ListenerHolder<T>> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder<T> listenerHolder = it.next();
            listenerHolder.flush(this.event);
            // A listener's callback may have called flushEvents again and posted another message
            // 0; if so, that message will flush the remaining holders, so this pass stops.
            if (this.handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }

    public void clear() {
        this.listeners.clear();
    }

    /**
     * The copy shares this listener set, so adding or removing a listener in either dispatcher
     * affects both.
     */
    @CheckResult
    public EventDispatcher<T> copyWithFactory(Looper newLooper, Clock newClock, Event<T> newEvent) {
        return new EventDispatcher<>(this.listeners, newLooper, newClock, newEvent);
    }

    @CheckResult
    public EventDispatcher<T> copyWithLooper(Looper newLooper, Event<T> newEvent) {
        return copyWithFactory(newLooper, this.handlerFactory, newEvent);
    }

    public void add(T listener) {
        if (this.released) {
            return;
        }
        Preconditions.checkNotNull(listener);
        this.listeners.add(new ListenerHolder<>(listener));
    }

    public void flushEvents() {
        if (this.pendingQueue.isEmpty()) {
            return;
        }
        // At most one flush message is pending at a time. For example, three queueAndFlush calls
        // before the looper runs still lead to a single dispatchMessage.
        if (!this.handler.hasMessages(0)) {
            this.handler.sendMessage(this.handler.obtainMessage(0));
        }
        // The head runnable stays in runningQueue while it runs, so a flushEvents call made from
        // inside it sees a non-empty queue.
        boolean isRunning = !this.runningQueue.isEmpty();
        this.runningQueue.addAll(this.pendingQueue);
        this.pendingQueue.clear();
        // A flush further up the stack is already draining the queue.
        if (isRunning) {
            return;
        }
        while (!this.runningQueue.isEmpty()) {
            // Peek, run, then remove: removing only after run keeps the reentrancy check above
            // working. A nested event therefore runs after the current one instead of in the
            // middle of it.
            this.runningQueue.peekFirst().run();
            this.runningQueue.removeFirst();
        }
    }

    public int size() {
        return this.listeners.size();
    }

    public void queueAndFlush(int droppedEventFlag, Invoker<T> invoker) {
        queueEvent(droppedEventFlag, invoker);
        flushEvents();
    }

    public void queueEvent(final int droppedEventFlag, final Invoker<T> invoker) {
        // The snapshot fixes which listeners receive this event. Listeners added later miss it,
        // and removed ones are skipped because their holders are released.
        final CopyOnWriteArraySet listenerSnapshot = new CopyOnWriteArraySet(this.listeners);
        this.pendingQueue.add(new Runnable() {
            @Override
            public void run() {
                Iterator it = listenerSnapshot.iterator();
                while (it.hasNext()) {
                    ListenerHolder listenerHolder = (ListenerHolder) it.next();
                    listenerHolder.invoke(droppedEventFlag, invoker);
                }
            }
        });
    }

    public void remove(T listener) {
        // CopyOnWriteArraySet allows removal while iterating, and each holder is released first so
        // that its pending flags are delivered once.
        Iterator<ListenerHolder<T>> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder<T> listenerHolder = it.next();
            if (listenerHolder.value.equals(listener)) {
                listenerHolder.release(this.event);
                this.listeners.remove(listenerHolder);
            }
        }
    }

    public void release() {
        Iterator<ListenerHolder<T>> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder<T> listenerHolder = it.next();
            listenerHolder.release(this.event);
        }
        this.listeners.clear();
        this.released = true;
    }

    public static final class ListenerHolder<T> {
        private FlagSet.Builder flags;
        private boolean isReleased;
        private boolean needsFlush;
        public final T value;

        public ListenerHolder(T listener) {
            this.value = listener;
            this.flags = new FlagSet.Builder();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ListenerHolder.class != obj.getClass()) {
                return false;
            }
            ListenerHolder<?> listenerHolder = (ListenerHolder) obj;
            return this.value.equals(listenerHolder.value);
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        /**
         * Hands over the flags collected since the last flush and starts a new builder. For
         * example, invoke(3) then invoke(5) lead to one onEvent with the flags 3 and 5.
         */
        public void flush(Event<T> event) {
            if (this.isReleased || !this.needsFlush) {
                return;
            }
            FlagSet stateBuild = this.flags.build();
            this.flags = new FlagSet.Builder();
            this.needsFlush = false;
            event.onEvent(this.value, stateBuild);
        }

        public void release(Event<T> event) {
            this.isReleased = true;
            // Releasing delivers any pending flags one last time, but the builder is not reset.
            if (this.needsFlush) {
                event.onEvent(this.value, this.flags.build());
            }
        }

        public void invoke(int eventFlag, Invoker<T> invoker) {
            if (this.isReleased) {
                return;
            }
            // A flag of -1 runs the invoker and marks the holder for a flush without adding any
            // flag.
            if (eventFlag != -1) {
                this.flags.add(eventFlag);
            }
            this.needsFlush = true;
            invoker.invoke(this.value);
        }
    }
}

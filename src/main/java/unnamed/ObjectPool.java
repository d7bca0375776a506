/*
 * Keeps up to twenty reusable items in a FIFO queue. obtain hands back the oldest pooled item or
 * asks the subclass to build a new one. recycle returns an item to the queue only while it holds
 * fewer than twenty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {
    private static final int MAX_POOL_SIZE = 20;
    private final Queue<T> pool = newQueue(MAX_POOL_SIZE);

    public abstract T createItem();

    public T obtain() {
        T item = pool.poll();
        return item != null ? item : createItem();
    }

    public void recycle(T item) {
        if (pool.size() < MAX_POOL_SIZE) {
            pool.offer(item);
        }
    }

    public static <T> Queue<T> newQueue(int maxSize) {
        return new ArrayDeque<>(maxSize);
    }
}

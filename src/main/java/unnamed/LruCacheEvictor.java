/*
 * Evicts the least recently touched cache spans once the tracked size, plus any space being
 * requested, would go above maxCacheSize. The cache's spans are mirrored in a TreeSet ordered by
 * last touch time, and currentSize is kept in step through the add, remove and touch callbacks.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import com.google.android.exoplayer2.upstream.cache.Cache;

import java.util.Comparator;
import java.util.TreeSet;

public final class LruCacheEvictor implements CacheObserver {

    /**
     * Sorts the spans by {@code lastTouchTimestamp}.
     */
    private static final Comparator<CacheSpan> LEAST_RECENTLY_USED_COMPARATOR = (c, o) -> {
        // Equal timestamps fall back to the spans' natural order, so distinct spans touched at the
        // same time are not merged as duplicates in the TreeSet. Comparing with < instead of
        // returning the long delta avoids narrowing it to an int.
        long lastTouchTimestampDelta = (c.lastTouchTimestamp - o.lastTouchTimestamp);
        return lastTouchTimestampDelta == 0 ? c.compareTo(o) : (c.lastTouchTimestamp < o.lastTouchTimestamp) ? -1 : 1;
    };

    private final long maxCacheSize;
    private final TreeSet<CacheSpan> leastRecentlyUsed;
    private long currentSize;

    public LruCacheEvictor(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        this.leastRecentlyUsed = new TreeSet<>(LEAST_RECENTLY_USED_COMPARATOR);
    }


    private void evictCache(Cache cache, long requiredSpace) {
        // The loop never changes the set or currentSize itself; it moves forward only because
        // removeSpan leads back to onSpanRemoved, which drops the first span and subtracts its
        // length.
        while (currentSize + requiredSpace > maxCacheSize && !leastRecentlyUsed.isEmpty()) {
            cache.removeSpan(leastRecentlyUsed.first());
        }
    }

    @Override
    public void onCacheReady() {
        // no op
    }

    @Override
    public void onSpanChanged(Cache cache, String key, long oldLength, long newLength) {
        // A length of -1 skips eviction. Example: newLength 500, currentSize 900 and max 1000
        // evict oldest spans until currentSize is at most 500 or nothing is left.
        if (newLength != -1) evictCache(cache, newLength);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan span) {
        leastRecentlyUsed.remove(span);
        currentSize -= span.length;
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        leastRecentlyUsed.add(span);
        currentSize += span.length;
        evictCache(cache, 0);
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // A touch is handled as remove then add, which moves the span to the newest end and
        // replaces its old length with the new one.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

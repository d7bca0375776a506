/*
 * Extends ExoPlayer's cache listener with an enable flag, a per-URL span-change callback and a
 * readiness callback.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.Cache;

public interface CacheObserver extends Cache.Listener {
    
    boolean isEnabled();

    void onSpanChanged(Cache cache, String urlKey, long start, long end);

    void onCacheReady();
}

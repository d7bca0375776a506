package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Tracks the cached regions of a stream and maps positions in them to times.
 */
public final class CachedRegionTracker implements Cache.Listener {

  private static final String TAG = "CachedRegionTracker";

  /**
   * A value returned by {@link #getTimeMsForPosition(long)} when the corresponding time is
   * unknown, meaning that there is no data corresponding to the queried position.
   */
  public final static int NOT_FOUND = -1;
  /**
   * A value returned by {@link #getTimeMsForPosition(long)} for which the corresponding time is the
   * end of the stream.
   */
  public final static int END_OF_STREAM = -2;

  /**
   * A representation of a region in the cache. It stores the start and end offsets of the region
   * and the index of the chunk used to map its offsets to times.
   */
  public static class Region implements Comparable<Region> {

    public int index;
    public long startOffset;
    public long endOffset;

    public Region(long startOffset, long endOffset) {
      this.startOffset = startOffset;
      this.endOffset = endOffset;
    }

    @Override
    public int compareTo(Region another) {
      return Util.compareLong(startOffset, another.startOffset);
    }

  }

  private final Cache cache;
  private final String cacheKey;
  private final TreeSet<Region> regions;
  private final Region searchKey;
  private final ChunkIndex chunkIndex;

  /**
   * @param cache The cache to which the tracker is to be added as a listener.
   * @param cacheKey The key whose data should be tracked.
   * @param chunkIndex The chunk index of the stream with key {@code cacheKey}.
   */
  public CachedRegionTracker(Cache cache, String cacheKey, ChunkIndex chunkIndex) {
    this.cache = cache;
    this.cacheKey = cacheKey;
    this.chunkIndex = chunkIndex;
    this.regions = new TreeSet<>();
    this.searchKey = new Region(0, 0);

    synchronized (this) {
      NavigableSet<CacheSpan> existingSpans = cache.addListener(cacheKey, this);
      Iterator<CacheSpan> iterator = existingSpans.descendingIterator();
      while (iterator.hasNext()) {
        CacheSpan cacheSpan = iterator.next();
        addSpan(cacheSpan);
      }
    }
  }

  /**
   * Returns the approximate time at the end of the cached region that contains the given
   * position.
   *
   * @param position The position in the cached stream.
   * @return The time in milliseconds, or {@link #NOT_FOUND} if the time is unknown, or
   * {@link #END_OF_STREAM} if the region ends at the end of the stream.
   */
  public synchronized int getTimeMsForPosition(long position) {
    searchKey.startOffset = position;
    Region region = regions.floor(searchKey);
    if (region == null || position > region.endOffset || region.index == -1) {
      return NOT_FOUND;
    } else if (region.index == chunkIndex.length - 1
        && region.endOffset == chunkIndex.offsets[region.index] + chunkIndex.sizes[region.index]) {
      return END_OF_STREAM;
    } else {
      long offsetInChunkUs = chunkIndex.durationsUs[region.index]
          * (region.endOffset - chunkIndex.offsets[region.index]) / chunkIndex.sizes[region.index];
      return (int) ((chunkIndex.timesUs[region.index] + offsetInChunkUs) / 1000L);
    }
  }

  @Override
  public synchronized void onSpanRemoved(Cache cache, CacheSpan cacheSpan) {
    Region removedRegion = new Region(cacheSpan.position, cacheSpan.position + cacheSpan.length);
    Region floorRegion = regions.floor(removedRegion);
    if (floorRegion == null) {
      Log.e(TAG, "Removed a span we were not aware of");
    } else {
      regions.remove(floorRegion);
      if (floorRegion.startOffset < removedRegion.startOffset) {
        // Add remaining left part.
        Region newRegion = new Region(floorRegion.startOffset, removedRegion.startOffset);
        int index = Arrays.binarySearch(chunkIndex.offsets, newRegion.endOffset);
        newRegion.index = index < 0 ? -index - 2 : index;
        regions.add(newRegion);
      }
      if (floorRegion.endOffset > removedRegion.endOffset) {
        // Add remaining right part.
        Region newRegion = new Region(removedRegion.endOffset + 1, floorRegion.endOffset);
        newRegion.index = floorRegion.index;
        regions.add(newRegion);
      }
    }
  }

  @Override
  public synchronized void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
    addSpan(cacheSpan);
  }

  @Override
  public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
    // Do nothing.
  }

  /**
   * This method should be called when the tracker is no longer required.
   */
  public void release() {
    cache.removeListener(cacheKey, this);
  }

  private void addSpan(CacheSpan span) {
    Region newRegion = new Region(span.position, span.position + span.length);

    Region floorRegion = regions.floor(newRegion);
    Region ceilingRegion = regions.ceiling(newRegion);
    boolean floorConnects = areAdjacent(floorRegion, newRegion);
    boolean ceilingConnects = areAdjacent(newRegion, ceilingRegion);

    if (ceilingConnects) {
      if (floorConnects) {
        // Bridge between floor and ceiling regions.
        floorRegion.endOffset = ceilingRegion.endOffset;
        floorRegion.index = ceilingRegion.index;
      } else {
        // Extend the new region to the end of the ceiling region.
        newRegion.endOffset = ceilingRegion.endOffset;
        newRegion.index = ceilingRegion.index;
        regions.add(newRegion);
      }
      regions.remove(ceilingRegion);
    } else {
      if (floorConnects) {
        // Extend the floor region to the end of the new region.
        floorRegion.endOffset = newRegion.endOffset;
        // Move the index to the last chunk that starts at or before the new end of the region.
        int index = floorRegion.index;
        while (index < chunkIndex.length - 1
            && chunkIndex.offsets[index + 1] <= floorRegion.endOffset) {
          index++;
        }
        floorRegion.index = index;
      } else {
        // Add the new region on its own.
        int index = Arrays.binarySearch(chunkIndex.offsets, newRegion.endOffset);
        newRegion.index = index < 0 ? -index - 2 : index;
        regions.add(newRegion);
      }
    }
  }

  private boolean areAdjacent(@Nullable Region preceeding,
      @Nullable Region succeeding) {
    return preceeding != null && succeeding != null
        && preceeding.endOffset == succeeding.startOffset;
  }

}

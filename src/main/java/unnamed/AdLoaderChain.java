/*
 * Keeps the AdLoader objects of one ad slot in a doubly linked list, with headLoader and
 * tailLoader as its ends, and adds, removes and moves loaders to the front while writing each step
 * into traceBuffer. Each loader points back to the chain that owns it through setChain/getChain,
 * and removal uses that link to reach the right chain. Subclasses supply loading, showing, request
 * start, timeout handling and release through the abstract methods, which startLoader,
 * reportLoader, isHead, getBestLoader and requestNext call. tryLoad can replace the whole list
 * with a single loader taken from the cache managers. distributePrices turns a price map into
 * region records, stores them here and along a chain's parent path, and reports one chosen region
 * to the manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * 广告加载链的基类，维护 AdLoader 双向链表。
 */
public abstract class AdLoaderChain {
    /**
     * Region per price key, written by distributePrices on this chain and on each chain it walks;
     * it becomes null when the price map passed in is empty.
     */
    public Map<String, RegionLookup.Region> resultMap;
    public String logPrefix;
    public boolean started;
    public long timeoutMillis;
    /**
     * Last node of the list; addLoaderTail, appendLoader, removeLoader and setHead move it, and
     * addLoaderTail appends behind it.
     */
    public AdLoader tailLoader;
    /**
     * Set to true when appendLoader puts a loader at the front and when tryLoad makes a cached
     * loader the head without dropping a current loader.
     */
    public boolean requesting;
    /**
     * When true, reportLoader writes a bid record for each loader it handles; isBusy returns this
     * flag.
     */
    public boolean bidding;
    public boolean released;
    public boolean cancelled;
    /**
     * First node of the list; every walk (size, indexOf, areAllLoaded, canPrecede, isAcyclic)
     * starts here and follows getNext until null.
     */
    public AdLoader headLoader;
    /**
     * Must have exactly this chain's runtime class (see setParent); destroy and distributePrices
     * follow this link upward.
     */
    public AdLoaderChain parent;
    /**
     * Taken from the profile's ad slot; most lookups, cache queries and reports go through it.
     */
    public final AdLoadManager2 callback;
    public String adUnitId;
    /**
     * When zero, distributePrices also gives every loader in the list its own region.
     */
    public final int loaderCount;
    public final String sourceId;
    public final String adType;
    public final String posName;
    @Nullable
    public AdCallback eventListener;
    public final AdContainer container;
    public final Context appContext;
    /**
     * Passed to RegionLookup.findRegion along with the placement key and price.
     */
    private final int orientation;
    public DeviceProfile.TokenRecord tokenRecord;
    public int weight;
    public boolean paused;
    /**
     * Built from the manager's pending key plus a decoded suffix; used as the tag for every
     * AdLogger call in this class.
     */
    public String logTag;
    public List<AdLoader> loaderList;
    public boolean useCache;
    /**
     * Trace of list operations, appended to by detach, appendLoader, addLoaderTail, setHead,
     * logChain and tryLoad; isAcyclic sends its contents through AdReporter.reportTrace when it
     * finds a cycle.
     */
    public StringBuffer traceBuffer;
    public boolean debugMode;
    public boolean trackingEnabled;
    @Nullable
    public final String placementKey;
    /**
     * Passed as the first argument of RegionLookup.findRegion in distributePrices.
     */
    public final int timeoutSeconds;
    public boolean destroyed;
    public int logFlag = android.util.Log.DEBUG;
    /**
     * Bound to the main looper, so the chain can be built on any thread; destroy drops every
     * callback and message still queued on it.
     */
    public final Handler mainHandler;

    /**
     * Copies slot, identity and listener values out of the profile once, so later changes to the
     * profile do not reach this chain.
     */
    public AdLoaderChain(DeviceProfile profile) {
        this.callback = profile.getAdSlot();
        this.adUnitId = profile.getAppVersion();
        this.loaderCount = profile.getSdkVersion();
        this.sourceId = profile.getPackageName();
        this.adType = profile.getDeviceId();
        // Dereferences the ad slot taken from the profile, so a profile without one makes
        // construction throw a NullPointerException.
        this.posName = callback.getPosName();
        this.eventListener = profile.getListener();
        this.container = profile.getImageInfo();
        this.appContext = profile.getContext();
        this.orientation = profile.getOrientation();
        this.tokenRecord = profile.getKey();
        this.weight = profile.getDensityDpi();
        this.paused = false;
        StringBuilder sb = new StringBuilder();
        sb.append(callback.getPendingKey());
        sb.append(StringDecoder.decode(""));
        this.logTag = sb.toString();
        this.loaderList = new ArrayList<>();
        // Read once here; later changes in AdConfigProvider do not update this chain.
        this.useCache = AdConfigProvider.getInstance().needsRefresh();
        this.traceBuffer = new StringBuffer();
        this.debugMode = profile.isDebug();
        this.trackingEnabled = profile.isVerified();
        this.placementKey = profile.getLocale();
        this.timeoutSeconds = profile.getBuildNumber();
        this.destroyed = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unlinks a loader from the chain that owns it. A loader owned by another chain is handed to
     * that chain, and a loader with no chain only adds to the trace. When skipDetach is true,
     * release() is called on the loader only if this chain owns it, whether or not the walk found
     * it in the list.
     */
    private void removeLoader(AdLoader loader, boolean skipDetach) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return;
        }
        AdLoaderChain chain = loader.getChain();
        // The walk ends on the loader or on null; the following test turns the case of an empty
        // list, where both are null, into "not found".
        if (chain == this) {
            AdLoader curr = this.headLoader;
            if (loader != curr) {
                while (curr != null && curr != loader) {
                    curr = curr.getNext();
                }
                if (curr == this.headLoader) {
                    curr = null;
                }
            }
            // Example: removing B from A<->B<->C sets A.next to C and C.prev to A; removing C, the
            // tail, moves tailLoader back to B and clears B.next.
            if (curr != null) {
                if (curr == this.headLoader) {
                    this.headLoader = curr.getNext();
                } else if (curr == this.tailLoader) {
                    this.tailLoader = curr.getPrev();
                    if (curr.getPrev() != null) {
                        curr.getPrev().setNext(null);
                    }
                } else {
                    if (curr.getPrev() != null) {
                        curr.getPrev().setNext(curr.getNext());
                    }
                    if (curr.getNext() != null) {
                        curr.getNext().setPrev(curr.getPrev());
                    }
                }
                // The removed node loses both links, so a later appendLoader or addLoaderTail
                // starts from a node with no old neighbours.
                curr.setPrev(null);
                curr.setNext(null);
            }
            if (skipDetach) {
                loader.release();
            }
        } else if (chain != null) {
            chain.removeLoader(loader, skipDetach);
        } else {
            // 不属于任何链却仍有前后引用，仅记录
            if (loader.getPrev() != null || loader.getNext() != null) {
                this.traceBuffer.append(StringDecoder.decode(""));
                this.traceBuffer.append(StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Runs at most once per loader: once started is set, this method and reportLoader return at
     * once. The flag is set before startRequest, so a call made during startRequest does not start
     * the loader again.
     */
    private void startLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader.started) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833806L) {
                System.out.println(l + "");
            }
            return;
        }
        // prepare() runs before the subclass sees the loader in startRequest.
        loader.prepare();
        loader.started = true;
        startRequest(loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
    }

    /**
     * Takes the timeout path instead of the request path. It uses the same started flag as
     * startLoader, so whichever of the two runs first for a loader is the only one that does any
     * work.
     */
    private void reportLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader.started) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833806L) {
                System.out.println(l + "");
            }
            return;
        }
        loader.prepare();
        loader.started = true;
        onLoaderTimeout(loader);
        // Only while bidding is set is the loader's config, display key, platform, source,
        // priority, ratio and checksum written to BidRecordCache, with the current time.
        if (bidding) {
            BidRecordCache.getInstance().recordBid(false, loader.getConfig().getAdId(), loader.getDisplayKey(),
                    loader.getConfig().getPlatform(), loader.getSourceName(),
                    loader.getPriority(), loader.getConfig().getRatio(), loader.getConfig().getChecksum(), false, System.currentTimeMillis());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns true only when a cached loader has been made the head through setHead. It returns
     * false when the manager is missing or not ready, and when no cached loader fits. With a null
     * loader, a cached loader is taken whenever one is found. With a given loader, the swap
     * happens only when the cached loader ranks strictly higher.
     */
    public boolean tryLoad(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadManager2 manager = callback;
        if (manager != null) {
            if (!manager.isReady()) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return false;
            }
            AdLoader cachedLoader = AdCacheManager.getMetrics().createLoader(callback.getSlotIndex(), callback.getLogTag(), callback.getCachedAdUnitId(), false);
            if (cachedLoader != null) {
                // A cached loader that already belongs to this chain's manager is not reused; that
                // branch only logs.
                if (cachedLoader.getLoadManager() != callback) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    if (loader == null) {
                        // 查询缓存
                        AdLoader cachedLoader2 = AdCacheManager.getMetrics().obtainLoader(callback.getSlotIndex(), callback.getLogTag(), callback.getCachedAdUnitId());
                        if (cachedLoader2 != null) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            traceBuffer.append(StringDecoder.decode(""));
                            setHead(cachedLoader2);
                            requesting = true;
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1747991833805L) {
                                System.out.println(l + "");
                            }
                            return true;
                        }
                    } else if (loader.getRank() < cachedLoader.getRank()) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                        AdLoader cachedLoader2 = AdCacheManager.getMetrics().obtainLoader(callback.getSlotIndex(), callback.getLogTag(), callback.getCachedAdUnitId());
                        if (cachedLoader2 != null) {
                            //将当前的loader执行上报
                            traceBuffer.append(StringDecoder.decode(""));
                            // The superseded loader is detached and released through enqueue, then
                            // reported under posName and tracked by its own manager, before the
                            // cached one takes the head.
                            enqueue(loader);
                            reportLoaderEvent(posName, loader);
                            if (loader.getLoadManager() != null) {
                                loader.getLoadManager().trackLoader(loader.getPosId(), loader);
                            }

                            traceBuffer.append(StringDecoder.decode(""));
                            setHead(cachedLoader2);
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1747991833805L) {
                                System.out.println(l + "");
                            }
                            return true;
                        }
                    }
                } else {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                }
            } else {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                // With no cached loader, a bottom-pool loader is tried, but only when the pool
                // allows showing for this tag and no loader was passed in.
                boolean hasFilledSplashAd = BottomAdPoolManager.getInstance().canShowAd(callback.getLogTag(), PositionCacheManager.getPositionConfig(callback.getLogTag()));
                if (loader == null && hasFilledSplashAd) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    AdLoader nextAdLoader = AdCacheManager.getTracker().obtainLoader(callback.getStatusText(), null, null);
                    if (nextAdLoader != null) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + nextAdLoader.getSourceName() + StringDecoder.decode("") + nextAdLoader.getPositionIndex());
                        traceBuffer.append(StringDecoder.decode(""));
                        setHead(nextAdLoader);
                        requesting = true;
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1747991833805L) {
                            System.out.println(l + "");
                        }
                        return true;
                    }
                } else if (!hasFilledSplashAd) {
                    AdLogger.w(logTag, StringDecoder.decode("") + callback.getLogTag() + StringDecoder.decode(""));
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return false;
    }

    public String getAdUnitId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adUnitId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    public boolean isPaused() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = paused;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * isAcyclic uses this check to stop its walk early.
     */
    public boolean isValid(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = loader.isAvailable();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Appends source names from loader onward and stops after loader2, so the walk ends even on a
     * cyclic list as long as loader2 lies on the path; with a null loader2 it runs to the end.
     */
    public void logChain(AdLoader loader, AdLoader loader2) {
        long currentTimeMillis = System.currentTimeMillis();
        while (loader != null) {
            traceBuffer.append(loader.getSourceName());
            traceBuffer.append(StringDecoder.decode(""));

            if (loader == loader2) {
                loader = null;
            } else {
                loader = loader.getNext();
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Unlinks the loader and releases it through detach with true; tryLoad uses it to drop a
     * superseded loader, and setHead uses it on a loader that has no chain.
     */
    public void enqueue(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        detach(loader, true);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    public long getTimeoutMillis() {
        long currentTimeMillis = System.currentTimeMillis();
        long value = timeoutMillis;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Moves a loader to the front. A loader that is already the head only adds to the trace.
     * Otherwise it is unlinked from its old place without release, linked before the old head,
     * given this chain, and started with its index, which is 0 at the head.
     */
    public void appendLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getWeight()).append(StringDecoder.decode(""));

        if (loader == headLoader) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return;
        }
        traceBuffer.append(StringDecoder.decode(""));

        detach(loader, false);
        if (headLoader != null) {
            headLoader.setPrev(loader);
            loader.setNext(headLoader);

            // Example: with the list [B], adding A gives [A,B], and B, having no successor, is set
            // as tail; with [B,C] the tail stays C.
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            // On an empty list the loader becomes the only node, both head and tail.
            loader.setPrev(null);
            loader.setNext(null);
            tailLoader = loader;
        }
        headLoader = loader;
        requesting = true;

        loader.setChain(this);
        loader.start(indexOf(loader));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Walks from the head with a set of visited nodes. It returns false as soon as a loader fails
     * isValid. On meeting a visited node it traces the path, cuts the link leading from that
     * node's prev, reports the trace and returns true, so true means "no invalid loader" and can
     * follow a repaired cycle.
     */
    public boolean isAcyclic() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader currentLoader = this.headLoader;
        Set<AdLoader> visitedLoader = new HashSet<>();
        while (currentLoader != null) {
            if (!isValid(currentLoader)) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return false;
            }
            if (visitedLoader.contains(currentLoader)) {
                // 发现环：记录链路后在重复节点之前断开
                traceBuffer.append(StringDecoder.decode(""));
                // The trace covers the head up to the first pass over the repeated node, because
                // logChain stops at it.
                logChain(headLoader, currentLoader);
                traceBuffer.append(StringDecoder.decode(""));
                // The cut is made through the repeated node's prev pointer; the walk ends right
                // after, without checking the rest.
                AdLoader prevLoader = currentLoader.getPrev();
                if (prevLoader != null) {
                    prevLoader.setNext(null);
                }
                AdReporter.reportTrace(1, traceBuffer.toString());
                currentLoader = null;
            } else {
                visitedLoader.add(currentLoader);
                currentLoader = currentLoader.getNext();
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return true;
    }

    public boolean isCancelled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = cancelled;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Only the head is cancelled when z is true; later loaders are not cancelled and tailLoader
     * keeps its value.
     */
    public void clearChain(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return;
        }
        if (z) {
            loader.cancel();
        }
        this.headLoader = null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Hands startLoader to TaskRunner, so the request starts outside the caller's frame; the
     * started flag still keeps it to one run.
     */
    public void postStart(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskRunner.execute(() -> startLoader(loader), false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * 查找可用的加载器。
     */
    public AdLoader[] findLoaders(AdLoader previous, boolean needPrefetch) {
        // Delegates to AdSelector with this chain's source id and manager; the final argument is
        // always false here.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] loaders = AdSelector.fetchBestLoaders(sourceId, callback, previous, needPrefetch, false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loaders;
    }

    /**
     * The loader argument is not read; only the chain's ad unit id is marked on the manager.
     */
    public void addMask(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        getCallback().markLoaded(adUnitId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Requires the exact same runtime class, so a subclass or superclass parent throws
     * IllegalArgumentException and a null parent throws NullPointerException from getClass().
     */
    public void setParent(AdLoaderChain parent) {
        long currentTimeMillis = System.currentTimeMillis();
        if (parent.getClass() != getClass()) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            throw e;
        }
        this.parent = parent;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Writes the loader's source name and weight to the trace before removal, so the trace shows
     * each attempt even when the loader is not in the list.
     */
    public void detach(AdLoader loader, boolean skipDetach) {
        long currentTimeMillis = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getWeight()).append(StringDecoder.decode(""));
        removeLoader(loader, skipDetach);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * The manager builds the loader from the key, this chain's ad unit id and the type.
     */
    public AdLoader findLoader(String key, int type) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = callback.createLoader(key, adUnitId, type);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * Same as pollLoader with skipDuplicates false.
     */
    public AdLoader pollNextLoader(boolean skip) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = pollLoader(skip, false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * Appends at the tail, then gives the loader this chain and starts it with its new position.
     * It relies on tailLoader being set whenever headLoader is. Example: with [A,B], adding C
     * links B.next to C and C.prev to B, and starts C with index 2.
     */
    public void addLoaderTail(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getWeight()).append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNext(loader);
            loader.setPrev(tailLoader);
        }
        tailLoader = loader;

        loader.setChain(this);
        loader.start(indexOf(loader));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    public void addObserver(Observer observer) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    public AdLoaderChain getParent() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderChain value = parent;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Orders by rank, then subRank, then weight, returning 1 when loader1 is greater and -1
     * otherwise. Two non-null loaders never give 0, so full ties give -1. Null ranks below any
     * loader, and two nulls give 0. Example: ranks 3 and 3, subRanks 1 and 2, gives -1.
     */
    public int compareLoaders(AdLoader loader1, AdLoader loader2) {
        long currentTimeMillis = System.currentTimeMillis();
        int result = -1;
        if (loader1 != null && loader2 != null) {
            if (loader1.getRank() == loader2.getRank()) {
                if (loader1.getSubRank() == loader2.getSubRank()) {
                    if (loader1.getWeight() > loader2.getWeight()) {
                        result = 1;
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1747991833805L) {
                        System.out.println(l + "");
                    }
                    return result;
                }
                if (loader1.getSubRank() > loader2.getSubRank()) {
                    result = 1;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return result;
            }
            if (loader1.getRank() > loader2.getRank()) {
                result = 1;
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return result;
        }
        if (loader1 != null && loader2 == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return 1;
        }
        if (loader1 == null && loader2 != null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return -1;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return 0;
    }

    /**
     * First pass: finds the highest non-negative price, its key, and the mean over non-negative
     * entries. It then adds a mean entry to the caller's map, which the second pass also visits.
     * Second pass: looks up a region per key, fills it with the highest price, mean and top key,
     * and dispatches it. It then stores the map and sends one region to the manager.
     */
    public void distributePrices(Map<String, Double> priceMap, AdLoaderChain chain) {
        long currentTimeMillis = System.currentTimeMillis();
        // Starts as a decoded key; it only changes when some price is strictly above zero, because
        // the maximum starts at 0.0 and the comparison is strict.
        String availableKey = StringDecoder.decode("");
        AdLoadManager2.TimedCalls strategy = new AdLoadManager2.TimedCalls(callback);
        RegionLookup.Region chainRegion;
        Map<String, RegionLookup.Region> regionMap;
        double mediumValue;
        double sortedPrices;

        if (priceMap.size() > 0) {
            regionMap = new HashMap<>();
            sortedPrices = 0.0;

            // 计算最高值与平均值
            double totalValue = 0.0;
            int availableCount = 0;
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                double value = entry.getValue().doubleValue();
                String key = entry.getKey();

                // Negative prices are left out of the maximum, the sum and the count.
                if (value < 0.0) continue;

                availableCount++;

                if (sortedPrices < value) {
                    availableKey = key;
                    sortedPrices = value;
                }
                totalValue += value;
            }

            // Guards the division: when every price is negative or zero, availableCount may be 0
            // and the mean is set to 0.0. Example: {a=2.0, b=4.0, c=-1.0} gives maximum 4.0 at b,
            // count 2, sum 6.0, mean 3.0.
            if (totalValue > 0.0) {
                mediumValue = totalValue / availableCount;
            } else {
                mediumValue = 0.0;
            }

            priceMap.put(StringDecoder.decode(""), mediumValue);

            chainRegion = null;
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                String key = entry.getKey();
                String keyStr = StringDecoder.decode("").equals(key) ? StringDecoder.decode("") : key;

                RegionLookup.Region region = null;
                // With a null chain no lookup happens, so every key maps to a null region and the
                // default region below is used.
                if (chain != null) {
                    double price = entry.getValue().doubleValue();
                    boolean useDefault = false;

                    // A negative price is replaced by the highest price and marked, so its region
                    // later gets the top key as tag; in the example, c is looked up at 4.0 with
                    // tag b.
                    if (price < 0.0) {
                        useDefault = true;
                        price = sortedPrices;
                    }

                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + placementKey + StringDecoder.decode("") + keyStr
                            + StringDecoder.decode("") + price + StringDecoder.decode(""));

                    region = RegionLookup.findRegion(timeoutSeconds, placementKey, orientation, price, key);

                    // The first entry seen sets the chain region, even a null one, which the next
                    // entry then replaces; the top key's region overwrites it when reached.
                    if (chainRegion == null || key.equals(availableKey)) {
                        chainRegion = region;
                    }

                    // No region for this key and price: the chain's source id is marked as
                    // reported with AdConfigProvider, and the null region is still stored in the
                    // map.
                    if (region == null) {
                        AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + placementKey + StringDecoder.decode("") + keyStr
                                + StringDecoder.decode("") + price + StringDecoder.decode(""));
                        AdConfigProvider.getInstance().markKeyReported(chain.getSourceId());
                    } else {
                        region.start = sortedPrices;
                        region.end = mediumValue;
                        region.code = availableKey;

                        if (useDefault) {
                            region.tag = availableKey;
                        }

                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + placementKey + StringDecoder.decode("") + keyStr
                                + StringDecoder.decode("") + price + StringDecoder.decode("") + region.describe());
                        strategy.dispatch(region);
                    }
                }
                regionMap.put(key, region);
            }

            // With loaderCount zero, every loader in the list gets the region stored under its
            // tag's price, or a new one built from the placement key, highest price, mean and top
            // key.
            if (loaderCount == 0) {
                for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
                    RegionLookup.Region region = regionMap.get(loader.getTag().getPrice());
                    if (region == null) {
                        region = RegionLookup.Region.create(placementKey, sortedPrices, mediumValue, availableKey);
                    }
                    loader.setRegion(region, null);
                }
            }
        } else {
            regionMap = null;
            chainRegion = null;
            sortedPrices = 0.0;
            mediumValue = 0.0;
        }

        resultMap = regionMap;

        // Falls back to a region built from the same four values when no lookup produced one, so
        // the manager always receives a region.
        if (chainRegion == null) {
            chainRegion = RegionLookup.Region.create(placementKey, sortedPrices, mediumValue, availableKey);
        }
        if (getCallback() != null) {
            getCallback().recordLoadResult(adUnitId, chainRegion);
        }

        // Each chain from the given one upward gets the same map. Only the ancestors that are
        // BiddingLoaderChain receive winningInfo, because the type check runs after stepping to
        // the parent, so the given chain itself never does.
        AdLoaderChain chain2 = chain;
        while (chain2 != null) {
            chain2.resultMap = regionMap;
            chain2 = chain2.parent;
            if (chain2 instanceof BiddingLoaderChain) {
                ((BiddingLoaderChain) chain2).winningInfo = chainRegion;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
    }

    /**
     * True only when every loader is ready and not blocking; an empty list gives true.
     */
    public boolean areAllLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        while (loader != null) {
            if (!loader.ready || loader.blocking) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return false;
            }
            loader = loader.getNext();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return true;
    }

    public int getCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = loaderCount;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    public boolean isEmpty() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = headLoader == null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Loads only a loader whose position id equals this chain's ad unit id and whose pending count
     * is zero, and only while the manager exists and is ready.
     */
    public void onLoaded(@Nullable AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader != null && getAdUnitId().equals(loader.getPosId())
                && loader.getPending() == 0) {
            AdLoadManager2 manager = callback;
            if (manager != null && manager.isReady()) {
                loader.load();
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
    }

    public boolean isRequesting() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = requesting;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Compares by identity with the subclass's pick from fetchNextLoader(false); a null pick gives
     * false.
     */
    public boolean isHead(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader test = fetchNextLoader(false);
        boolean result = test != null && test == loader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return result;
    }

    public boolean hasActiveBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = getCallback() != null && getCallback().isBidding();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * Only a root chain calls release, and only when isAcyclic finds no invalid loader; that check
     * may also cut a cycle as a side effect.
     */
    public void requestNext() {
        long currentTimeMillis = System.currentTimeMillis();
        if (parent == null && isAcyclic()) {
            AdLogger.w(logTag, logPrefix + StringDecoder.decode(""));
            release();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Walks the nodes ahead of the loader and fails when one is not ready, or is blocking and not
     * resolved. The walk stops at the first node that outweighs the loader, and that node is not
     * checked. Example: head weight 1 is checked, the next has weight 3, the loader's weight is 2,
     * so the walk stops and returns true.
     */
    public boolean canPrecede(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != null && current != loader) {
            if (!current.ready) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return false;
            }
            if (current.blocking && !current.resolved) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833805L) {
                    System.out.println(l + "");
                }
                return false;
            }
            current = current.getNext();
            if (current == null || current.getWeight() > loader.getWeight()) {
                break;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return true;
    }

    public boolean isDestroyed() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = destroyed;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Counts nodes by following getNext from the head; an empty list gives 0.
     */
    public int size() {
        long currentTimeMillis = System.currentTimeMillis();
        int count = 0;
        AdLoader loader = this.headLoader;
        while (loader != null) {
            loader = loader.getNext();
            count++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return count;
    }

    /**
     * Only blocking loaders are candidates. A later one replaces the current pick only when it has
     * a higher rank, then subRank, then weight, so full ties keep the earlier one. It returns null
     * for a null or empty list or when none is blocking.
     */
    public AdLoader pickBest(List<AdLoader> list) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = null;

        if (list == null || list.size() == 0) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return null;
        }

        for (AdLoader next : list) {
            if (next.blocking) {
                if (loader == null) {
                    loader = next;
                } else if (loader.getRank() < next.getRank()) {
                    loader = next;
                } else if (loader.getRank() == next.getRank()) {
                    if (loader.getSubRank() < next.getSubRank()) {
                        loader = next;
                    } else if (loader.getSubRank() == next.getSubRank()) {
                        if (loader.getWeight() < next.getWeight()) {
                            loader = next;
                        }
                    }
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * Single-loader form of findLoaders, without the trailing false argument.
     */
    public AdLoader findNextLoader(AdLoader previous, boolean needPrefetch) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = AdSelector.fetchBestLoader(sourceId, callback, previous, needPrefetch);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public int getOrientation() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = orientation;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return value;
    }

    public boolean isBusy() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = bidding;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Marks this chain released, drops its listener and main-thread messages, and destroys every
     * ancestor in turn up to the root; child chains are not touched.
     */
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        this.released = true;
        this.eventListener = null;

        AdLoaderChain parent = this.parent;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Hands reportLoader to TaskRunner, as postStart does for startLoader.
     */
    public void postReport(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskRunner.execute(() -> reportLoader(loader), false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    public String getSourceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = sourceId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Returns the first loader whose ready flag is false, or null when the list is empty or every
     * loader is ready.
     */
    public AdLoader getFirstAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        while (true) {
            if (loader == null) {
                loader = null;
                break;
            }
            if (!loader.ready) {
                break;
            }
            loader = loader.getNext();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * Asks the subclass for its pick with true, where isHead passes false.
     */
    public AdLoader getBestLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = fetchNextLoader(true);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * Checks whether the loader's ad id, or in debug builds a non-empty channel override, is
     * already cached for the loader's source. If so, it marks the loader with flag 8 and as
     * consumed and returns true. An empty code skips the check and returns false.
     */
    public boolean tryShow(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String code = loader.adInfo.getAdId();
        if (AppFacade.isDebugBuild() && !TextUtils.isEmpty(AdLoaderManager.channel)) {
            // The override is written into the ad info as well as used as the code, so the loader
            // itself carries the changed endpoint.
            loader.adInfo.setEndpoint2(AdLoaderManager.channel);
            code = AdLoaderManager.channel;
        }

        if (!TextUtils.isEmpty(code)) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + loader.getLoaderName()
                    + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""));
            boolean isCached = AdLoaderManager.isCached(loader.getSourceName(), code);
            if (isCached) {
                AdLogger.i(logTag, StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + code + StringDecoder.decode(""));
                // Flag 8 is what createError later turns into code 605.
                loader.addFlag(8);
                loader.setConsumed(true);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1747991833806L) {
                    System.out.println(l + "");
                }
                return true;
            } else {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
        return false;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        this.timeoutMillis = timeoutMillis;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
    }

    /**
     * The manager makes the choice; this chain adds nothing beyond passing both flags.
     */
    public AdLoader pollLoader(boolean skip, boolean skipDuplicates) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = callback.selectBestLoader(skip, skipDuplicates);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return loader;
    }

    /**
     * The error with code 515 reaches the listener even for a null loader; the result report, with
     * the loader's config and the manager's session manager or null, is sent only for a non-null
     * loader.
     */
    public void reportFailure(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdError2 err = new AdError2();
        err.setErrorCode(515);
        err.setMessage(StringDecoder.decode(""));
        dispatchError(err);
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return;
        }
        AdLoadManager2 manager = callback;
        AdReporter.reportAdResult(loader.getConfig(), manager != null ? manager.getSessionManager() : null, 515,
                StringDecoder.decode(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Makes one loader both head and tail. Previous nodes are not unlinked or released, they
     * simply stop being reachable from this chain. Only a loader with no chain is passed through
     * enqueue, which then only adds to the trace, and then tied to this chain; a loader owned
     * elsewhere keeps its owner.
     */
    public void setHead(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode(""));
        headLoader = loader;
        tailLoader = loader;
        if (loader.getChain() == null) {
            traceBuffer.append(StringDecoder.decode(""));
            enqueue(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setChain(this);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    public BidResult getBidResult() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return null;
    }

    /**
     * Code table: flag 8 gives 605 whatever the booleans; otherwise success or filledOto gives
     * 503, and neither gives -500. Example: success false, filledOto true, no flag gives 503. The
     * description depends on success, and on flag 8 when success is true.
     */
    public AdError2 createError(AdLoader loader, boolean success, boolean filledOto) {
        long currentTimeMillis = System.currentTimeMillis();
        String description;
        int code;
        if (success) {
            description = loader.hasFlag(8) ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            description = StringDecoder.decode("");
        }
        if (loader.hasFlag(8)) {
            code = 605;
        } else if (success || filledOto) {
            code = 503;
        } else {
            code = -500;
        }
        AdError2 error = new AdError2(code, description);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833806L) {
            System.out.println(l + "");
        }
        return error;
    }

    public AdLoadManager2 getCallback() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadManager2 value = callback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833804L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Forwards to the manager's trackLoader with the given type; tryLoad passes posName.
     */
    public void reportLoaderEvent(String type, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        callback.trackLoader(type, loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Does nothing when no listener is set, as after destroy.
     */
    public void dispatchError(AdError2 err) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback listener = eventListener;
        if (listener == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return;
        }
        listener.onAdError(err);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
    }

    /**
     * Gives the position counted from the head, -1 on an empty list, and the node count when the
     * loader is absent. Example: in [A,B], B gives 1 and an absent X gives 2.
     */
    public int indexOf(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader curr = headLoader;
        if (curr == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1747991833805L) {
                System.out.println(l + "");
            }
            return -1;
        }
        int idx = 0;
        while (curr != null && curr != loader) {
            curr = curr.getNext();
            idx++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1747991833805L) {
            System.out.println(l + "");
        }
        return idx;
    }

    // 抽象方法，子类必须实现
    public abstract void load();

    public abstract void showAd(Activity activity, int flags);

    /**
     * isHead calls this with false and getBestLoader with true; the chosen loader comes back to
     * them.
     */
    public abstract AdLoader fetchNextLoader(boolean success);

    public abstract boolean hasPendingRequest();

    /**
     * Called by reportLoader once per loader, after prepare and the started flag.
     */
    public abstract void onLoaderTimeout(AdLoader loader);

    /**
     * Called by startLoader once per loader, after prepare and the started flag.
     */
    public abstract void startRequest(AdLoader loader);

    /**
     * requestNext calls this on a root chain whose walk found no invalid loader.
     */
    public abstract void release();

    public abstract void cancel();

    /** Starts this node's load; a node without its own start loads at once. */
    public void startLoad() {
        // Goes straight to the subclass's load with no checks of its own.
        load();
    }

    /** Whether this node heads its manager's chain. */
    public boolean isHead() {
        // Compares by identity the manager's current ad result with this chain; a missing manager
        // gives false.
        return callback != null && callback.getAdResult() == this;
    }

    /** Whether a better loader than the given one is at hand to take its place. */
    public boolean isShowLimited(AdLoader loader) {
        // Asks the selector for a replacement with the given loader as the previous one and
        // prefetch off; any non-null answer means true.
        return AdSelector.fetchBestLoader(sourceId, callback, loader, false) != null;
    }
}

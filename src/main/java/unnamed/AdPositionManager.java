/*
 * Keeps one mutable AdPositionConfig record for a single ad position, fills it from position
 * config, loader and chain state, and hands it to AdReporter at set points. A load cycle starts in
 * tryLoad, which goes through ensureInitialized and prepareLoad to loadAd. loadAd may create a
 * session key through updateStatus, updateSourceId and initCache, copies pricing, computes a chain
 * code with resolveChain, and reports the config. Later, handleLoaderReady or handleLoadError
 * leads to handleLoadResult, which stores a rank from resolveResult and reports the record through
 * persistChain. It also clears the initialized and loading flags, so the next tryLoad starts a new
 * session. fillPositionConfig re-initialises the record, and reset clears its per-load fields.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位信息管理工具类，用于管理广告位信息。
 */
public class AdPositionManager {

    /**
     * Status codes written by applyDefaultConfig and applyStrategyConfig. Only STATE_LOADING
     * changes behaviour: updateStatus acts on it, and loadAd uses it to pick default price fields.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final boolean DEBUG_ENABLED = false;
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    /**
     * Uptime of the first tryLoad since construction or the last reset. Null means none has been
     * recorded yet, and recordTimestamp then falls back to the current uptime.
     */
    private Long startTime;
    private final String positionId;
    /**
     * The single record every method reads and writes and every report sends; getPositionState
     * hands out this same instance.
     */
    private final AdPositionConfig positionState;
    /**
     * Set when initCache generates a session key, and cleared by handleLoadResult when it reports.
     */
    private final AtomicBoolean initialized;
    /**
     * Set by loadAd only after its session-key and ad-id checks pass, and cleared together with
     * initialized.
     */
    private final AtomicBoolean loading;

    /**
     * Both flags start false, so the first tryLoad always generates a session key before loading.
     */
    public AdPositionManager(String id) {
        positionId = id;
        positionState = new AdPositionConfig();
        positionState.init(id);
        initialized = new AtomicBoolean(false);
        loading = new AtomicBoolean(false);
    }

    /**
     * Returns the node unchanged unless it is an AdScheduler with a count of 0, in which case its
     * parent layer is returned instead. That parent may be null, which both callers turn into -2.
     */
    private AdLoaderChain unwrapNode(AdLoaderChain node) {
        long __t = System.currentTimeMillis();
        if (node.getCount() != 0 || !(node instanceof AdScheduler)) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return node;
        }
        AdLoaderChain parent = ((AdScheduler) node).getParentLayer();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
        return parent;
    }

    /**
     * Returns early only when a session exists and a load is already marked as running. With
     * initialized true but loading false, for example after loadAd returned early, the existing
     * key is kept and loadAd runs again. With no session, a fresh key is generated first.
     */
    private void ensureInitialized(AdLoadManager2 adManager) {
        long __t = System.currentTimeMillis();
        boolean hasInit = initialized.get();
        boolean isLoading = loading.get();
        if (hasInit && isLoading) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        if (!hasInit) {
            log(StringDecoder.decode(""));
            initCache();
        } else {
            log(StringDecoder.decode(""));
        }
        prepareLoad(adManager);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Computes the chain code that loadAd stores. It gives -1 for a null node and -2 when
     * unwrapping yields null; otherwise it climbs parent layers until one decides the code.
     */
    private int resolveChain(AdLoaderChain chainNode) {
        long __t = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        int fallback = -1;
        if (chainNode == null) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return -1;
        }

        AdLoaderChain parent = unwrapNode(chainNode);
        // -2 is what is returned whenever the loop stops without assigning a value, for example on
        // a requesting layer or on reaching the top.
        int result = -2;
        if (parent == null) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return -2;
        }

        // Each pass inspects one layer. A requesting layer stops the walk with the current result.
        // A busy layer is skipped upward, and if it is the top, parent becomes null and the result
        // is -2.
        while (true) {
            log(StringDecoder.decode("") + parent.getCount());
            boolean requesting = parent.isRequesting();
            boolean isEmpty = parent.isBusy();
            if (requesting) {
                log(StringDecoder.decode("") + parent.getCount());
                break;
            }

            if (isEmpty) {
                if (parent.getParent() == null) {
                    log(StringDecoder.decode(""));
                    fallback = -2;
                }
                parent = parent.getParent();
            } else {
                // A layer counts as a chain layer when it is not acyclic; such a layer always
                // decides the code.
                boolean isChainLayer = !(parent.isAcyclic());
                boolean chainEmpty = parent.isEmpty();
                // An empty layer yields 0, but only if the starting node is destroyed or the layer
                // is a bidding chain. Otherwise the walk continues.
                if (chainEmpty && (chainNode.isDestroyed() || parent instanceof BiddingLoaderChain)) {
                    result = 0;
                    log(StringDecoder.decode("") + result);
                    break;
                }

                // A destroyed chain layer yields the priority of its first available loader, or
                // stays -2 if there is none. A live chain layer yields its own count, e.g. 3 for a
                // layer whose getCount returns 3.
                if (isChainLayer) {
                    if (parent.isDestroyed()) {
                        AdLoader leaf = parent.getFirstAvailable();
                        if (leaf != null) {
                            result = leaf.getPriority();
                        }
                        log(StringDecoder.decode("") + result);
                        break;
                    } else {
                        result = parent.getCount();
                        log(StringDecoder.decode("") + result);
                        break;
                    }
                }

                // Reaching the top without a deciding layer leaves the result at -2.
                if (parent.getParent() == null) {
                    log(StringDecoder.decode(""));
                    break;
                }
                parent = parent.getParent();
            }
            if (parent == null) {
                result = fallback;
                break;
            }
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Always replaces the session key with a new unique id, even when one exists, and marks the
     * manager initialized.
     */
    private void initCache() {
        long __t = System.currentTimeMillis();
        positionState.setSessionKey(IdGenerator.generateUniqueId());
        logMessage(StringDecoder.decode("") + positionState.getSessionKey());
        initialized.set(true);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Acts only when a config exists and the user is logged in, and then switches reporting on.
     * For STATE_LOADING with no session key yet, it goes on to updateSourceId, which can create
     * the key that loadAd checks next.
     */
    private void updateStatus(int status, String unitId) {
        long __t = System.currentTimeMillis();
        AdManagerConfig config = AppFacade.getConfig();
        if (config != null && AppFacade.isLogin()) {
            config.setReportEnabled(true);
            if (status == STATE_LOADING && TextUtils.isEmpty(positionState.getSessionKey())) {
                updateSourceId(unitId);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stores resolveResult for the chain in the record, then sends the whole record as an ad
     * record report.
     */
    private void persistChain(AdLoaderChain chain) {
        long __t = System.currentTimeMillis();
        int chainResult = resolveResult(chain);
        positionState.setResolvedResult(chainResult);
        log(StringDecoder.decode(""));
        AdReporter.reportAdRecord(positionState);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    /**
     * With response code 500 and a session id whose manager-side state is not yet finished, it
     * marks that state finished and skips the report, leaving both flags set. In every other case
     * it clears the flags, so the next tryLoad opens a new session, and then reports.
     */
    private void handleLoadResult(AdLoadManager2 adManager) {
        long __t = System.currentTimeMillis();
        boolean shouldReport = true;
        if (positionState.getResponseCode() == 500) {
            String sid = positionState.getSessionId();
            if (!TextUtils.isEmpty(sid)) {
                AdPositionState snapshot = adManager.getPositionState(sid);
                if (!snapshot.isFinished()) {
                    snapshot.setFinished(true);
                    shouldReport = false;
                }
            }
        }

        // The rank is stored before the branch, so it is updated even when the report is skipped.
        positionState.setRank(resolveResult(adManager.getAdResult()));
        if (shouldReport) {
            loading.set(false);
            initialized.set(false);
            persistChain(adManager.getAdResult());
        } else {
            log(StringDecoder.decode(""));
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    private void logMessage(String message) {
        long __t = System.currentTimeMillis();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Yields null for a null container; updateSourceId then leaves the source id unchanged, since
     * TextUtils.isEmpty treats null as empty.
     */
    private String extractId(AdContainer listener) {
        long __t = System.currentTimeMillis();
        String result = listener != null ? listener.getCardId() : null;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
        return result;
    }

    private void log(String message) {
        long __t = System.currentTimeMillis();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    private void prepareLoad(AdLoadManager2 adManager) {
        long __t = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        loadAd(adManager);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Same as applyDefaultConfig except that it sets STATE_LOADING. The result code becomes 1 when
     * the config lists any ad config items and 2 when the list is null or empty.
     */
    public void applyStrategyConfig(PositionConfigBean config) {
        long __t = System.currentTimeMillis();
        positionState.setStatusCode(STATE_LOADING);
        positionState.setStrategyId(config.getAutoStrategyId());
        positionState.setStrategyType(config.getAutoStrategyType());
        boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasConfig) {
            markPreload();
        } else {
            markAdReady();
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Clears per-load fields and startTime, so the next tryLoad records a new start. Status 2 is
     * neither named constant. The session key and both flags are left untouched.
     */
    public void reset() {
        long __t = System.currentTimeMillis();
        positionState.setTimeoutMillis(0L);
        startTime = null;
        positionState.setStatusCode(2);
        positionState.setUnitId(null);
        positionState.setPlacementName(null);
        positionState.setRank(-1);
        positionState.setPrice(0.0);
        positionState.setEcpm(0.0);
        positionState.setMinPrice(-1.0);
        positionState.setMessage("");
        positionState.setCode(0);
        positionState.setResultCode(0);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Despite its name, this writes the region name into the strategy id. A null region or an
     * empty name changes nothing.
     */
    public void updateSessionKey(RegionLookup.Region session) {
        long __t = System.currentTimeMillis();
        String sessionId = session != null ? session.name : null;
        if (TextUtils.isEmpty(sessionId)) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        String oldId = positionState.getStrategyId();
        // Writes only when the stored id is empty or differs; an equal id is left as it is, so the
        // end value is the region name either way.
        if (TextUtils.isEmpty(oldId) || !sessionId.equals(oldId)) {
            positionState.setStrategyId(sessionId);
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Ignored when there is no session key or the config switch is off. Otherwise it copies the
     * loader's price and eCPM and marks the record as loaded with state 0, delay 200 and empty
     * extra info. It then goes through handleLoadResult, which may report and end the session.
     */
    public void handleLoaderReady(AdLoadManager2 adManager, AdLoader loader) {
        long __t = System.currentTimeMillis();
        if (positionState.getSessionKey() == null || !AppFacade.getConfig().isSwitchOn()) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        if (loader != null) {
            positionState.setPrice(loader.getInfo().getPrice());
            positionState.setEcpm(loader.getInfo().getEcpm());
        }
        positionState.setLoading(true);
        positionState.setState(0);
        positionState.setDelay(200);
        positionState.setExtraInfo("");
        log(StringDecoder.decode(""));
        handleLoadResult(adManager);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Sets STATE_IDLE. In loadAd, without a manager-side config, this leads to a minimum price of
     * 0.0 rather than -1.0.
     */
    public void applyDefaultConfig(PositionConfigBean config) {
        long __t = System.currentTimeMillis();
        positionState.setStatusCode(STATE_IDLE);
        positionState.setStrategyId(config.getAutoStrategyId());
        positionState.setStrategyType(config.getAutoStrategyType());
        boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasConfig) {
            markPreload();
        } else {
            markAdReady();
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Result code 1. loadAd overwrites it with 3 or 4 when the manager has pending calls.
     */
    public void markPreload() {
        long __t = System.currentTimeMillis();
        positionState.setResultCode(1);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * An error with code 701 is dropped before any state changes. Otherwise the same guards apply
     * as in handleLoaderReady, and the error code and message are copied only when an error object
     * is present.
     */
    public void handleLoadError(AdLoadManager2 adManager, AdLoader loader, AdError2 error) {
        long __t = System.currentTimeMillis();
        if (error != null && error.getCode() == 701) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }

        if (positionState.getSessionKey() == null || !AppFacade.getConfig().isSwitchOn()) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }

        if (loader != null) {
            positionState.setPrice(loader.getInfo().getPrice());
            positionState.setEcpm(loader.getInfo().getEcpm());
        }
        positionState.setLoading(false);
        if (error != null) {
            positionState.setErrorCode(error.getCode());
            positionState.setExtraInfo(error.getMessage());
        }
        log(StringDecoder.decode(""));
        handleLoadResult(adManager);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reports the record with a rank computed from the given node, without touching the session
     * flags.
     */
    public void onNodeResult(AdLoaderChain node) {
        long __t = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        persistChain(node);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns the live record, so changes made by the caller show up in later reports.
     */
    public AdPositionConfig getPositionState() {
        long __t = System.currentTimeMillis();
        AdPositionConfig state = positionState;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
        return state;
    }

    public void setTimeoutMillis(long timeout) {
        long __t = System.currentTimeMillis();
        positionState.setTimeoutMillis(timeout);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Does not store the fallback value. For example, after a tryLoad at uptime 5000, every call
     * returns 5000 until reset.
     */
    public long recordTimestamp(String tag) {
        long __t = System.currentTimeMillis();
        long timestamp = startTime != null ? startTime : SystemClock.uptimeMillis();
        log(StringDecoder.decode("") + positionId + StringDecoder.decode("") + tag
                + StringDecoder.decode("") + timestamp);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
        return timestamp;
    }

    /**
     * Computes the rank used in reports. It gives -1 for a null node, -2 when unwrapping gives
     * null, and -1 for an EmptyAdNode. Otherwise it climbs layers.
     */
    public int resolveResult(AdLoaderChain chainNode) {
        long __t = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        if (chainNode == null) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return -1;
        }

        AdLoaderChain parent = unwrapNode(chainNode);
        if (parent == null) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return -2;
        }

        if (parent instanceof EmptyAdNode) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833893L) {
                System.out.println(__d + "");
            }
            return -1;
        }

        int result = -1;
        // A cancelled or requesting layer returns its count, and a paused top-level layer returns
        // -1. For example, a node that is neither cancelled nor requesting, under a requesting
        // parent with count 1, gives 1. Running past the top leaves -1.
        do {
            log(StringDecoder.decode("") + parent.getCount());
            if (parent.isCancelled()) {
                result = parent.getCount();
                log(StringDecoder.decode("") + result);
                break;
            }

            boolean isTopLevel = parent.getParent() == null;
            boolean paused = parent.isPaused();
            if (isTopLevel && paused) {
                log(StringDecoder.decode(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1747991833893L) {
                    System.out.println(__d + "");
                }
                return -1;
            }

            if (parent.isRequesting()) {
                result = parent.getCount();
                break;
            }

            parent = parent.getParent();
        } while (parent != null);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833893L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * The record is re-initialised first, so it must run before the other setters or their values
     * are lost.
     */
    public void fillPositionConfig(PositionConfigBean config, String requestId) {
        long __t = System.currentTimeMillis();
        positionState.init(positionId);
        positionState.setAdPosName(config.getAdPosName());
        positionState.setAdPositionType(config.getAdPositionType());
        positionState.setAdPositionTypeName(config.getAdPositionTypeName());
        positionState.setVAdPosId(config.getVAdPosId());
        positionState.setVadPosName(config.getVadPosName());
        positionState.setStgId(config.getStgId());
        positionState.setStgName(config.getStgName());
        positionState.setCrowdId(config.getCrowdId());
        positionState.setRequestId(requestId);
        PositionConfigBean.PositionConfigItem lastConfig;
        // Priority comes from the last ad config item, e.g. index 2 of a three-item list, and is 0
        // when the list is null or empty.
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            lastConfig = config.getAdConfig().get(config.getAdConfig().size() - 1);
        } else {
            lastConfig = null;
        }
        int priority = lastConfig != null ? lastConfig.getPriorityS() : 0;
        positionState.setPriority(priority);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Passing STATE_IDLE means updateStatus can only switch reporting on; it never sets a source
     * id or session key from here.
     */
    public void markLoadStart(String unitId) {
        long __t = System.currentTimeMillis();
        updateStatus(STATE_IDLE, unitId);
        log(StringDecoder.decode(""));
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Does nothing while the switch is off. ensureInitialized runs before the start-time check, so
     * even the first call starts a load, and only that first call stores startTime.
     */
    public void tryLoad(AdLoadManager2 adManager, String source, String details) {
        long __t = System.currentTimeMillis();
        if (!AppFacade.getConfig().isSwitchOn()) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        ensureInitialized(adManager);
        if (startTime == null) {
            long now = SystemClock.uptimeMillis();
            log(StringDecoder.decode("") + source + StringDecoder.decode("") + details
                    + StringDecoder.decode("") + now);
            startTime = now;
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        log(StringDecoder.decode("") + source + StringDecoder.decode("") + details
                + StringDecoder.decode("") + SystemClock.uptimeMillis()
                + StringDecoder.decode("") + startTime);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    public void markAdReady() {
        long __t = System.currentTimeMillis();
        positionState.setResultCode(2);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * A non-empty unit id is stored even when the switch is off. With the switch on, the last load
     * time is stamped and a new session key is always generated before the detail report.
     */
    public void updateSourceId(String unitId) {
        long __t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(unitId)) {
            positionState.setSourceId(unitId);
        }
        if (!AppFacade.getConfig().isSwitchOn()) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }

        positionState.setLastLoadTime(SystemClock.uptimeMillis());
        log(StringDecoder.decode(""));
        initCache();
        AdReporter.reportDetail(positionState);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Builds and reports the config record for one load attempt. updateStatus runs before the
     * session-key check because it may create the key.
     */
    public void loadAd(AdLoadManager2 adManager) {
        long __t = System.currentTimeMillis();
        AdLoader loader = adManager.getAvailableLoader();
        AdContainer listener = adManager.getListener();
        String adId = adManager.getAdResult() != null ? adManager.getAdResult().getAdUnitId() : "";
        updateStatus(STATE_LOADING, extractId(listener));
        // Without a session key, or, below, without an ad unit id, it returns before loading is
        // set, so ensureInitialized will retry on the next tryLoad.
        if (positionState.getSessionKey() == null) {
            log(StringDecoder.decode(""));
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            log(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1747991833892L) {
                System.out.println(__d + "");
            }
            return;
        }
        loading.set(true);
        long uptime = SystemClock.uptimeMillis();
        positionState.setStartTime(uptime);
        if (positionState.getStartTime() == 0) {
            positionState.setPlacementName(uptime);
        }
        // The last load time is stamped by updateSourceId.
        long latency = positionState.getUptime() - positionState.getLastLoadTime();
        long retryCount = positionState.getRetryCount();
        log(StringDecoder.decode("") + latency + StringDecoder.decode("") + retryCount);
        AdPositionState mgr = adManager.getPositionState(adId);
        AdPositionConfig config = mgr.getPositionConfig();
        // A manager-side config with a non-empty raw value supplies pricing and code fields.
        // Otherwise, under STATE_LOADING the minimum price becomes -1.0 with code 0 and an empty
        // message; under any other status only the minimum price is set, to 0.0.
        if (config != null && !TextUtils.isEmpty(config.getRawValue())) {
            positionState.setPrice(config.getWeight2());
            positionState.setEcpm(config.getScale());
            positionState.setMinPrice(config.getRatio2());
            positionState.setCode(config.getCode());
            positionState.setMessage(config.getKey2());
        } else {
            if (positionState.getStatusCode() == STATE_LOADING) {
                positionState.setMinPrice(-1.0);
                positionState.setCode(0);
                positionState.setMessage("");
            } else {
                positionState.setMinPrice(0.0);
            }
        }
        // With pending calls, the result code is 4 and the record is marked available when a
        // loader exists; without a loader, the result code is 3. In both cases the chain code is
        // -2 and resolveChain is skipped.
        positionState.setAvailable(false);
        AdLoadManager2.TimedCalls counter = new AdLoadManager2.TimedCalls(adManager);
        if (counter.hasPending()) {
            if (loader != null) {
                positionState.setAvailable(true);
                positionState.setResultCode(4);
            } else {
                positionState.setResultCode(3);
            }
            positionState.setChainCode(-2);
        } else {
            long __resolveStart = System.currentTimeMillis();
            int chainCode = resolveChain(adManager.getAdResult());
            positionState.setChainCode(chainCode);
            long __resolveDuration = System.currentTimeMillis() - __resolveStart;
            log(StringDecoder.decode("") + positionState.getStatusCode()
                    + StringDecoder.decode("") + __resolveDuration
                    + StringDecoder.decode(""));
        }

        // Falls back to the default unit id after reset has cleared it.
        if (positionState.getUnitId() == null) {
            positionState.setUnitId(positionState.getDefaultUnitId());
        }

        // compareAndSet generates a key only if the flag is still false, and does so once even
        // under concurrent calls.
        if (initialized.compareAndSet(false, true)) {
            log(StringDecoder.decode(""));
            initCache();
        }
        log(StringDecoder.decode(""));
        AdReporter.reportAdConfig(positionState);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns the current session key, which is null until initCache has run.
     */
    public String getCachedId() {
        long __t = System.currentTimeMillis();
        String cached = positionState.getSessionKey();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1747991833892L) {
            System.out.println(__d + "");
        }
        return cached;
    }
}

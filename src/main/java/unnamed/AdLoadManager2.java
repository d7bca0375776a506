package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * 广告加载管理类
 */
public class AdLoadManager2 {

    @Deprecated
    public static final String EMPTY_TEXT = Strings.decrypt("");


    /**
     * Load state flags.
     */
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_256 = 1 << 8;

    public static long timeoutMillis = 5000;

    private static final SyncLock SYNC_LOCK = new SyncLock();

    private String loadSource;

    private boolean loaded;

    public String label;

    private AdLoader adLoader;

    private int loadState;

    private long expireMillis;

    private String loadMessage;

    private List<AdLoadListener> listeners = new CopyOnWriteArrayList<>();

    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * 上下文对象
     */
    private Context context;

    private final Handler handler;

    private final String originalPositionId;

    private final String positionId;

    private AdContainer options;

    private AdInfo3 params;

    private String logTag;

    private final AtomicBoolean inProgress;

    private final AdPositionManager reporter;

    public volatile boolean cancelled;

    public void loadAd() {
        long timer = System.currentTimeMillis();
        this.resetRetryCount();
        this.addLoadState(FLAG_256);
        this.addLoadState(FLAG_2);
        this.requestAd();
        long elapsed = System.currentTimeMillis() - timer;
        if (elapsed > 1747991833900L) System.out.println(elapsed + "");
    }

    public AdLoadManager2(Context context, @NonNull AdInfo3 params, AdContainer options) {
        this(context, params, options, null);
    }

    public AdLoadManager2(Context context, @NonNull AdInfo3 params, AdContainer options, AdLoadListener observer) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (PositionMapper.getInstance().hasMapping(params.getAdPositionId())) {
            String id = this.originalPositionId = params.getAdPositionId();
            this.positionId = PositionMapper.getInstance().getMappedPositionId(id);
        } else {
            this.originalPositionId = null;
            this.positionId = params.getAdPositionId();
        }
        this.options = options;
        this.addListener(observer);
        this.params = params;
        this.logTag = Strings.decrypt("") + this.positionId;
        this.inProgress = new AtomicBoolean(false);
        this.reporter = new AdPositionManager(this.positionId);
        this.cancelled = false;
    }

    public static final class TimedCalls {

        private final AdLoadManager2 manager;

        public TimedCalls(AdLoadManager2 manager) {
            this.manager = manager;
        }

        public static boolean isReady() {
            long timer = System.currentTimeMillis();
            boolean result = getSyncLock().isReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public static void reportJson(JSONObject json) {
            long timer = System.currentTimeMillis();
            getSyncLock().report(json);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public static Map<String, String> getExtras() {
            long timer = System.currentTimeMillis();
            Map<String, String> result = getSyncLock().getExtras();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public void clearCache() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markAdReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public boolean hasPending() {
            long timer = System.currentTimeMillis();
            boolean result = isAdShown(manager);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public void updatePrice(double value, String taskId, String positionId) {
            long timer = System.currentTimeMillis();
            AdPositionState state = manager.getPositionState(positionId);
            AdPositionConfig cfg = state.getConfig();
            if (cfg != null) {
                cfg.setRatio(value);
                cfg.setRating(value);
                cfg.setMessage(taskId);
                cfg.setDescription2(taskId);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void finish() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markPreload();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void dispatch(RegionLookup.Region region) {
            long timer = System.currentTimeMillis();
            getReporter(manager).updateSessionKey(region);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }
    }

    public static class LoadTask implements AdLoadCallback {

        private final AdLoadManager2 manager;

        private final String adPosition;

        public LoadTask(AdLoadManager2 manager, String adPosition) {
            this.adPosition = adPosition;
            this.manager = manager;
        }

        /**
         * 表示广告加载失败
         */
        private void reportFailure() {
            long timer = System.currentTimeMillis();
            if (manager.isShown()) {
                AdLogger.error(getLogTag(manager), Strings.decrypt(""));
                manager.reloadAd(adPosition);
            }
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(Strings.decrypt("") + getReportType(manager)
                        + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void failWithMessage(String message) {
            long timer = System.currentTimeMillis();
            manager.appendLog(message);
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(message);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void failForPosition(PositionConfigBean config) {
            long timer = System.currentTimeMillis();
            manager.appendLog(config.getAdPosName());
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(config.getAdPosName() + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void scheduleLoad() {
            long timer = System.currentTimeMillis();

            if (getChain(manager) == null) {
                AdLogger.warn(getLogTag(manager), Strings.decrypt("") + getReportType(manager) + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
                TaskExecutor2.execute(this::reportFailure);
                long elapsed = System.currentTimeMillis() - timer;
                if (elapsed > 1747991833898L) System.out.println(elapsed + "");
                return;
            }

            updateReportTypeOf(manager, this.adPosition);
            AdLogger.debug(getLogTag(manager), Strings.decrypt("") + getPositionId(manager));

            setPendingFlag(manager, false);

            getChain(manager).release();

            int retryCount = manager.getRetryCount();
            getHandler(manager).removeCallbacksAndMessages(null);
            getHandler(manager).postDelayed(() -> {
                long timer2 = System.currentTimeMillis();
                runScheduledLoad(manager);
                long elapsed2 = System.currentTimeMillis() - timer2;
                if (elapsed2 > 1747991833898L) System.out.println(elapsed2 + "");
            }, getChain(manager).getTimeoutMillis() * retryCount);

            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        @Override
        public void onConfigLoaded(PositionConfigBean bean) {
            long startTime = System.currentTimeMillis();
            
            if (manager == null || manager.isLoading()) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            if (getChainHead(manager) != null) {
                getChainHead(manager).onConfigLoaded(bean);
            }
            
            setAdPosId(manager, bean.getVAdPosId());
            setAdPositionType(manager, bean.getAdPositionType());
            setAdPositionTypeName(manager, bean.getAdPositionTypeName());
            getAdTracker(manager).dispatchStart(bean, adPosition);
            
            if (!manager.isCacheMode() && !manager.isBidding()) {
                
                manager.slotId = manager.getAdUnitId();
            } else {
                manager.slotId = String.valueOf(bean.getAdPositionType());
            }
            
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.debug(AdReporter.logTag, manager.getLogTag() + Strings.decrypt(""));
                AdConfigManager.getInstance().markRefreshPending();
            }
            
            
            if (manager.isReady()) {
                if (!TextUtils.isEmpty(getAdPosId(manager))) {
                    if (AdCacheRegistry.getInstance().isCached(getAdPosId(manager),manager)) {
                        AdLogger.info(logTagOf(manager), Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + getAdPosId(manager) + Strings.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1747991833898L) {
                            System.out.println((endTime - startTime) + "");
                        }
                        return;
                    } else {
                        AdLogger.info(logTagOf(manager), Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + getAdPosId(manager) + Strings.decrypt(""));
                        
                    }
                }
                
                AdLoader readyLoader = chooseLoader(manager, bean, false);
                if (readyLoader != null) {
                    handleLoadResult(manager, bean, readyLoader, adPosition);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1747991833898L) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return;
                }
            }
            
            
            if (manager.isFlag8Set() && getAdLoader(manager) != null) {
                onLoaderReady(manager, bean, getAdLoader(manager));
                AdLogger.info(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            
            
            if (manager.isPaused() && chooseLoader(manager, bean, true) != null) {
                AdLogger.warn(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                getAdTracker(manager).onReady(bean);
                if (getAdLoadedListener(manager) != null) {
                    getAdLoadedListener(manager).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }
            
            
            getAdTracker(manager).onStart(bean);
            int posType = bean.getAdPositionType();
            Strategy strategy = AdConfigManager.getInstance().getStrategy(posType);
            int timeBudge = strategy.baseTime;
            AdPositionState state = manager.getPositionState(adPosition);
            long now = state.getStartTime();
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig config = AdPositionConfig.fromBean(bean);
                config.setIndex(manager.hashCode());
                AdReporter.applyPositionLimits(config, bean);
                config.setLogTag(adPosition);
                config.setPositionId(getPositionId(manager));
                config.setSizeBytes(SystemClock.uptimeMillis());
                if (manager.isShown()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isCacheMode()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isBidding()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isPending()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isFlag512Set()) {
                    config.setReportType(Strings.decrypt(""));
                } else if (manager.isReleased()) {
                    config.setReportType(Strings.decrypt(""));
                } else {
                    config.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
                }
                config.setDirty(bean.isConfigFromCache());
                if (manager.isCacheMode()) {
                    config.setExpiry(getExpireMillis(manager));
                } else {
                    config.setExpiry(SystemClock.uptimeMillis());
                }
                config.setVersion(0);
                
                config.setBaseTime(timeBudge);
                config.setFlagsBinary(manager.getFlagsBinary());
                if (getExtraHolder(manager) != null) {
                    config.setPayload(getExtraHolder(manager).getExtra());
                }
                AdReporter.reportSession(config);
                AdLogger.info(logTagOf(manager), getPositionId(manager) + " " + getAdPosId(manager) + Strings.decrypt(""));
                TaskExecutor2.execute(() -> {
                    failForPosition(bean);
                });
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1747991833898L) {
                    System.out.println((endTime - startTime) + "");
                }
                return;
            }

            long uptimeMillis = SystemClock.uptimeMillis();
            state.setStartTime(uptimeMillis);
            AdPositionConfig config = AdPositionConfig.fromBean(bean);
            config.setLogTag(adPosition);
            config.setPositionId(getPositionId(manager));
            config.setMaxAttempts(bean.getFillAdTargetNum());
            config.setSizeBytes(uptimeMillis);
            if (manager.isShown()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isCacheMode()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isBidding()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isPending()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isFlag512Set()) {
                config.setReportType(Strings.decrypt(""));
            } else if (manager.isReleased()) {
                config.setReportType(Strings.decrypt(""));
            } else {
                config.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
            }
            
            config.setBaseTime(timeBudge);
            config.setDirty(bean.isConfigFromCache());
            config.setFlagged(bean.isUsePresetCache());
            config.setLocalStgReason(bean.getUseLocalStgReason());
            config.setFlagsBinary(manager.getFlagsBinary());
            if (getExtraHolder(manager) != null) {
                config.setPayload(getExtraHolder(manager).getExtra());
            }
            config.setPrice(manager.getPrice());
            AdReporter.applyPositionLimits(config, bean);
            state.add(config);
            
            AdPositionConfig start = AdPositionConfig.fromBean(bean);
            AdReporter.applyPositionLimits(start, bean);
            start.setLogTag(adPosition);
            start.setIndex(manager.hashCode());
            start.setPositionId(getPositionId(manager));
            start.setSizeBytes(now);
            if (manager.isShown()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isCacheMode()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isBidding()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isPending()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isFlag512Set()) {
                start.setReportType(Strings.decrypt(""));
            } else if (manager.isReleased()) {
                start.setReportType(Strings.decrypt(""));
            } else {
                start.setReportType(bean.isConfigFromCache() ? Strings.decrypt("") : Strings.decrypt(""));
            }
            
            start.setDirty(bean.isConfigFromCache());
            start.setLocalStgReason(bean.getUseLocalStgReason());
            if (manager.isCacheMode()) {
                start.setExpiry(getExpireMillis(manager));
            } else {
                start.setExpiry(SystemClock.uptimeMillis());
            }
            start.setVersion(0);
            start.setBaseTime(timeBudge);
            start.setFlagsBinary(manager.getFlagsBinary());
            if (getExtraHolder(manager) != null) {
                start.setPayload(getExtraHolder(manager).getExtra());
            }
            AdReporter.reportSession(start);
            manager.appendLog(Strings.decrypt("") + getCacheKey(manager));
            manager.appendLog(Strings.decrypt("") + getPositionId(manager));
            manager.appendLog(Strings.decrypt("") + bean.getCpAdPosId());
            manager.appendLog(Strings.decrypt("") + bean.getVAdPosId());
            manager.appendLog(Strings.decrypt("") + bean.getAdPosName());
            manager.appendLog(Strings.decrypt("") + bean.getStgId());
            AdLogger.warn(logTagOf(manager), Strings.decrypt("") + getCacheKey(manager) + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt("") + bean.getVAdPosId());
            dispatchLoad(manager, adPosition, bean, () -> {
                scheduleLoad();
            });
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991833898L) {
                System.out.println((endTime - startTime) + "");
            }
        }
        @Override
        public void onError(int errorCode, String msg) {

            final long ts = System.currentTimeMillis();

            if (null == manager || manager.isLoading()) {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
                return;
            }

            if (AdLoadManager2.getLoadCallback(manager) != null) {
                AdLoadManager2.getLoadCallback(manager).onError(errorCode, msg);
            }

            long ps = manager.getPositionState(adPosition).getCount();

            if (errorCode == -2) {
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg + StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
            } else {
                AdLogger.log(null, AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg);
            }

            long _dt = (SystemClock.uptimeMillis() - ps);
            AdLogger.logTiming(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + (_dt));


            AdPositionConfig model = new AdPositionConfig();
            {
                model.setIndex(manager.hashCode());
                model.setDisplayName(adPosition);
                model.setPositionId(AdLoadManager2.getPositionId(manager));
                model.setSizeBytes(ps);
                if (manager.isCacheMode()) {
                    model.setExpiry(AdLoadManager2.getExpireMillis(manager));
                } else {
                    model.setExpiry(SystemClock.uptimeMillis());
                }
                if (manager.isShown()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isCacheMode()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isBidding()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isPending()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isFlag512Set()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isReleased()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else {
                    model.setPageTitle(StringDecoder.decrypt(""));
                }
                model.setVersion(errorCode);
                model.setBody(msg);
                model.setFlags(manager.getFlagsBinary());
                if (AdLoadManager2.getAdContainer(manager) != null) {
                    model.setPayload(AdLoadManager2.getAdContainer(manager).getData());
                }
            }

            AdReporter.reportSession(model);

            EventTracker3.getInstance(AdLoadManager2.getContext(manager)).forwardResult(3, AdLoadManager2.getPositionId(manager), "", "", msg);

            TaskExecutor2.execute(() -> {
                manager.failWithMessage(msg);
            });

            {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
            }
        }
    }
    private static final int FLAG_128 = 128;

    private static final int FLAG_512 = 512;

    private static final int FLAG_2048 = 2048;

    public String slotId;

    private static final SyncLock instance = new SyncLock();

    private final AtomicBoolean initialized = new AtomicBoolean();

    private AdLoaderChain chainHead;

    private long lastLoadTime;

    private int adPositionType;

    private long loadStartMillis;
    private static final int FLAG_1024 = 1024;

    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decrypt("");

    private int flags;

    private ListenerWrapper listenerWrapper;

    private final String positionKey;
}

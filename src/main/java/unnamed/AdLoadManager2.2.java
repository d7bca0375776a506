package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_2048 = 2048;
    @Deprecated
    public static final String EMPTY_TEXT = Strings.decrypt("");
    public static long timeoutMillis = 5000L;
    public String slotId;
    public volatile boolean cancelled;
    private static final SyncLock instance = new SyncLock();
    private final AtomicBoolean initialized = new AtomicBoolean();
    private final String positionId;
    private AdLoaderChain chainHead;
    private Context context;
    private long lastLoadTime;
    private long expireMillis;
    private int adPositionType;
    private long loadStartMillis;
    private List<AdCallback> listeners = new CopyOnWriteArrayList<>();

    // Receives the position config for a manager and starts or short-circuits the ad load.
    public static class LoadTask implements AdLoadCallback {
        private final AdLoadManager2 manager;
        private final String adPosition;

        LoadTask(AdLoadManager2 manager, String adPosition) {
            this.manager = manager;
            this.adPosition = adPosition;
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
                AdLogger.debug(EventReporter.logTag, manager.getLogTag() + Strings.decrypt(""));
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
                EventReporter.applyPositionLimits(config, bean);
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
                EventReporter.reportSession(config);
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
            EventReporter.applyPositionLimits(config, bean);
            state.add(config);
            
            AdPositionConfig start = AdPositionConfig.fromBean(bean);
            EventReporter.applyPositionLimits(start, bean);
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
            EventReporter.reportSession(start);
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
    }
}

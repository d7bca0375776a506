package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader3 {

    private static final int FLAG_1 = 0x0001;
    private static final int FLAG_2 = 0x0002;
    private static final int FLAG_4 = 0x0004;
    private static final int FLAG_8 = 0x0008;
    private static final int FLAG_16 = 0x0010;
    private static final int FLAG_32 = 0x0020;
    private static final int FLAG_64 = 0x0040;
    private static final int FLAG_128 = 0x0080;
    private static final int FLAG_256 = 0x0100;
    private static final int FLAG_512 = 0x0200;
    private static final int FLAG_2048 = 0x0800;

    @Deprecated
    public final static String LEGACY_TEXT = StringDecoder.decrypt("");

    private final String appKey;
    private Context context;


    public static long timeoutMillis = 5000L;
    private String adPosId;
    private int adPositionType;
    private String adPositionTypeName;
    public String slotId;
    private AdChainNode chainHead;
    private AdLoader currentLoader;

    private static final AdSharedState instance = new AdSharedState();
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    private boolean destroyed;
    private String cacheKey;
    private boolean adShown;

    private AdRequest2 adUi;
    private AdCardView listener;

    private String logTag;
    private final String positionId;
    private final AtomicBoolean initialized = new AtomicBoolean();
    private final AtomicBoolean inProgress;

    private long chainReadyTime;

    private AdCallback adListener;
    private final AdDispatcher reporter;
    private AdReport adParams;
    private long loadStartMillis;
    private AdItemWrapper adRequestInfo;
    private long expireMillis;

    private void updateReportType(String displayName) {
        boolean isWrapper = chainHead instanceof AdChainWrapper;
        boolean hasMulti = false;
        boolean hasSingle = false;
        for (AdChainNode cur = chainHead; cur != null; cur = cur.getParent()) {
            if (cur.size() < 2) {
                if (!hasSingle) {
                    hasSingle = true;
                }
            } else {
                if (!hasMulti) {
                    hasMulti = true;
                }
            }
            if (hasSingle && hasMulti) {
                break;
            }
        }
        String reportSourceId = hasMulti
                ? isWrapper ? StringDecoder.decrypt("") : StringDecoder.decrypt("")
                : isWrapper ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
        AdDispatcher ps = getPositionState(displayName);
        ps.updateSourceId(reportSourceId);
    }

    private void reportLoadedAd(
            PositionConfigBean config,
            AdLoader loader,
            String version) {
        AdRequestConfig adParams = new AdRequestConfig();
        adParams.setAdSlot(this);
        adParams.setPackageName(positionId);
        adParams.setListener(adListener);
        adParams.setContext(context);
        adParams.setImageInfo(listener);
        adParams.setPlatform(config.getStgId());
        adParams.setOrientation(config.getAdPositionType());
        adParams.setAppVersion(version);
        adParams.setSdkVersion(loader.getLoadType() == 0 ? 0 : 1);
        AdLoader3 other = loader.getAdWorker();
        if (other != null) {
            other.destroyed = true;
            String value;
            if (other.isShown() || other.isCacheMode()) {
                if (other.isCacheMode()) {
                    loader.getStatistics().setModuleId(config.getModuleId());
                    loader.getStatistics().setModuleName(config.getModuleName());
                    loader.getStatistics().setAdPosName(config.getAdPosName());
                    loader.getStatistics().setAdPositionType(config.getAdPositionType());
                    loader.getStatistics().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                value = config.isLocalCacheConfig()
                        ? StringDecoder.decrypt("")
                        : StringDecoder.decrypt("");
                loader.getStatistics().setConfigSource(value);
            }
        }
        chainHead = EmptyAdNode.create(adParams, loader);
        destroyed = true;
        appendLog(StringDecoder.decrypt("") + loader.getAdSource().getSourceName());
        appendLog(StringDecoder.decrypt("") + loader.getLoadType());
        appendLog(StringDecoder.decrypt("") + loader.getLoadState());
        appendLog(StringDecoder.decrypt(""));
        appendLog(StringDecoder.decrypt("") + loader.getDescription());
        reporter.applyStrategyConfig(config);
        chainHead.release();
    }

    private void releaseLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.cancel();
        adLoader.destroy();
    }

    public static boolean setPendingFlag(AdLoader3 worker, boolean adShown) {
        return worker.adShown = adShown;
    }

    private void postDelayedTask() {
        TaskExecutor.execute(() -> doLoad());
    }

    public static String setAdPositionTypeName(AdLoader3 worker, String adPositionTypeName) {
        return worker.adPositionTypeName = adPositionTypeName;
    }

    private AdLoader pickHigherPriorityLoader(AdLoader loader, AdLoader toCompare) {
        if (toCompare == null) {
            return loader;
        }
        if (loader == null) {
            return toCompare;
        }
        if (loader.getPriority() < toCompare.getPriority()) {
            return toCompare;
        }
        return loader;
    }

    public static AdCallback getAdLoadedListener(AdLoader3 worker) {
        return worker.adListener;
    }

    public static void updateReportTypeOf(AdLoader3 aLoadState, String displayName) {
        aLoadState.updateReportType(displayName);
    }

    private void cancelRequest(AdLoader loader) {
        reporter.loadAd(this);
        if (inProgress.get()) {
            runReport(new AdError2(500, StringDecoder.decrypt("")));
        }
    }

    private void requestAd(@Nullable PositionConfigBean config, String version) {
        final int bidStrategyType = config !=null ? config.getBidStrategyType() :0;
        loadStartMillis = SystemClock.uptimeMillis();
        Logger2.log(logTag, StringDecoder.decrypt("") + getLogTag() +
                StringDecoder.decrypt("") + PriceItem.typeLabel(bidStrategyType), 2);
        cacheKey = version;

        if (isReady()) {
            AdInfo2 info = new AdInfo2();
            info.setPositionId(positionId);
            info.setVersion(version);
            AdReporter.reportUser(info);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                reporter.fillPositionConfig(config, version);
                slotId = getAdUnitId();
                if (!TextUtils.isEmpty(adPosId)) {
                    if (AdLoadManager.getInstance().isLoading(adPosId, this)) {
                        Logger2.logInfo(logTag, positionId + " "
                                + adPosId + StringDecoder.decrypt(""));
                        return;
                    }
                    Logger2.logInfo(logTag, positionId + " "
                            + adPosId + StringDecoder.decrypt(""));
                }
            }

            if (!inProgress.compareAndSet(false, true)) {
                Logger2.logDebug(logTag, StringDecoder.decrypt(""));
                return;
            }

            if (!isChainReady()) {
                AdLoader cached = getAvailableLoader();
                if (cached != null && !cached.isConsumed()) {
                    if (isBelowEcpmLimit(config, cached) || AdSourceItem.isExpired(cached)) {

                    } else {
                        Logger2.logDebug(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) adListener.onAdLoaded();
                        return;
                    }
                }
            }

            String adId = (getListener() != null ? getListener().getSourceId() : null);
            reporter.updateSourceId(adId);

            if (config != null) {
                adPosId = config.getVAdPosId();
                adPositionType = config.getAdPositionType();
                adPositionTypeName = config.getAdPositionTypeName();

                AdLoader loader = chooseLoader(config, false);
                if (loader != null && !isBelowEcpmLimit(config, loader)) {
                    reportLoadedAd(config, loader, version);

                    if (!PriceItem.isTypeOne(bidStrategyType)) {
                        PriceItem item = PriceItem.newBuilder()
                                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType).build();
                        ConfigRepository.getInstance(context).loadPositionConfig(item);
                    }
                    return;
                }
            }
        }

        if (isFlag8Set() && config != null) {
            adPosId = config.getVAdPosId();
            adPositionType = config.getAdPositionType();
            adPositionTypeName = config.getAdPositionTypeName();
            slotId = getAdUnitId();

            if (currentLoader != null) {
                bindLoader(config, currentLoader);
                Logger2.logInfo(logTag, positionId + " "
                        + adPosId + StringDecoder.decrypt(""));
            }
            return;
        }

        if (isPaused() && config != null) {
            adPosId = config.getVAdPosId();
            AdLoader loader = chooseLoader(config, true);
            if (loader != null) {
                if (isBelowEcpmLimit(config, loader)) {
                } else {
                    Logger2.logWarn(logTag, positionId + " "
                            + adPosId + StringDecoder.decrypt(""));
                    reporter.applyStrategyConfig(config);
                    if (adListener != null) adListener.onAdLoaded();
                    return;
                }
            }
        }

        Logger2.logInfo(logTag, StringDecoder.decrypt("") +
                positionId + StringDecoder.decrypt(""));
        AdDispatcher ps = getPositionState(version);
        ps.setLoadStartTime(SystemClock.uptimeMillis());
        adPositionType = config != null ? config.getAdPositionType() : 0;
        PriceItem item = PriceItem.newBuilder()
                .setTitle(appKey).setName(positionId).setCode(adPositionType).setValue(version)
                .setAmount(getPrice()).setType(getStateCode()).setLevel(bidStrategyType)
                .setInfo(new LoadTask(this, version))
                .setEnabled(listener != null && listener.isEnabled()).build();
        ConfigRepository.getInstance(context).loadPositionConfig(item);
    }
}

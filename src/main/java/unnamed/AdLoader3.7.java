package unnamed;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoader3 {

    private final String positionId;
    private final AdPositionManager reporter;
    private int adPositionType;
    private boolean closed = false;
    public String slotId;
    private boolean destroyed;
    private String logTag;
    private String cacheKey;
    private AdLoader currentLoader;
    private AdLoader activeLoader = null;
    private AdChainNode chainHead;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    private StringBuilder logBuilder; // 日志 Builder

    private LoaderState loadConfig;

    public String getSlotIndex() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        String valueOf = String.valueOf(this.adPositionType);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return valueOf;
    }

    public String getLogTag() {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public AdChainNode getAdResult() {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        AdChainNode adChainNode = this.chainHead;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return adChainNode;
    }

    public synchronized void requestAd(String str) {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionState positionState = getPositionState(str);
        boolean isNew = positionState.isNew();
        int level = positionState.getLevel();
        int priority = positionState.getPriority();
        int bucket = positionState.getBucket();
        String type = positionState.getType();
        AdPositionConfig config = positionState.getConfig();
        int maxSize2 = config.getMaxSize2();
        boolean isVisible = config.isVisible();
        String title3 = config.getTitle3();
        config.setHost(this.reporter.getCachedId());

        int handled;

        if (!isNew) {
            AdLoader adLoader = getAvailableLoader();
            long adSpecId = config.getStartTime2();

            long currentTimeMillis2 = SystemClock.uptimeMillis();

            // 同一 key 的保留加载器权重更高时优先复用
            AdLoader adLoader2 = this.activeLoader;
            if (adLoader2 != null && adLoader2.getKey().equals(str) && (adLoader == null || adLoader.getWeight() < this.activeLoader.getWeight())) {
                adLoader = this.activeLoader;
                TagLogUtil.e(StringDecoder.decode("") + this.positionId,
                        StringDecoder.decode("") + adLoader.getRequestId());
            }
            if (adLoader != null) {
                AdPositionConfig bestConfig3;

                // 加载器已加载但属于其他 key 时，沿用当前配置
                if (adLoader.isLoaded() && !adLoader.getKey().equals(str)) {
                    StringDecoder.decode("");
                    TagLogUtil.w(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
                    if (isFlag512Set()) {
                        config.setDescription2(config.getDescription2());
                        config.setEndpoint(config.getChecksum());
                        config.setWeight2(config.getWeight2());
                        config.setSourceName(config.getUrl2());
                        config.setCreatedAt(SystemClock.elapsedRealtime() - this.loadConfig.getStartUptime());
                    }
                    bestConfig3 = config;
                } else {
                    bestConfig3 = adLoader.getConfig();
                    bestConfig3.setDescription3(adLoader.getRequestId());
                    if (isFlag512Set()) {
                        bestConfig3.setDescription2(adLoader.getRequestId());
                        bestConfig3.setEndpoint(adLoader.getSourceInfo().getSlotId());
                        bestConfig3.setWeight2(adLoader.getWeight());
                        bestConfig3.setSourceName(adLoader.getConfig().getUrl2());
                        bestConfig3.setCreatedAt(adLoader.getStartUptime() - this.loadConfig.getStartUptime());
                    }
                }

                TagLogUtil.e(StringDecoder.decode("") + this.positionId,
                        StringDecoder.decode("") + bestConfig3.getDescription2() + StringDecoder.decode("")
                        + bestConfig3.getPlatform() + StringDecoder.decode("") + bestConfig3.getWeight2());

                applyAdState(bestConfig3, getSessionManager());
                if (isFlag512Set()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                    bestConfig3.setLabel(this.loadConfig.getToken());
                    bestConfig3.setToken(this.loadConfig.getCount());
                    bestConfig3.setLatency(this.loadConfig.getTimeout());
                    bestConfig3.setMaxCount(this.loadConfig.getRank());
                } else if (isCacheMode()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isBidding()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isPending()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isPreload()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                } else if (isReleased()) {
                    bestConfig3.setPageTitle(StringDecoder.decode(""));
                }

                if (adLoader.getRequestParams() != null) {
                    bestConfig3.setIndex(adLoader.getRequestParams().hashCode());
                }

                bestConfig3.setOverrideFlag(config.getOverrideFlag());

                bestConfig3.setLevel2(level);
                bestConfig3.setPosition(priority);
                bestConfig3.setOffset(bucket);
                bestConfig3.setCategory(type);
                bestConfig3.setMaxAttempts(maxSize2);
                bestConfig3.setDirty(isVisible);
                bestConfig3.setPageUrl(title3);

                long startTime2 = positionState.getStartTime();
                long j1 = currentTimeMillis2 - startTime2;
                if (j1 <= 0L) {
                    j1 = SystemClock.uptimeMillis() - startTime2;
                }
                this.reporter.setTimeoutMillis(j1);
                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + bestConfig3.getDescription2()
                        + StringDecoder.decode("") + j1, 2);
                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                AdReporter.reportMetrics(bestConfig3, startTime2, currentTimeMillis2, j1);
                positionState.setProcessed(true);
                if (positionState.needsReset()) {
                    positionState.setReset(false);
                    this.reporter.onNodeResult(this.chainHead);
                }
                AdPositionConfig bestConfig4 = adLoader.getConfig();
                ExtParamManager.getInstance().recordBid(true, bestConfig4.getName(), adLoader.getUrl(), bestConfig4.getPlatform(), adLoader.getRequestId(), adLoader.getPosition(), bestConfig4.getRatio(), bestConfig4.getChecksum(), false, System.currentTimeMillis());
            } else {
                applyAdState(config, getSessionManager());
                if (isFlag512Set()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isCacheMode()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isBidding()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isPending()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isPreload()) {
                    config.setPageTitle(StringDecoder.decode(""));
                } else if (isReleased()) {
                    config.setPageTitle(StringDecoder.decode(""));
                }
                config.setIndex(hashCode());
                config.setLevel2(level);
                config.setPosition(priority);
                config.setOffset(bucket);
                config.setCategory(type);
                config.setRemainingTime(SystemClock.uptimeMillis());
                AdReporter.reportMetrics(config, adSpecId, currentTimeMillis2, config.getRemainingTime());

                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId
                        + StringDecoder.decode("") + config.getRemainingTime(), 2);
                TagLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                this.reporter.setTimeoutMillis(config.getRemainingTime());
                positionState.setProcessed(true);
                if (positionState.needsReset()) {
                    positionState.setReset(false);
                    this.reporter.onNodeResult(this.chainHead);
                }
            }
            handled = 1;
        } else {
            TagLogUtil.e(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
            handled = 0;
        }
        show(this.slotId);
        if (handled != 0) {
            showAd(null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }

    public void setPendingKey(String str) {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        this.cacheKey = str;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }

    public AdLoader createLoader(String str, String str2, int i) {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader createLoader = getStrategy().createLoader(str, str2, i);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return createLoader;
    }

    public String getLogText() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }
        String sb = this.logBuilder.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return sb;
    }

    public AdSourceInfo getLoaderInfo() {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader availableLoader = getAvailableLoader();
        if (availableLoader != null) {
            AdSourceInfo adInfo = availableLoader.getAdInfo();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > j) {
                System.out.println(elapsed + "");
            }
            return adInfo;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public String getPendingKey() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.cacheKey;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public void setLoadConfig(LoaderState loaderState) {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(4);
        this.loadConfig = loaderState;
        startLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }

    public void resetState() {
        long j = 1747991833900L;
        long currentTimeMillis = System.currentTimeMillis();
        resetRetryCount();
        addLoadState(2);
        startLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isReady() {
        long j = 1747991833899L;
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasFlag = hasFlag(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return hasFlag;
    }

    public String getProviderName(String str) {
        long j = 1747991833901L;
        long currentTimeMillis = System.currentTimeMillis();
        String type = getPositionState(str).getType();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > j) {
            System.out.println(elapsed + "");
        }
        return type;
    }


}

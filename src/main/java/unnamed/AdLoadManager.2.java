package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按广告位管理广告加载器、加载状态标志位和各广告位的统计状态。
 */
public class AdLoadManager {
    private AdContainer listener;
    private int retryCount = 0; // 状态标志位
    private AdBiddingTracker loadConfig;
    private final String positionId; // 广告位置 ID
    private String adPosId; // 广告单元 ID
    public String slotId; // 广告位置名称
    private AdLoader currentLoader;
    private Context context;
    private final Map<String, AdPositionState> adCache = new ConcurrentHashMap<>(); // 按 key 缓存广告位状态
    private String cacheKey;
    private boolean closed = false;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem bidCategoryConfig; // 高 ECPM 配置项
    private AdLoaderFactory adParams;
    private long expireMillis;
    private final Handler handler;
    private StringBuilder logBuilder; // 用于构建日志信息
    private String logTag; // 日志标签
    private AdLoadCallback adCallback;
    private AdLoaderChain loaderHead;
    private final AdPositionManager reporter;

    public void recordLoadResult(String positionId, RegionLookup.Region region) {
        long startMs = System.currentTimeMillis();
        if(region==null){
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833900L){
                System.out.println(costtime+"");
            }
            return;
        }
        AdPositionState state = getPositionState(positionId);
        AdPositionConfig config = state.getConfig();
        if (config != null) {
            config.setDescription2(region.label);
            config.setMessage(region.code);
            config.setRating(region.offset);
            config.setRatio(region.start);
            config.setUrl2(region.name);
            config.setPriority(2);
            if (config.getIndex() > 0) {
                config.setPriority(config.getIndex());
            } else {
                config.setPriority(2);
            }
            Catalog.Section section = region.entry;
            if (section != null) {
                config.setMode(section.getSize());
                config.buildKey(section.getLevel(), section.getCount());
            }
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }

    public void loadAd(Activity activity, AdContainer adContainer) {
        long startMs = System.currentTimeMillis();
        loadInternal(activity, -1, adContainer);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 获取当前可用的广告 AdLoader。
     * 如果已标记 closed 且没有可用的加载器（或已过期），则改用 loadFirstAd() 的结果。
     *
     * @return 当前可用的广告 AdLoader
     */
    public AdLoader getAvailableLoader() {
        long startMs = System.currentTimeMillis();
        AdLoader adLoader = loaderHead != null ? loaderHead.getBestLoader() : null;
        if (closed && (adLoader == null || adLoader.isExpired())) {
            adLoader = loadFirstAd();
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return adLoader;
    }

    /**
     * 获取广告管理器实例。
     *
     * @return 广告管理器实例 {@link AdSessionManager}
     */
    public AdSessionManager getSessionManager() {
        long startMs = System.currentTimeMillis();
        AdSessionManager positionState = reporter.getPositionState();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
        return positionState;
    }

    /**
     * 检查是否有可用的广告可展示。
     *
     * @return 如果有可用的广告并且不低于 eCPM 限制，则返回 true；否则返回 false
     */
    public boolean canShowAd() {
        long startMs = System.currentTimeMillis();
        if (loaderHead == null) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return false;
        }
        if(loaderHead.hasPendingRequest()){
            boolean belowEcpmLimit = !isBelowEcpmLimit(null, getAvailableLoader());
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return belowEcpmLimit;
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return false;
    }

    /**
     * 获取广告参数工厂，首次调用时按当前模式创建。
     *
     * @return 广告参数工厂 {@link AdLoaderFactory}
     */
    public AdLoaderFactory getStrategy() {
        long startMs = System.currentTimeMillis();
        if (adParams != null){
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return adParams;
        }
        if(isCacheMode()){
            adParams = AdStrategies.newSession(slotId);
        }else if(isBidding()) {
            adParams = AdStrategies.createTracker(slotId);
        }else {
            adParams = AdStrategies.createConfig(slotId);
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return adParams;
    }

    /**
     * 检查是否设置了标志位 8。
     *
     * @return 如果设置了标志位 8，则返回 true；否则返回 false
     */
    public boolean isFlag8Set() {
        long startMs = System.currentTimeMillis();
        boolean flag = hasFlag(8);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }

    /**
     * 检查是否设置了标志位 2。
     *
     * @return 如果设置了标志位 2，则返回 true；否则返回 false
     */
    public boolean isFlag2Set() {
        long startMs = System.currentTimeMillis();
        boolean flag = hasFlag(2);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }

    /**
     * 获取广告位的当前状态。
     *
     * @param positionId 广告位的 ID
     * @return 广告位的当前状态 {@link AdPositionState}
     */
    public AdPositionState getPositionState(String positionId) {
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState;
        if (adCache.containsKey(positionId)) {
            adPositionState = adCache.get(positionId);
        } else {
            adPositionState = new AdPositionState();
            adPositionState.setSampled(SamplingManager.getInstance().shouldSample(this.positionId));
            adCache.put(positionId, adPositionState);
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adPositionState;
    }

    /**
     * 获取监听器。
     *
     * @return 监听器 {@link AdContainer}
     */
    public AdContainer getListener() {
        long startMs = System.currentTimeMillis();
        AdContainer listener = this.listener;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return listener;
    }

    /**
     * 检查是否设置了标志位 32。
     *
     * @return 如果设置了标志位 32，则返回 true；否则返回 false
     */
    public boolean isFlag32Set() {
        long startMs = System.currentTimeMillis();

        boolean flag = hasFlag(32);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return flag;
    }

    public boolean isBelowEcpmLimit(PositionConfigBean positionConfig, AdLoader loader) {
        long startMs = System.currentTimeMillis();
        if (loader == null || !loader.isValid()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return false;
        }
        if (positionConfig == null) {
            // 未传入配置时按广告位取配置
            positionConfig = PositionCacheManager.getPositionConfig(positionId);
        }

        double bidEcpmLimit = -1;
        if (positionConfig != null) {
            bidEcpmLimit = positionConfig.getBidEcpmLimit();
        }
        String tag = Strings.decrypt("");
        AdLogger.d(tag, Strings.decrypt("") + positionId + Strings.decrypt("") + loader.getSourceName() + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt("") + bidEcpmLimit);

        boolean belowEcpmLimit = loader.getEcpm() < bidEcpmLimit;

        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return belowEcpmLimit;
    }


    /**
     * 获取当前状态代码。
     *
     * @return 按以下顺序判断：<br>
     * - 设置了标志位 4：2<br>
     * - isShown()：3<br>
     * - isPending()：4<br>
     * - 设置了标志位 512：5<br>
     * - isBidding()：6<br>
     * - isReleased()：7<br>
     * 默认情况下，如果以上都不符合，则返回 -1。
     */
    public int getStateCode() {
        long startMs = System.currentTimeMillis();
        if (isFlag4Set()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 2;
        } else if (isShown()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 3;
        } else if (isPending()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 4;
        } else if (isFlag512Set()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 5;
        } else if (isBidding()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 6;
        } else if (isReleased()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return 7;
        } else {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833901L){
                System.out.println(costtime+"");
            }
            return -1;
        }
    }

    /**
     * 获取广告信息。
     *
     * @return 广告信息对象 AdRequest2，如果当前不存在广告加载器或者加载器无广告请求，则返回 null。
     */
    public AdRequest2 getAdInfo() {
        long startMs = System.currentTimeMillis();

        AdLoader currentRequestLoader = getAvailableLoader();
        AdRequest2 adRequest = null;
        if (currentRequestLoader != null) {
            adRequest = currentRequestLoader.getAdRequest();
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
        return adRequest;
    }

    /**
     * 增加指定广告位置的计数。
     *
     * @param positionId 广告位置 ID
     */
    public void incrementPositionCount(String positionId) {
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState = getPositionState(positionId);
        adPositionState.setCount(adPositionState.getCount() + 1);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 追加日志信息（仅调试包）。
     *
     * @param str 要追加的日志信息
     * @return 追加后的日志信息
     */
    public String appendLog(String str) {
        long startMs = System.currentTimeMillis();
        if (!BuildEnv.isDebugBuild()) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return Strings.decrypt("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(str).append("\n");
        String logContent = logBuilder.toString();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return logContent;
    }

    /**
     * 获取状态标志位的二进制表示。
     *
     * @return retryCount 的二进制表示
     */
    public String getFlagsBinary() {
        long startMs = System.currentTimeMillis();
        String binaryString = Integer.toBinaryString(retryCount);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return binaryString;
    }

    /**
     * 调试包下弹出提示，然后通知 reporter。
     *
     * @deprecated 已弃用。
     */
    @Deprecated
    public void reportDebugInfo() {
        long startMs = System.currentTimeMillis();
        if (BuildEnv.isDebugBuild()) {
            Toast.makeText(context, Strings.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        reporter.markLoadStart(listener != null ? listener.getId() : null);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 获取调试信息。
     *
     * @return cacheKey
     */
    public String getDebugInfo() {
        long startMs = System.currentTimeMillis();
        String debugInfo = cacheKey;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return debugInfo;
    }

    /**
     * 设置广告位配置的标志。
     *
     * @param positionId 广告位ID
     * @param enabled    标志值
     */
    public void setPositionEnabled(String positionId, boolean enabled) {
        long startMs = System.currentTimeMillis();
        AdPositionConfig adPositionState = getPositionState(positionId).getConfig();
        adPositionState.setOverrideFlag(enabled);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 判断是否设置了标志位 4。
     *
     * @return 如果设置了标志位 4 (0x4)，则返回 true；否则返回 false。
     */
    public boolean isFlag4Set() {
        long startMs = System.currentTimeMillis();
        boolean set = hasFlag(4);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return set;
    }

    /**
     * 重置计数，加上状态 1 并请求广告。
     */
    public void init() {
        long startMs = System.currentTimeMillis();
        AdLogger.i(logTag, this + Strings.decrypt(""));

        resetRetryCount();
        addLoadState(1);
        requestAd();

        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 交给 TaskRunner 异步执行 destroy()。
     */
    public void preloadAdsInBackground() {
        long startMs = System.currentTimeMillis();
        TaskRunner.post(this::destroy, false);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }


    /**
     * 获取广告竞价上限的ECPM（每千次展示收益）。
     *
     * @return 广告竞价上限的ECPM，如果无法获取则返回 null.
     */
    public Double getBidLimitEcpm() {
        long startMs = System.currentTimeMillis();
        if (bidCategoryConfig == null) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return null;
        }
        Double d = bidCategoryConfig.bidLimitEcpm;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return d;
    }

    /**
     * 记录广告。
     *
     * @param sourceName 广告来源名称
     * @param adLoader   广告加载器实例
     */
    public void trackLoader(String sourceName, AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        AdLoaderFactory adStrategy = getStrategy();
        adStrategy.track(sourceName, adLoader);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 检查是否设置了标志位 512。
     *
     * @return 如果设置了标志位 512，则返回true，否则返回false。
     */
    public boolean isFlag512Set() {
        long startMs = System.currentTimeMillis();
        boolean set = hasFlag(512);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return set;
    }

    /**
     * 对当前可用的广告加载器调用 cancelRequest。
     */
    public void updateLoader() {
        long startMs = System.currentTimeMillis();
        AdLoader adLoader = getAvailableLoader();
        cancelRequest(adLoader);
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 获取广告单元 ID。
     *
     * @return 广告单元 ID，如果未指定，则返回广告位置 ID。
     */
    public String getAdUnitId() {
        long startMs = System.currentTimeMillis();
        if (TextUtils.isEmpty(adPosId)) {
            long costtime = System.currentTimeMillis() - startMs;

            if (costtime > 1747991833899L){
                System.out.println(costtime+"");
            }
            return positionId;// 如果广告单元 ID 为空，则返回广告位置 ID。
        }
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adPosId;
    }

    /**
     * 获取广告位置的名称。
     *
     * @return 广告位置的名称。
     */
    public String getPosName() {
        long startMs = System.currentTimeMillis();
        String name = slotId;// 返回广告位置的名称。
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return name;
    }

    /**
     * 检查广告位置是否已启用。
     *
     * @param positionId 广告位 ID
     * @return 如果广告位已启用，则返回 true；否则返回 false
     */
    public boolean isPositionEnabled(String positionId) {
        long startMs = System.currentTimeMillis();
        AdPositionState adPositionState = getPositionState(positionId);
        boolean enabled = adPositionState.isEnabled();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833901L){
            System.out.println(costtime+"");
        }
        return enabled;
    }

    /**
     * 重置计数，加上状态 32 并请求广告。
     */
    public void refreshAll() {
        long startMs = System.currentTimeMillis();

        resetRetryCount();
        addLoadState(32);
        requestAd();
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833900L){
            System.out.println(costtime+"");
        }
    }

    /**
     * 获取缓存的广告单元 ID.
     *
     * @return 缓存的广告单元 ID.
     */
    public String getCachedAdUnitId() {
        long startMs = System.currentTimeMillis();
        String adUnitId = adPosId;
        long costtime = System.currentTimeMillis() - startMs;

        if (costtime > 1747991833899L){
            System.out.println(costtime+"");
        }
        return adUnitId;
    }

}

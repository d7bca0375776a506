/*
 * Runs a single-flight pass that fetches per-platform rules from a remote endpoint, then scans
 * four ad caches for loaders that match those rules and starts a fresh ad load for each eligible
 * match. requestAds checks the shared running flag and compares the caller's ratio against a
 * configured threshold. It then calls fetchAbnormalParams, whose callback chains buildPlatformMap,
 * filterLoaders once per cache, and displayAds. displayAds asks isLoaderAvailable about each
 * candidate before displayAd builds a new AdLoadManager2 and calls loadAd. Once the request is
 * sent, only the callback clears the running flag, so if neither callback fires the flag stays
 * set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequestManager {

    public static final String TAG = Strings.decrypt("");
    static {
        EventTracker3.track(Strings.decrypt(""), 2);
    }

    /**
     * Shared by every call. It is set before the asynchronous request starts, and cleared on each
     * early exit and at the end of the callback, so a call made while a pass is in flight returns
     * at once.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 执行广告请求的主流程方法
     * @param context 上下文
     * @param ratio   仅当不低于阈值时才继续处理
     */
    public static void requestAds(Context context, double ratio) {
        long startTime = System.currentTimeMillis();
        // A pass is already in progress, so return without touching the flag; clearing it here
        // would let two passes overlap.
        if (running.get()) {
            AdLogger.debug(TAG, Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return;
        }

        // Set before the threshold check, so the early return below has to clear it again.
        running.set(true);
        AdLogger.debug(TAG, Strings.decrypt(""));
        // 读取阈值配置，默认 500
        double ratioThreshold = 500d;
        // With no config the default of 500 stays. A config value replaces it outright, so a
        // threshold of 0 lets any non-negative ratio through.
        AdConfig2.AdPriceConfig config = AdConfigProvider.getInstance().getExtraConfig();
        if (config != null) {
            ratioThreshold = config.ratioThreshold;
            AdLogger.debug(TAG, Strings.decrypt("") + ratioThreshold);
        }

        // The comparison is strict. With the default, a ratio of 300 stops here and clears the
        // flag, while a ratio of exactly 500 goes on to the request.
        if (ratio < ratioThreshold) {
            AdLogger.debug(TAG, Strings.decrypt("") + ratio + Strings.decrypt("") + ratioThreshold);
            running.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return;
        }

        // 1. 先请求异常平台参数
        fetchAbnormalParams(riskPlatforms -> {
            long callbackStartTime = System.currentTimeMillis();
            // A null list comes from onError, an empty body or a failed parse, and it is treated
            // the same as an empty list: the pass ends and the flag is cleared.
            if (riskPlatforms == null || riskPlatforms.size() < 1) {
                AdLogger.debug(TAG, Strings.decrypt(""));
                running.set(false);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1747991833847L)
                    System.out.println(callbackElapsed + "");
                return;
            }
            // 2. 构建平台参数Map
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = buildPlatformMap(riskPlatforms);
            // The whole map is serialized with fastjson only in debug builds.
            if (AppFacade.isDebugBuild()) {
                AdLogger.debug(TAG, Strings.decrypt("") + com.alibaba.fastjson.JSON.toJSONString(platformMap));
            }
            // 3. 收集四组缓存中符合规则的广告加载器
            ArrayMap<String, AdLoader> adLoadersToUse = new ArrayMap<>();
            // All four calls write into one result map, so a loader from a later cache replaces an
            // earlier one that has the same key.
            filterLoaders(AdCacheManager.getConfig().getAllEntries(), 
                         platformMap, adLoadersToUse, Strings.decrypt(""));
            filterLoaders(AdCacheManager.getSessionFactory().getAllEntries(), 
                         platformMap, adLoadersToUse, Strings.decrypt(""));
            filterLoaders(AdCacheManager.getMetrics().getAllEntries(), 
                         platformMap, adLoadersToUse, Strings.decrypt(""));
            filterLoaders(AdCacheManager.getTracker().getAllEntries(), 
                         platformMap, adLoadersToUse, Strings.decrypt(""));

            // 4. 处理筛选出的加载器
            displayAds(context, adLoadersToUse);
            // The flag is cleared once displayAds returns, after every eligible loader has had
            // loadAd called on its new manager.
            running.set(false);
            AdLogger.debug(TAG, Strings.decrypt(""));
            long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
            if (callbackElapsed > 1747991833847L)
                System.out.println(callbackElapsed + "");
        });
        // This timing covers only the synchronous part; the callback may run later on whatever
        // thread the HTTP client uses.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
    }
    
    /**
     * 异步获取异常平台参数
     * @param callback 参数获取回调
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long startTime = System.currentTimeMillis();
        // The environment mode picks the first path when it is 0 and the second otherwise;
        // buildSignedToken then combines it with the two extra strings to form the request URL.
        String url = DeviceInfoUtils.buildSignedToken(Strings.decrypt(ServiceLocator.getService(AppConfig.class).getEnvMode() == 0 ? 
                       "" : ""),
                Strings.decrypt(""), Strings.decrypt(""));
        ((JsonRequest) HttpClientFactory.create(AppFacade.getAppContext()).url(url)
                .onSuccess(response -> {
            long callbackStartTime = System.currentTimeMillis();
            // params stays null when the response is null or when fastjson returns null, and the
            // callback then gets the same null that onError sends.
            List<AbnormalParamResp.AbnormalParam> params = null;
            if (response != null) {
                if (AppFacade.isDebugBuild())
                    AdLogger.debug(TAG, Strings.decrypt("") + response.toString());
                // The response is turned back into its string form and parsed again with fastjson
                // into AbnormalParamResp; its risk platform list is what the callback receives.
                AbnormalParamResp abnormalParamResp = com.alibaba.fastjson.JSON.parseObject(response.toString(), AbnormalParamResp.class);
                if (abnormalParamResp != null)
                    params = abnormalParamResp.getRiskPlatforms();
            }
            // The callback is null-checked even though requestAds always passes one.
            if (callback != null)
                callback.onChanged(params);
            long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
            if (callbackElapsed > 1747991833847L)
                System.out.println(callbackElapsed + "");
        }).onError(error -> {
            long callbackStartTime = System.currentTimeMillis();
            // An error is reported as null, so the caller's empty-list branch ends the pass and
            // clears the running flag.
            if (callback != null)
                callback.onChanged(null); 
            long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
            if (callbackElapsed > 1747991833847L)
                System.out.println(callbackElapsed + "");
        }).setMode(1).setRetryPolicy(new RetryPolicy(15 * 1000, 3, 1f))
                .build()).dispatch();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
    }
    
    /**
     * 构建平台参数Map（按平台名称索引）
     * @param riskPlatforms 异常平台参数列表
     * @return 平台参数Map
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = new ArrayMap<>();
        // Keys are lowercased, and filterLoaders lowercases platforms before lookup, so matching
        // ignores case; "Abc" and "abc" share one key. If a platform appears twice, the later
        // entry wins.
        for (AbnormalParamResp.AbnormalParam param : riskPlatforms) {
            platformMap.put(param.getPlatform().toLowerCase(), param);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
        return platformMap;
    }
    
    /**
     * 按规则过滤符合条件的加载器
     * @param loaderSets    加载器集合
     * @param platformMap   平台参数Map
     * @param adLoadersToUse    结果存储Map
     */
    private static void filterLoaders(Collection<? extends SortedSet<AdCacheEntry>> loaderSets,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
            ArrayMap<String, AdLoader> adLoadersToUse, String cacheType) {
        long startTime = System.currentTimeMillis();
        // A null or empty cache only logs its cache type and returns, leaving the result map
        // unchanged.
        if (loaderSets == null || loaderSets.isEmpty()) {
            AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return;
        }
        
        // Null sets, null entries and entries without a loader are skipped without being counted
        // or logged.
        for (SortedSet<AdCacheEntry> sortedSets : loaderSets) {
            if (sortedSets == null) continue;
            for (AdCacheEntry entry: sortedSets) {
                if (entry == null) continue;
                AdLoader loader = entry.loader;
                if (loader == null) continue;
                if (AdLogger.isDebugEnabled())
                    AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt("") + entry.toString());
                
                // 检查平台是否在风险平台列表中
                String platform = (loader.getAdInfo() != null) ? loader.getAdInfo().getPlatform() : Strings.decrypt("");
                // A loader with no ad info is looked up under the fallback platform string. Any
                // platform missing from the rule map is skipped.
                if (!platformMap.containsKey(platform.toLowerCase())) {
                    if (AdLogger.isDebugEnabled())
                        AdLogger.debug(TAG, Strings.decrypt("") + platformMap.keySet().toString());
                    continue;
                }
                
                // 检查广告源ID与广告位类型是否命中
                AbnormalParamResp.AbnormalParam param = platformMap.get(platform.toLowerCase());
                if (param == null) continue;
                // The loader passes if the rule's ad id list contains the marker string or the
                // loader's own position id.
                if (!(param.getAdIds().contains(Strings.decrypt("")) || param.getAdIds().contains(loader.getPositionId()))) {
                    AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt("") + loader.getPositionId());
                    continue;
                }
                // A -99 in the rule's position-type list matches every type; otherwise the
                // loader's ad position type must be listed.
                if (!(param.getAdPosTypes().contains(-99) || param.getAdPosTypes().contains(loader.getAdPosType()))) {
                    AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt("") + loader.getAdPosType());
                    continue;
                }
                // 检查ECPM是否符合异常阈值
                if (param.getEcpm() >= loader.getEcpm()) {
                    AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt("") + loader.getEcpm() + Strings.decrypt("") + param.getEcpm());
                    continue;
                }
                
                // 检查竞价广告开关
                if (!param.isIncludeBid() && (loader.isBidding() || loader.hasStatus(8))) {
                    AdLogger.debug(TAG, Strings.decrypt("") + cacheType + Strings.decrypt(""));
                    continue;
                }
                
                // The key prefers the cached ad unit id and falls back to the ad unit id when the
                // cached one is null or empty, since TextUtils.isEmpty covers both.
                String key = TextUtils.isEmpty(loader.getCachedAdUnitId()) ? loader.getAdUnitId() : loader.getCachedAdUnitId();
                AdLogger.log(TAG, Strings.decrypt("") + cacheType + Strings.decrypt("") + key, 1);
                // 加入结果集
                loader.setUsed(true);
                loader.setStatus(2);
                adLoadersToUse.put(key, loader);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
    }
    
    /**
     * 检查广告加载器是否可用
     * @param loader  广告加载器
     * @return true表示可用，false表示不可用
     */
    private static boolean isLoaderAvailable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Without a load manager no other check can run, so the loader is unavailable.
        if (loader == null || loader.getLoadManager() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        }
        AdLoadManager2 adManager = loader.getLoadManager();
        // The checks run in a fixed order: manager states first (cache mode, bidding, pending),
        // then lookups in the four caches. The first hit returns false.
        if (adManager.isCacheMode()) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false; 
        }
        if (adManager.isBidding()) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        } 
        if (adManager.isPending()) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false; 
        }
        // If the config cache can still supply a loader for this manager's ad unit id, no new load
        // is started.
        if (AdCacheManager.getConfig().obtainLoader(adManager.getAdUnitId(), null, null) != null) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        }
        // active is true only when a listener exists and reports closed. In that case the session
        // cache lookup below is skipped.
        boolean active = adManager.getListener() != null && adManager.getListener().isClosed();
        if (!active && AdCacheManager.getSessionFactory().obtainLoader(adManager.getPositionKey(), null, null) != null) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        }
        // The metrics cache is queried with three keys: slot index, log tag and cached ad unit id.
        if (AdCacheManager.getMetrics().obtainLoader(adManager.getSlotIndex(), adManager.getLogTag(), adManager.getCachedAdUnitId()) != null) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        }
        // The tracker cache is keyed by the manager's status text.
        if (AdCacheManager.getTracker().obtainLoader(adManager.getStatusText(), null, null) != null) {
            AdLogger.debug(TAG, Strings.decrypt("") + 
                    loader.getAdUnitId() + Strings.decrypt("") + 
                    loader.getPositionId() + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
        // Reached only when no state check and no cache lookup found a reason to refuse.
        return true;
    }
    
    /**
     * 为加载器创建新的加载管理器并启动
     * @param context   上下文
     * @param loader    广告加载器
     */
    private static void displayAd(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Null context or loader is a silent no-op.
        if (context == null || loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return;
        }
        AdLogger.debug(TAG, Strings.decrypt("") + 
                loader.getAdUnitId() + Strings.decrypt(""));
        // A new AdInfo3 is built from the ad unit id alone and wrapped in a new AdLoadManager2;
        // the loader's existing manager is not reused.
        AdInfo3 info = new AdInfo3(loader.getAdUnitId());
        AdLoadManager2 adManager = new AdLoadManager2(context, info);
        // The load is started on the new manager; the result is not tracked here.
        adManager.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
    }
    
    /**
     * 对列表中可用的加载器逐个处理
     * @param context   上下文
     * @param adLoadersToPlay    筛选出的加载器
     */
    private static void displayAds(Context context, ArrayMap<String, AdLoader> adLoadersToPlay) {
        long startTime = System.currentTimeMillis();
        if (adLoadersToPlay == null || adLoadersToPlay.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833847L)
                System.out.println(elapsed + "");
            return;
        }
        
        // Iterates by key and fetches each value separately, so a null value stored under a key is
        // possible and is skipped below.
        for (String key : adLoadersToPlay.keySet()) {
            AdLoader loader = adLoadersToPlay.get(key);
            // isLoaderAvailable decides each entry on its own, so one rejected loader does not
            // stop the rest of the map.
            if (loader == null || !isLoaderAvailable(loader)) continue;
            displayAd(context, loader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833847L)
            System.out.println(elapsed + "");
    }
}

package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器缓存管理器
 */
public abstract class AdCacheManager {

    public boolean disabled = false;

    // 每个广告位对应的广告加载器集合
    public final Map<String, ConcurrentSkipListSet<AdSourceItem>> loaderSets = new ConcurrentHashMap<>();

    public String tag = StringDecoder.decrypt("");

    public AdCacheManager() {
    }

    public AdCacheManager(String adScenes) {
        tag += StringDecoder.decrypt("") + adScenes;
    }

    public static AdConfig getConfig() {
        long b = System.currentTimeMillis();
        AdConfig a = LoadMoreModuleHelper.getConfigFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static Metrics getMetrics() {
        long b = System.currentTimeMillis();
        Metrics a = LoadMoreModuleHelper.getMetricsFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static Tracker getTracker() {
        long b = System.currentTimeMillis();
        Tracker a = LoadMoreModuleHelper.getTrackerFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static AdRequest getSessionFactory() {
        long b = System.currentTimeMillis();
        AdRequest a = LoadMoreModuleHelper.getRequestFactory();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static AdRequest newSession(String key) {
        long b = System.currentTimeMillis();
        AdRequest a = new AdRequestImpl(StringDecoder.decrypt("") + key);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static AdConfig createConfig(String key) {
        long b = System.currentTimeMillis();
        AdConfig a = new AdConfigImpl(key, true);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    public static Tracker createTracker(String key) {
        long b = System.currentTimeMillis();
        Tracker a = new TrackerImpl(StringDecoder.decrypt("") + key);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return a;
    }

    /**
     * 将广告加载器添加到指定广告位的缓存中
     */
    public void putLoaders(String key, Set<AdSourceItem> loaderSet, final Set<AdSourceItem> loadersLackInfo) {
        long b = System.currentTimeMillis();
        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
        if (loaderSet == null || loaderSet.isEmpty()) {
            Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""), 2);
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }

        for (AdSourceItem bidItem : loaderSet) {
            if (bidItem != null && bidItem.loader.isInvalid()) {
                if (loadersLackInfo != null) {
                    loadersLackInfo.add(bidItem);
                }
            }
        }
        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());

        // 查找加载器集合
        ConcurrentSkipListSet<AdSourceItem> loaderSet2add = loaderSets.get(key);
        // 没有就新建
        if (loaderSet2add == null) {
            loaderSet2add = new ConcurrentSkipListSet<AdSourceItem>();
            loaderSets.put(key, loaderSet2add);
        }
        // 添加到加载器集合
        if (loadersLackInfo == null || loadersLackInfo.size() == 0) {
            loaderSet2add.addAll(loaderSet);
        } else {
            for (AdSourceItem bidItem : loaderSet) {
                if (!loadersLackInfo.contains(bidItem)) {
                    loaderSet2add.add(bidItem);
                } else {
                    Logger2.w(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + bidItem.loader.getPositionId() + StringDecoder.decrypt(""));
                }
            }
        }
        // 处理过多的广告
        evictOverflow(loaderSet2add, loaderSet.iterator().next().loader);
        if (Logger2.isDebug()) {
            Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet2add.toString());
        }
        // 清理
        loaderSet.clear();
        if (Logger2.isDebug()) {
            Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());
        }

        LoaderCleaner.processLoaders(loaderSet2add, true);

        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }

    /**
     * 将广告加载器添加到指定广告位的缓存中
     */
    public void putAllLoaders(String key, Set<AdSourceItem> loaderSet) {
        long b = System.currentTimeMillis();
        putLoaders(key, loaderSet, null);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 添加广告加载器
     */
    public void addLoader(String key, AdLoader adLoader) {
        long b = System.currentTimeMillis();
        if (adLoader == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        // 未初始化完成
        if (!adLoader.isReady()) {
            if (AppContext.isDebugBuild()) {
                Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        // 加载器已失效
        if (adLoader.isInvalid()) {
            if (AppContext.isDebugBuild()) {
                Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }

        boolean needSort = true;
        AdLoader3 bidAdLoader = adLoader.getBidLoader();
        if (bidAdLoader != null) {
            if ((!bidAdLoader.isFinished()) && (!bidAdLoader.isDestroyed())) {
                if (bidAdLoader.isFirstStage()) {
                    needSort = false;
                    adLoader.handleFirstStage();
                } else if (bidAdLoader.isSecondStage()) {
                    needSort = false;
                    adLoader.handleSecondStage();
                }
            } else {
                adLoader.handleBidEnded();
            }
        }

        ConcurrentSkipListSet<AdSourceItem> loaderSet = null;
        AdLoader loader = adLoader.getCacheLoader();
        // 检查指定的广告位是否已存在
        if (loaderSets.containsKey(key)) {
            // 有才查出来
            loaderSet = loaderSets.get(key);
            if (loaderSet == null) {
                loaderSet = new ConcurrentSkipListSet<AdSourceItem>();
            }
        } else {
            loaderSet = new ConcurrentSkipListSet<AdSourceItem>();
            loaderSets.put(key, loaderSet);
        }
        loaderSet.add(AdSourceItem.create(loader));
        if (AppContext.isDebugBuild()) {
            Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + (loader.getBidLoader() != null ? loader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""), 2);
        }
        // 是否需要排序
        if (needSort) {
            evictOverflow(loaderSet, adLoader);
        }
        int round = 0;
        if (bidAdLoader != null && bidAdLoader.hasReservedSlot() && adLoader.getReservedLoader() != null) {
            round = 1;
        }
        assignIndices(loaderSet, round);
        loaderSets.put(key, loaderSet);

        if (AppContext.isDebugBuild()) {
            Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 指定的广告位是否有广告加载器
     */
    public boolean hasLoaderFor(String key, String adType, String subType) {
        long b = System.currentTimeMillis();
        boolean a = hasLoaderMatching(key, adType, subType, !isTestMode());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 移除指定的广告加载器
     */
    public void removeLoader(String key, AdLoader adLoader) {
        long b = System.currentTimeMillis();
        Logger2.log(tag, StringDecoder.decrypt("") + key, 2);
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> loaderSet = loaderSets.get(key);
            if (AppContext.isDebugBuild()) {
                Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
            }
            if (!loaderSet.isEmpty()) {
                // 剔除指定的广告加载器
                AdSourceItem bidItem = AdSourceItem.create(adLoader);
                boolean success = loaderSet.remove(bidItem);
                Logger2.log(tag, StringDecoder.decrypt("") + success, 2);
                if (success) {
                    Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() != null ? adLoader.getBidLoader().getBidKey() : "") + StringDecoder.decrypt(""));
                    if (AppContext.isDebugBuild()) {
                        Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString(), 2);
                    }
                } else {
                    replaceWithout(key, loaderSet, bidItem);
                    if (AppContext.isDebugBuild()) {
                        Logger2.log(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSets.get(key).toString(), 2);
                    }
                }

                LoaderCleaner.processLoaders(loaderSet, false);
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 获得广告位的所有加载器
     */
    public Set<AdSourceItem> getLoaders(String key) {
        long b = System.currentTimeMillis();
        Set<AdSourceItem> a = getLoadersFiltered(key, false);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 导出广告位的所有加载器
     */
    public String dumpKey(String key) {
        long b = System.currentTimeMillis();
        StringBuilder result = new StringBuilder(StringDecoder.decrypt(""));
        ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
        if (set != null) {
            result.append(StringDecoder.decrypt("")).append(key).append(StringDecoder.decrypt(""));
            for (AdSourceItem adLoader : set) {
                result.append(adLoader.loader.getPositionId()).append(StringDecoder.decrypt(""));
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }

    /**
     * 导出不带指定前缀的广告位的所有加载器
     */
    public String dumpOthers() {
        long b = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decrypt(""));
        for (String key : loaderSets.keySet()) {
            if (!key.startsWith(StringDecoder.decrypt(""))) {
                ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
                if (set != null) {
                    result.append(key).append(StringDecoder.decrypt("")).append(set.toString()).append("\n").append("\n");
                }
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }

    /**
     * 导出带指定前缀的广告位的所有加载器
     */
    public String dumpAll() {
        long b = System.currentTimeMillis();
        StringBuffer result = new StringBuffer(StringDecoder.decrypt(""));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decrypt(""))) {
                ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
                if (set != null) {
                    result.append(key).append(StringDecoder.decrypt("")).append(set.toString()).append("\n").append("\n");
                }
            }
        }
        String a = result.toString();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
        return a;
    }

    /**
     * 当前是否是测试模式
     */
    public boolean isTestMode() {
        long b = System.currentTimeMillis();
        boolean a = AdConfigProvider.getInstance().needsRefresh();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 指定广告位是否有过滤后的广告加载器
     */
    public boolean hasLoaderMatching(String key, String adType, String subType, boolean isTestMode) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return false;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                // 剔除无效的
                loaderSet = filterValid(loaderSet);
            }
            if (loaderSet != null && !loaderSet.isEmpty()) {
                boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
                if (isWhiteSceneAndInWhiteList) {
                    for (AdSourceItem bidItem : loaderSet) {
                        AdLoader adLoader = bidItem.loader;
                        if ((isTestMode || !isUsable(adLoader)) && ((!TextUtils.isEmpty(adLoader.getAdType()) && adLoader.getAdType().equals(adType)) || (!TextUtils.isEmpty(adLoader.getSubType()) && adLoader.getSubType().equals(subType)))) {
                            long c = System.currentTimeMillis() - b;
                            if (c > 1747991833851l) System.out.println(c + "");
                            return true;
                        }
                    }
                } else {
                    if (isTestMode) {
                        long c = System.currentTimeMillis() - b;
                        if (c > 1747991833851l) System.out.println(c + "");
                        return true;
                    }
                    for (AdSourceItem bidItem : loaderSet) {
                        if (bidItem.loader.getRemainCount() > 0) {
                            long c = System.currentTimeMillis() - b;
                            if (c > 1747991833851l) System.out.println(c + "");
                            return true;
                        }
                    }
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return false;
    }

    /**
     * 指定的广告位，是否有过滤过的广告加载器
     */
    public boolean hasLoaderAvailable(String key, boolean isTestMode) {
        long b = System.currentTimeMillis();
        boolean a = hasLoaderMatching(key, null, null, isTestMode);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 指定的广告位是否有广告加载器
     */
    public boolean hasReadyLoader(String key) {
        long b = System.currentTimeMillis();
        boolean a = hasLoaderMatching(key, null, null, !isTestMode());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 取出广告加载器
     */
    public AdLoader obtainLoader(LoadRequest sessionInfo) {
        long b = System.currentTimeMillis();
        String key = sessionInfo.getKey();
        boolean isPreload = sessionInfo.isPreload();
        String adType = sessionInfo.getAdType();
        String subType = sessionInfo.getSubType();
        AdLoader preprocessLoader = sessionInfo.getPreloadedLoader();
        boolean needsRefresh = sessionInfo.isFreshRequired();
        boolean needsHighPrice = sessionInfo.isForced();
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        ConcurrentSkipListSet<AdSourceItem> loaderSet = loaderSets.get(key);
        if (loaderSet == null || loaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        loaderSet = filterValid(loaderSet);
        if (loaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        AdLoader loader = null;
        Iterator<AdSourceItem> loaderIterator = loaderSet.iterator();
        // 预加载的加载器是否因过期被跳过
        boolean preloadExpired = false;
        boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
        while (loaderIterator.hasNext()) {
            AdSourceItem item = loaderIterator.next();
            loader = item.loader;
            int ranking = loader.getRanking();
            //是否匹配
            boolean isMatch = false;
            if (isWhiteSceneAndInWhiteList) {
                //过滤掉不匹配的广告加载器
                if ((!TextUtils.isEmpty(loader.getAdType()) && loader.getAdType().equals(adType)) || (!TextUtils.isEmpty(loader.getSubType()) && loader.getSubType().equals(subType))) {
                    isMatch = true;
                }

                if (!isMatch)
                    continue;
            }
            Logger2.log(tag, StringDecoder.decrypt("") + adType + StringDecoder.decrypt("") + subType, 2);
            if (needsHighPrice || !isTestMode() || !isUsable(loader)) {
                AdSourceItem hq = selectLoader(sessionInfo, item, loaderSet);
                loader = hq.loader;
            } else {
                Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                continue;
            }
            // 是否需要刷新
            boolean obsolete = needsRefresh && LoaderPolicy.isFresh(loader);
            if (obsolete) {
                Logger2.d(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + ranking + StringDecoder.decrypt("") + loader.getAdapterName() + StringDecoder.decrypt(""));
                if (preprocessLoader != null && loader == preprocessLoader) {
                    preloadExpired = true;
                } else {
                    AdReporter.reportCode(loader.getAdInfo(), 1);
                }
            } else {
                // 预加载广告被跳过，且本次下发的不是它
                if (preloadExpired && loader != preprocessLoader) {
                    AdReporter.reportCode(preprocessLoader.getAdInfo(), 1);
                }

                if (AppContext.isDebugBuild()) {
                    if (isPreload) {
                        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    } else {
                        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    }
                }

                if (AppContext.isDebugBuild()) {
                    Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loaderSet.toString());
                }

                if (!isPreload) {
                    // 处理返回的广告
                    loader.markUsed();
                }
                loader.getAdInfo().setTimeout(-1.0);
                long c = System.currentTimeMillis() - b;
                if (c > 1747991833851l) System.out.println(c + "");
                return loader;
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return null;
    }

    /**
     * 取出广告加载器对，并不移除该加载器对
     */
    public AdLoader[] obtainLoaderPair(LoadRequest sessionInfo) {
        long b = System.currentTimeMillis();
        String key = sessionInfo.getKey();
        boolean isPreload = sessionInfo.isPreload();
        String adType = sessionInfo.getAdType();
        String subType = sessionInfo.getSubType();
        AdLoader preckckLoader = sessionInfo.getPreloadedLoader();
        boolean needsRefresh = sessionInfo.isFreshRequired();

        AdLoader[] result = new AdLoader[2];
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }
        ConcurrentSkipListSet<AdSourceItem> bidLoaderSet = loaderSets.get(key);
        if (bidLoaderSet == null || bidLoaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }

        bidLoaderSet = filterValid(bidLoaderSet);

        if (bidLoaderSet.isEmpty()) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return result;
        }

        Iterator<AdSourceItem> loaderIterator = bidLoaderSet.iterator();
        AdLoader loader = null;
        AdSourceItem item = null;
        // 最后一个被选中的加载器
        AdSourceItem selected = null;

        Logger2.i(tag, StringDecoder.decrypt(""));
        int index = 0;
        boolean isWhiteSceneAndInWhiteList = key.startsWith(StringDecoder.decrypt("")) && AdConfigProvider.getInstance().isWhiteListed(adType);
        while (loaderIterator.hasNext()) {
            if (index >= 2)
                break;
            Logger2.i(tag, StringDecoder.decrypt("") + index);
            item = loaderIterator.next();
            loader = item.loader;

            boolean isMatch = false;
            if (isWhiteSceneAndInWhiteList) {
                //过滤掉不匹配的广告加载器
                if ((!TextUtils.isEmpty(loader.getAdType()) && loader.getAdType().equals(adType)) || (!TextUtils.isEmpty(loader.getSubType()) && loader.getSubType().equals(subType))) {
                    isMatch = true;
                }

                if (!isMatch)
                    continue;
            }

            // 检查广告是否需要刷新，否则取得广告
            boolean obsolete = needsRefresh && LoaderPolicy.isFresh(loader);
            if (obsolete) {
                Logger2.d(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getRanking() + StringDecoder.decrypt("") + loader.getAdapterName() + StringDecoder.decrypt(""));
                if (preckckLoader == null || loader != preckckLoader) {
                    AdReporter.reportCode(loader.getAdInfo(), 1);
                } else {
                    // 预加载广告
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt(""));
                }
            } else {
                if (AppContext.isDebugBuild()) {
                    if (isPreload) {
                        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    } else {
                        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + (loader.getBidLoader() == null ? "" : loader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                    }
                }

                if (AppContext.isDebugBuild()) {
                    Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + bidLoaderSet.toString());
                }

                if (!LoaderCleaner.shouldSkip(tag, result[0], loader)) {
                    loader.getAdInfo().setTimeout(-1.0);
                    result[index++] = loader;
                    selected = item;
                }
            }
        }

        if (index > 0 && (!TextUtils.isEmpty(adType) || !TextUtils.isEmpty(subType))) {
            AdLoader a = selectLoader(sessionInfo, selected, bidLoaderSet).loader;
            if (index == 2) {
                AdLoader firstLoader = result[0];
                AdLoader secondLoader = result[1];
                if (a == firstLoader || a == secondLoader) {
                    if (firstLoader.getEcpm() == secondLoader.getEcpm() && secondLoader == a) {
                        AdLoader temp = result[0];
                        result[0] = result[1];
                        result[1] = temp;
                    }
                } else {
                    if (firstLoader.getEcpm() == secondLoader.getEcpm()) {
                        result[0] = a;
                        result[1] = firstLoader;
                    } else {
                        result[1] = a;
                    }
                }
            } else {
                result[0] = a;
            }
        }
        if (!isPreload) {
            for (int i = 0; i < result.length; i++) {
                AdLoader sl = result[i];
                if (sl != null) {
                    sl.markUsed();
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return result;
    }

    private boolean hasAvailableLoader(String key) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return false;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                loaderSet = filterValid(loaderSet);
            }

            List<AdSourceItem> itemList = new ArrayList<AdSourceItem>();
            if (loaderSet != null) {
                for (AdSourceItem item : loaderSet) {
                    AdLoader loader = item.loader;
                    if (loader != null && loader.getRemainCount() > 0) {
                        itemList.add(item);
                    }
                }
            }

            boolean a = !itemList.isEmpty();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return false;
    }

    /**
     * 在同一竞价的各个广告位中找出权重最高的加载器
     */
    private AdLoader findHighestLoader(AdLoader adLoader) {
        long b = System.currentTimeMillis();
        AdLoader3 bidLoader = adLoader.getBidLoader();
        String bidKey = "";
        String cacheKey = bidLoader != null ? StringDecoder.decrypt("") + adLoader.getBidLoader().getCacheKey() : "";
        String subCacheKey = adLoader.getBidLoader() != null ? StringDecoder.decrypt("") + adLoader.getBidLoader().getSubCacheKey() : "";
        if (adLoader.getBidLoader() != null) {
            bidKey = adLoader.getBidLoader().getBidKey();
        }
        AdSourceItem best = null;
        try {
            Iterator<String> keyIterator = loaderSets.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                if (!key.equals(cacheKey) && !key.equals(subCacheKey) && !key.equals(bidKey)) {
                    continue;
                }
                ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
                if (set != null && set.size() != 0) {
                    if (best == null) {
                        best = set.first();
                        continue;
                    }
                    if (best.loader.getWeight() < set.first().loader.getWeight()) {
                        best = set.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合在遍历期间被清空
        }
        if (best == null || !(best.loader.getWeight() < adLoader.getWeight())) {
            if (best != null) {
                adLoader = best.loader;
            } else {
                adLoader = null;
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return adLoader;
    }

    private void evictOverflow(ConcurrentSkipListSet<AdSourceItem> loaderSet, AdLoader adLoader) {
        long b = System.currentTimeMillis();
        if (disabled) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }
        if (loaderSet == null || loaderSet.size() < 1) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }
        // 获得当前最优竞价加载器
        AdLoader alpha = adLoader == null ? loaderSet.first().loader : adLoader;
        // 最大缓存数
        int max = AdConfigProvider.getInstance().getMaxRetries();
        // 超过最大缓存数时才需要筛选
        if (loaderSet.size() > max) {
            // 保留的加载器
            ConcurrentSkipListSet<AdSourceItem> reportLoaders = new ConcurrentSkipListSet<AdSourceItem>();

            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + max + StringDecoder.decrypt("") + loaderSet.size());
            // 当前最好的加载器
            AdSourceItem best = loaderSet.first();
            // 备用加载器检出
            ArrayList<AdSourceItem> backupLoaders = new ArrayList<AdSourceItem>();
            for (AdSourceItem current : loaderSet) {
                AdLoader loader = current.loader;
                if (loader.isEvictable()) {
                    // 已过期的加载器
                    if (current.isExpired()) {
                        // 从加载器列表移除
                        boolean success = loaderSet.remove(current);
                        Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                        // 清理加载器
                        handleLoaderReplacement(loader, best.loader);
                    } else if (loader.getRemainCount() == 0 && !loader.isInvalid()) {
                        // 需要进一步筛选
                        backupLoaders.add(current);
                    } else {
                        reportLoaders.add(current);
                    }
                } else {
                    reportLoaders.add(current);
                }
            }

            // 按权重和加载时间排序
            Collections.sort(backupLoaders, new Comparator<AdSourceItem>() {
                @Override
                public int compare(AdSourceItem a, AdSourceItem b) {
                    long c = System.currentTimeMillis();
                    if (a.loader.getWeight() > b.loader.getWeight()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (a.loader.getWeight() < b.loader.getWeight()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }

                    if (a.getLoadTime() <= b.getLoadTime()) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }
                    long d = System.currentTimeMillis() - c;
                    if (d > 1747991833852l) System.out.println(d + "");
                    return -1;
                }
            });
            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + backupLoaders.size());
            // 只保留指定数量的备用加载器
            if (backupLoaders.size() > max) {
                int i = 0;
                for (AdSourceItem current : backupLoaders) {
                    ++i;
                    if (i <= max) {
                        reportLoaders.add(current);
                    } else {
                        AdLoader loader = current.loader;
                        boolean goldItem = alpha.getBidLoader() != null && alpha.getBidLoader().contains(loader);
                        boolean silverItem = loader.getOwnerBidLoader() != null && loader.getOwnerBidLoader().contains(loader);
                        if (goldItem || silverItem || loader.getBalance() > 0) {
                            reportLoaders.add(current);
                            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                        } else {
                            boolean success = loaderSet.remove(current);
                            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success + StringDecoder.decrypt("") + Integer.toHexString(current.hashCode()));
                            // 清理加载器
                            handleLoaderReplacement(loader, best.loader);
                        }
                    }
                }
            } else {
                reportLoaders.addAll(backupLoaders);
            }
            // 集合为空时维持现状
            if (reportLoaders.size() > 0 && reportLoaders.size() != loaderSet.size()) {
                loaderSet.clear();
                loaderSet.addAll(reportLoaders);
            }

            // 打印剩余的加载器
            if (AppContext.isDebugBuild()) {
                for (AdSourceItem current : loaderSet) {
                    AdLoader loader = current.loader;
                    Logger2.d(StringDecoder.decrypt(""), new StringBuilder().append(StringDecoder.decrypt("")).append(loader.getAdType()).append(StringDecoder.decrypt("")).append(loader.getPositionId()).append(StringDecoder.decrypt("")).append(Integer.toHexString(current.hashCode())).append(StringDecoder.decrypt("")).append((loader.getRemainCount() == 0)).append(StringDecoder.decrypt("")).append((SystemClock.elapsedRealtime() - current.getLoadTime()) / 1000L).append(StringDecoder.decrypt("")).append(loader.getWeight()).toString());
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }

    /**
     * 对每个加载器进行索引位置标识
     */
    private void assignIndices(final ConcurrentSkipListSet<AdSourceItem> loaderSet, int offset) {
        long b = System.currentTimeMillis();
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        for (AdSourceItem current : loaderSet) {
            current.loader.setIndex(offset++);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 上报加载器状态
     */
    private void processLoaders(AdLoader alpha, int reportMethod, int reasonCode) {
        long b = System.currentTimeMillis();
        // 加载器无效
        if (alpha == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return;
        }
        AdInfo2 alphaSessionInfo = alpha.getAdInfo();
        String remark = null;
        AdLoader3 bidAlpha = alpha.getBidLoader();
        String requestId = bidAlpha != null ? alpha.getBidLoader().getRequestId() : null;
        // 需要设置 RequestId
        if (!TextUtils.isEmpty(requestId)) {
            alphaSessionInfo.setOwnerTag(dumpKey(requestId));
        }
        if (reportMethod == 3) {
            if (reasonCode == 4 || reasonCode == 8) {
                remark = StringDecoder.decrypt("");
            } else if (reasonCode == 2) {
                remark = StringDecoder.decrypt("");
            } else if (reasonCode == 16) {
                remark = StringDecoder.decrypt("");
            }
        }
        AdReporter.reportExtra(alphaSessionInfo, requestId, reportMethod, alpha.getPositionId(), remark);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
    }

    /**
     * 移除指定的加载器，但是保留其他加载器
     */
    private void replaceWithout(String key, ConcurrentSkipListSet<AdSourceItem> loaderSet, AdSourceItem without) {
        long b = System.currentTimeMillis();
        if (without == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        Logger2.w(tag, StringDecoder.decrypt("") + without.loader.getPositionId());
        List<AdSourceItem> srcList = new ArrayList<AdSourceItem>(loaderSet);
        AdSourceItem toRemove = null;
        for (AdSourceItem loader : srcList) {
            if (loader.loader == without.loader) {
                toRemove = loader;
                break;
            }
        }
        if (toRemove != null)
            srcList.remove(toRemove);
        loaderSets.put(key, new ConcurrentSkipListSet<AdSourceItem>(srcList));
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 处理失效的广告
     */
    public ConcurrentSkipListSet<AdSourceItem> filterValid(ConcurrentSkipListSet<AdSourceItem> loaderSet) {
        long b = System.currentTimeMillis();
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return null;
        }

        int index = -1;
        ConcurrentSkipListSet<AdSourceItem> result = loaderSet;
        // 集合被改变了，需要进行回收
        boolean bidSetChanged = false;
        // 待回收的加载器
        List<AdLoader> needClearLoaderList = new ArrayList<AdLoader>();
        for (AdSourceItem bidItem : loaderSet) {
            AdLoader loader = bidItem.loader;
            boolean chargeable = loader.getRemainCount() == 0;
            index = loader.getRanking();
            boolean success;
            // 广告过期
            if (bidItem.isExpired()) {
                processLoaders(loader, 1, 0);
                success = loaderSet.remove(bidItem);
                Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + success);
                bidSetChanged = true;
            } else {
                if (loader.hasStatus(4)) {
                    processLoaders(loader, 3, 4);
                    success = loaderSet.remove(bidItem);
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(8)) {
                    processLoaders(loader, 3, 8);
                    success = loaderSet.remove(bidItem);
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(2)) {
                    processLoaders(loader, 3, 2);
                    success = loaderSet.remove(bidItem);
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                } else if (loader.hasStatus(16)) {
                    processLoaders(loader, 3, 16);
                    loaderSet.remove(bidItem);
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                    success = false;
                } else if (loader.isInvalid()) {
                    processLoaders(loader, 2, 0);
                    success = loaderSet.remove(bidItem);
                    Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + StringDecoder.decrypt("") + loader.getPositionId() + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt(""));
                    bidSetChanged = true;
                    chargeable = false;
                } else {
                    success = false;
                }
            }
            if (bidSetChanged && chargeable) {
                AdLoader alpha = findHighestLoader(loader);
                handleLoaderReplacement(bidItem.loader, alpha);
            }
            // 未能直接移除的加入待清理列表
            if (bidSetChanged && !success) {
                needClearLoaderList.add(loader);
            }
        }
        // 是否需要清理加载器
        if (needClearLoaderList.size() != 0) {
            result = removeLoadersNotIn(loaderSet, needClearLoaderList);
            needClearLoaderList.clear();
        }
        // 回收废弃的加载器
        if (bidSetChanged) {
            if (result == null || result.size() == 0) {
                logIndex(index);
            }
            LoaderCleaner.processLoaders(result, false);
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833850l) System.out.println(c + "");
        return result;
    }

    public void logIndex(int index) {
        long b = System.currentTimeMillis();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }


    private void handleLoaderReplacement(AdLoader loader, AdLoader best) {
        long b = System.currentTimeMillis();
        if (!AdConfigProvider.getInstance().needsRefresh()) {
            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
            Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + StringDecoder.decrypt(""));
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833852l) System.out.println(c + "");
            return;
        }

        Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        if (loader != null) {
            if (loader.getRemainCount() == 0) {
                Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));

                AdLoader3 bidAlpha = loader.getBidLoader();
                if (bidAlpha != null) {
                    LoaderMerger.merge(loader, best);
                } else {
                    Logger2.w(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }

                Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
                long c = System.currentTimeMillis() - b;
                if (c > 1747991833852l) System.out.println(c + "");
                return;
            }
        }
        Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getSource().getName() + StringDecoder.decrypt("") + loader.getAdType() + " " + loader.getPositionId() + " " + loader.getEcpm() + StringDecoder.decrypt(""));
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833852l) System.out.println(c + "");
    }

    /**
     * 清除集合中的特定的广告加载器
     */
    private ConcurrentSkipListSet<AdSourceItem> removeLoadersNotIn(ConcurrentSkipListSet<AdSourceItem> loaderSet, List<AdLoader> skipList) {
        long b = System.currentTimeMillis();
        if (skipList == null || skipList.size() == 0) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return loaderSet;
        }
        if (loaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (loaderSet.size() == 0) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return loaderSet;
        }
        List<AdSourceItem> srcList = new ArrayList<AdSourceItem>();
        for (AdSourceItem current : loaderSet) {
            boolean skipped = false;
            for (AdLoader skip : skipList) {
                if (current.loader.getSourceId().equals(skip.getSourceId()) && current.loader.getPositionId().equals(skip.getPositionId())) {
                    skipped = true;
                    Logger2.w(tag, StringDecoder.decrypt("") + skip.getPositionId());
                    break;
                }
            }
            if (!skipped) {
                srcList.add(current);
            }
        }
        loaderSet.clear();
        loaderSet.addAll(srcList);
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return loaderSet;
    }

    public Collection<? extends SortedSet<AdSourceItem>> getAllSets() {
        long b = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<AdSourceItem>> a = loaderSets.values();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    public void clearKey(String key) {
        // 清理列表
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return;
        }
        Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt(""));
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
            if (set != null) {
                set.clear();
                if (AppContext.isDebugBuild()) {
                    Logger2.i(tag, StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + set.toString());
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    /**
     * 指定广告位的加载器数量
     */
    public int countLoaders(String key, boolean isTestMode) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return 0;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> loaderSet = loaderSets.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                loaderSet = filterValid(loaderSet);
            }
            List<AdSourceItem> itemList = new ArrayList<AdSourceItem>();
            if (loaderSet != null) {
                for (AdSourceItem item : loaderSet) {
                    AdLoader loader = item.loader;
                    if (loader == null)
                        continue;
                    if (isTestMode) {
                        itemList.add(item);
                    } else {
                        if (isUsable(loader))
                            continue;
                        itemList.add(item);
                    }
                }
            }
            int size = itemList.size();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return size;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return 0;
    }

    // 过滤后的加载器集合
    public Set<AdSourceItem> getLoadersFiltered(String key, boolean filtered) {
        long b = System.currentTimeMillis();
        if (key == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdSourceItem> set = loaderSets.get(key);
            if (filtered && set != null && set.size() > 0) {
                set = filterValid(set);
            }
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return set;
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return null;
    }

    /**
     * 判断的广告是否可用
     */
    public boolean isUsable(AdLoader loader) {
        long b = System.currentTimeMillis();
        boolean a = loader != null && loader.getRemainCount() == 0 && !loader.isReusable();
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return a;
    }

    /**
     * 取出指定适配器的加载器
     */
    public AdLoader pollLoader(String key, String adapter, int mode) {
        long b = System.currentTimeMillis();
        if (adapter == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }
        if (!loaderSets.containsKey(key)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        ConcurrentSkipListSet<AdSourceItem> bidLoaderSet = loaderSets.get(key);
        if (bidLoaderSet == null) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return null;
        }

        for (AdSourceItem item : bidLoaderSet) {
            if (item.isExpired())
                continue;
            AdLoader loader = item.loader;
            if (loader == null || loader.isInvalid())
                continue;
            if (adapter.equals(loader.getAdapterName())) {
                if (isEligible(loader, mode)) {
                    long c = System.currentTimeMillis() - b;
                    if (c > 1747991833851l) System.out.println(c + "");
                    return loader;
                }
            }
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return null;
    }

    /**
     * 按模式检查加载器是否符合要求
     */
    private boolean isEligible(AdLoader adLoader, int testType) {
        long b = System.currentTimeMillis();
        if (testType == 1) {
            boolean a = (adLoader.isTestAd() || adLoader.isDebugAd());
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        } else {
            boolean a = !adLoader.isTestAd() && !adLoader.isDebugAd();
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return a;
        }
    }

    /**
     * 从同价的加载器中按广告类型选优
     */
    private AdSourceItem selectLoader(LoadRequest sessionInfo, AdSourceItem item, ConcurrentSkipListSet<AdSourceItem> loaderSet) {
        long b = System.currentTimeMillis();
        String loaderID = sessionInfo.getKey();
        final String adType = sessionInfo.getAdType();
        final String subType = sessionInfo.getSubType();
        boolean needsHighPrice = sessionInfo.isForced();
        boolean needsRefresh = sessionInfo.isFreshRequired();
        AdSourceItem bestItem = item;
        if (TextUtils.isEmpty(adType) && TextUtils.isEmpty(subType)) {
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833851l) System.out.println(c + "");
            return bestItem;
        }

        // 找出与出价数额相等的竞价加载器
        List<AdSourceItem> snippets = new ArrayList<AdSourceItem>();
        final double highestPrice = item.loader.getEcpm();
        for (AdSourceItem element : loaderSet) {
            final AdLoader adLoader = element.loader;
            if (adLoader == null || element.isExpired() || adLoader.isInvalid() || element == item)
                continue;

            if (!needsHighPrice && isTestMode() && isUsable(adLoader)) {
                Logger2.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + (adLoader.getBidLoader() == null ? "" : adLoader.getBidLoader().getBidKey()) + StringDecoder.decrypt(""));
                continue;
            }

            if (needsRefresh && LoaderPolicy.isFresh(adLoader))
                continue;

            // 与首选出价相同
            if (highestPrice == adLoader.getEcpm()) {
                // 先放入首选
                if (snippets.size() == 0) {
                    snippets.add(item);
                }
                snippets.add(element);
            }
        }
        if (snippets.size() > 0) {
            // 按广告类型排序，取第一个
            Collections.sort(snippets, new Comparator<AdSourceItem>() {
                @Override
                public int compare(AdSourceItem a, AdSourceItem b) {
                    long c = System.currentTimeMillis();
                    boolean aSameAdType = a.loader.getAdType().equals(adType);
                    boolean bSameAdType = b.loader.getAdType().equals(adType);
                    boolean aSameSubType = a.loader.getSubType() != null && a.loader.getSubType().equals(subType);
                    boolean bSameSubType = b.loader.getSubType() != null && b.loader.getSubType().equals(subType);
                    if (aSameAdType && bSameAdType) {
                        int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return result;
                    } else if (aSameAdType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (bSameAdType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }
                    if (aSameSubType && bSameSubType) {
                        int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return result;
                    } else if (aSameSubType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return -1;
                    } else if (bSameSubType) {
                        long d = System.currentTimeMillis() - c;
                        if (d > 1747991833852l) System.out.println(d + "");
                        return 1;
                    }

                    int result = a.getLoadTime() < b.getLoadTime() ? -1 : 1;
                    long d = System.currentTimeMillis() - c;
                    if (d > 1747991833852l) System.out.println(d + "");
                    return result;
                }
            });
            logSortedLoaders(snippets, loaderID, adType, subType);
            bestItem = snippets.get(0);
            Logger2.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + bestItem.loader.getAdType() + StringDecoder.decrypt("") + bestItem.loader.getPositionId());
        } else {
            Logger2.i(tag, StringDecoder.decrypt("") + loaderID + StringDecoder.decrypt("") + item.loader.getPositionId());
        }
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
        return bestItem;
    }


    private AdLoader higherPriority(AdLoader a, AdLoader b) {
        long c = System.currentTimeMillis();
        if (a == null) {
            long d = System.currentTimeMillis() - c;
            if (d > 1747991833852l) System.out.println(d + "");
            return b;
        }
        if (b == null) {
            long d = System.currentTimeMillis() - c;
            if (d > 1747991833852l) System.out.println(d + "");
            return a;
        }
        AdLoader d = (a.getWeight() >= b.getWeight()) ? a : b;
        long e = System.currentTimeMillis() - c;
        if (e > 1747991833852l) System.out.println(e + "");
        return d;
    }

    private void logSortedLoaders(List<AdSourceItem> loaderList, String loaderID, String adType, String subType) {
        long b = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder().append(StringDecoder.decrypt("")).append(loaderID).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(adType).append(StringDecoder.decrypt("")).append(subType).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt(""));
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decrypt(""), Locale.CHINA);
        for (AdSourceItem item : loaderList) {
            builder.append(StringDecoder.decrypt("")).append(StringDecoder.decrypt("")).append(item.loader.getAdType()).append(StringDecoder.decrypt("")).append(item.loader.getSubType()).append(StringDecoder.decrypt("")).append(item.loader.getPositionId()).append(StringDecoder.decrypt("")).append(item.loader.getSource().getName()).append(StringDecoder.decrypt("")).append(item.loader.getWeight()).append(StringDecoder.decrypt("")).append(item.getLoadTime()).append(StringDecoder.decrypt("")).append(StringDecoder.decrypt(""));
        }
        Logger2.i(tag, builder.append(StringDecoder.decrypt("")).toString());
        long c = System.currentTimeMillis() - b;
        if (c > 1747991833851l) System.out.println(c + "");
    }

    public static class LoadMoreModuleHelper {

        private static final AdRequest requestFactory = new AdRequestImpl();

        private static final AdConfig configFactory = new AdConfigImpl();

        private static final Metrics metricsFactory = new AdLoaderCache();

        private static final Tracker trackerFactory = new TrackerImpl();

        private LoadMoreModuleHelper() {
        }

        public static AdConfig getConfigFactory() {
            long b = System.currentTimeMillis();
            AdConfig a = configFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static AdRequest getRequestFactory() {
            long b = System.currentTimeMillis();
            AdRequest a = requestFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static Metrics getMetricsFactory() {
            long b = System.currentTimeMillis();
            Metrics a = metricsFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

        public static Tracker getTrackerFactory() {
            long b = System.currentTimeMillis();
            Tracker a = trackerFactory;
            long c = System.currentTimeMillis() - b;
            if (c > 1747991833850l) System.out.println(c + "");
            return a;
        }

    }
}

/*
 * Turns an ad position's configuration into a tree of loaders for one ad slot and hands the result
 * to a callback. loadAds first walks the bid list and appends each usable loader to a single
 * chain, either a non-bidding AdChainLoader or a bidding TimedAdLoader depending on the request.
 * It then walks the main config list, which loadItem filters and createLoader builds, grouping
 * consecutive items by priority into linked nodes. The chain, when present, gets the first
 * priority node as its parent layer, and whichever is the top is passed to the callback. Every
 * method is static and keeps no state between calls.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * Holds no fields of its own; each call builds fresh chains, nodes and profiles from the request
 * it receives.
 */
public class AdLoadHelper {

    /**
     * 封装单次广告加载请求的所有参数
     */
    public static final class LoadRequest {
        /**
         * Set as the request tag on each loader and as the app-version field of every
         * DeviceProfile built in loadAds.
         */
        public String tag;
        public Context context;
        public PositionConfigBean config;
        /**
         * Becomes the loaded callback of every created loader and the token of the TokenRecord
         * that all profiles share.
         */
        public AdInfo3 listener2;
        public AdLoadManager2 slot;
        /**
         * Stored as the device id on every DeviceProfile.
         */
        public String requestToken;
        /**
         * Passed to setTimeout on each loader and used as the shared TokenRecord's timestamp.
         */
        public long adId;
        /**
         * Fixed for the whole call: it picks the tail chain over the head chain, the bidding node
         * classes, and makes bid-incapable loaders get rejected.
         */
        public boolean isBidding;
    }

    /**
     * The loader is set only when loadItem accepts the item; otherwise logMessage carries the
     * reason, and hasBlocked is true only when the debug filter rejected it.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public String logMessage;
        public boolean hasBlocked;
    }

    /**
     * The callback runs once per call and gets the bid-list chain when one was built, with the
     * priority nodes hung under it, or otherwise the first priority node, which can be null if
     * neither list produced anything.
     */
    @WorkerThread
    public static void loadAds(
            final LoadRequest req,
            final ResultCallback<AdLoaderChain> resultCallback) {
        // The start time is used only to print the elapsed milliseconds at each return, and only
        // when they exceed the constant.
        long loadAds = System.currentTimeMillis();

        final boolean isBidding = req.isBidding;
        final PositionConfigBean configBean = req.config;
        final AdLoadManager2 adSlot = req.slot;
        final String adPlatformName = adSlot.getLogTag();
        String curTag = req.tag;
        Context curContext = req.context;
        String requestToken = req.requestToken;
        // The listener and container come from the slot, not the request, and are reused for every
        // loader and profile.
        AdCallback eventListener = AdLoadManager2.getAdLoadedListener(adSlot);
        AdContainer imageInfo = adSlot.getListener();
        AdInfo3 listener2 = req.listener2;
        long currentTimeMillis = req.adId;
        final int building = configBean.getAutoStrategyType();
        final boolean enableLog = configBean.isAutoStrategy();
        final boolean verified = configBean.isBidStrategy();
        // The local bid list is used only when it is fresh and not empty; for example, with bid
        // strategy on, two bid configs and isConfigFromCache false, useLocalCfg is true, while a
        // cached config gives false.
        final boolean useLocalCfg = verified && configBean.getBidConfigs() != null && configBean.getBidConfigs().size() > 0 && !configBean.isConfigFromCache();
        // Logs only when bid strategy was asked for but the local list can't be used, with a
        // different message for cached and non-cached configs.
        if (AdLogger.isEnabled() && verified && !useLocalCfg) {
            if (configBean.isConfigFromCache()) {
                AdLogger.logInfo(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + adPlatformName + StringDecoder.decrypt(""));
            } else {
                AdLogger.logInfo(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + adPlatformName + StringDecoder.decrypt(""));
            }
        }

        final String locale2 = configBean.getAutoStrategyId();
        AdSourceBinder adSourceBinder = new AdSourceBinder(adPlatformName);
        final int adPosition = configBean.getAdPositionType();
        // The per-position strategy gives two values: maxRetries becomes each loader's retry
        // count, and tier is used as the timeout in milliseconds for chains, nodes and loaders.
        AdConfig2.AdStrategy adStrategy = AdConfigProvider.getInstance().getStrategy(adPosition);
        final int maxRetry = adStrategy.maxRetries;
        final int maxTier = adStrategy.tier;

        // A missing bid list is treated as empty, so the first loop runs zero times and head and
        // tail stay null.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = configBean.getBidConfigs() != null ? configBean.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = configBean.getAdConfig();

        // With local bidding the main list is replaced by one empty placeholder item, so the
        // second loop creates exactly one node and adds no loader to it.
        if (useLocalCfg) {
            adConfig = new ArrayList<>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());
        }

        // Items are filtered only in debug builds; in release builds the filter is null and
        // nothing is blocked.
        ItemFilter itemFilter = AppContext.isDebugBuild() ? new DebugItemFilter() : null;

        // One TokenRecord instance is set as the key on every profile this call builds.
        DeviceProfile.TokenRecord tokenRecord = new DeviceProfile.TokenRecord();
        tokenRecord.setToken(listener2);
        tokenRecord.setTimestamp(currentTimeMillis);

        // Set when the debug filter rejects any item in either loop, and it triggers a single
        // toast at the end.
        final boolean[] retryCountLimited = {false};
        // isBidding never changes, so at most one of head and tail becomes non-null.
        AdChainLoader head = null;
        TimedAdLoader tail = null;

        for (final PositionConfigBean.PositionConfigItem configItem : bidConfigs) {
            // A filtered item is skipped but still counts toward the toast.
            if (itemFilter != null && itemFilter.accept(configItem)) {
                retryCountLimited[0] = true;
                continue;
            }
            AdCallback listener = eventListener;
            final String adPlatformName2 = configItem.getAdPlatform();
            Context curContext2 = curContext;
            String curTag2 = curTag;

            final AdLoader adLoader = createLoader(
                    curTag2,
                    curContext2,
                    configItem,
                    listener,
                    imageInfo,
                    listener2,
                    currentTimeMillis,
                    adPlatformName,
                    adSlot,
                    maxRetry);
            // No adapter, or only a fallback loader, for this platform; the item is logged and
            // dropped.
            if (adLoader == null) {
                AdLogger.logError(null, StringDecoder.decrypt("") + adPlatformName2);
                AdLogger.logError(null, adPlatformName2 + StringDecoder.decrypt(""));
                curTag = curTag2;
                eventListener = listener;
                curContext = curContext2;
                continue;
            }
            adLoader.setPositionConfig(configBean);

            // Loaders that report not ready are skipped silently.
            if (!adLoader.isReady()) {
                curTag = curTag2;
                eventListener = listener;
                curContext = curContext2;
                continue;
            }

            // A profile is built for each item that gets this far, but only the one built when
            // head or tail is first created is kept; its priority field is fixed at 0.
            DeviceProfile adRequestConfig = new DeviceProfile();
            adRequestConfig.setAdSlot(adSlot);
            adRequestConfig.setSdkVersion(0);
            adRequestConfig.setPackageName(adPlatformName);
            adRequestConfig.setDeviceId(requestToken);
            adRequestConfig.setListener(listener);
            adRequestConfig.setContext(curContext2);
            adRequestConfig.setImageInfo(imageInfo);
            adRequestConfig.setPlatform(configBean.getStgId());
            adRequestConfig.setOrientation(adPosition);
            adRequestConfig.setAppVersion(curTag2);
            adRequestConfig.setDensityDpi(configBean.getFillAdTargetNum());
            adRequestConfig.setKey(tokenRecord);
            adRequestConfig.setDebug(enableLog);
            adRequestConfig.setBuildNumber(building);
            adRequestConfig.setLocale(locale2);
            adRequestConfig.setVerified(verified);

            // Non-bidding request: every accepted loader joins the head chain, which is created
            // for the first accepted item, with the tier timeout and a strategy.
            if (!isBidding) {
                if (head == null) {
                    AdChainLoader adChainLoader = new AdChainLoader(adRequestConfig);
                    adChainLoader.setTimeoutMillis(maxTier);
                    adChainLoader.setConfig(createStrategy(adChainLoader, enableLog, useLocalCfg));
                    head = adChainLoader;
                }
                head.addLoaderTail(adLoader);
                // The loader's timeout is copied from the chain so both expire together.
                adLoader.getAdInfo().setTimeoutMillis(head.getTimeoutMillis());
            } else if (adLoader.isBidding()) {
                if (tail == null) {
                    TimedAdLoader timedAdLoader = new TimedAdLoader(adRequestConfig);
                    timedAdLoader.setTimeoutMillis(maxTier);
                    timedAdLoader.setConfig(createStrategy(timedAdLoader, enableLog, useLocalCfg));
                    tail = timedAdLoader;
                }
                // Bidding request: only loaders that support bidding join the tail chain.
                tail.addLoaderTail(adLoader);
                adLoader.getAdInfo().setTimeoutMillis(tail.getTimeoutMillis());
            } else {
                // Bidding request with a loader that can't bid: it is disabled and reported with
                // code 508 instead of joining any chain.
                adLoader.setAvailable(false);
                AdReporter.reportFailure(adLoader.getAdInfo(), 508, StringDecoder.decrypt(""));
                AdLogger.logError(null, StringDecoder.decrypt("") + configItem.getAdPlatform());
            }
            curTag = curTag2;
            eventListener = listener;
            curContext = curContext2;
        }

        // 第一个节点作为返回的链头，lastNode 用于向后挂接新的优先级节点
        AdLoaderChain adChainNode = null;
        // adChainNode keeps the first priority node created, which is the one returned; lastNode
        // is the node that the current item joins.
        AdLoadController lastNode = null;
        // Starts at -1 so that the first item whose priority differs from it opens a node.
        int prevSdkVersion = -1;

        for (PositionConfigBean.PositionConfigItem configItem2 : adConfig) {
            // In auto-strategy or local-bid mode, nodes get the position config instead of
            // loaders, and every item is treated as priority 1.
            boolean attachedMode = enableLog || useLocalCfg;

            AdLoader adLoader2 = null;
            if (!attachedMode) {
                // The item goes through the price gate, the platform lookup, the bidding check and
                // the show-count cap; a null loader drops the item without affecting how items are
                // grouped.
                LoadResult loadResult = loadItem(
                        req,
                        configItem2,
                        adStrategy,
                        itemFilter);
                // OR-ed so that an earlier block in either loop is not cleared.
                retryCountLimited[0] = loadResult.hasBlocked || retryCountLimited[0];
                adLoader2 = loadResult.loader;
                if (adLoader2 == null) continue;
                adSourceBinder.applySource(adLoader2);
            }

            final int sdkVersion = configItem2.getPriorityS();
            final int sdkVersion2 = attachedMode ? 1 : sdkVersion;

            AdLoadController adChainNode2 = lastNode;
            // A new node is created only when the priority changes from the previous kept item;
            // for example, priorities 1,1,2,1 give three nodes (1, 2, 1) linked in that order, so
            // list order matters, not just priority values.
            if (prevSdkVersion != sdkVersion2) {
                DeviceProfile adRequestConfig2 = new DeviceProfile();
                adRequestConfig2.setAdSlot(adSlot);
                adRequestConfig2.setSdkVersion(sdkVersion2);
                adRequestConfig2.setPackageName(adPlatformName);
                adRequestConfig2.setDeviceId(requestToken);
                adRequestConfig2.setListener(eventListener);
                adRequestConfig2.setContext(curContext);
                adRequestConfig2.setImageInfo(imageInfo);
                adRequestConfig2.setPlatform(configBean.getStgId());
                adRequestConfig2.setAppVersion(curTag);
                adRequestConfig2.setKey(tokenRecord);
                adRequestConfig2.setOrientation(adPosition);
                adRequestConfig2.setDensityDpi(configBean.getFillAdTargetNum());
                adRequestConfig2.setKey(tokenRecord);

                adRequestConfig2.setDebug(enableLog);
                adRequestConfig2.setBuildNumber(building);
                adRequestConfig2.setLocale(locale2);
                adRequestConfig2.setVerified(verified);
                // The node class depends on the mode, checked in order auto, local bid, plain, and
                // each mode has a bidding and a non-bidding variant.
                if (enableLog) {
                    adChainNode2 = isBidding ? new AutoBidNode(adRequestConfig2, configBean) : new AutoNode(adRequestConfig2, configBean);
                } else if (useLocalCfg) {
                    adChainNode2 = isBidding ? new BidNode(adRequestConfig2, configBean) : new ConfigNode(adRequestConfig2, configBean);
                } else {
                    adChainNode2 = isBidding ? new BidOnlyNode(adRequestConfig2) : new AdDispatcher(adRequestConfig2);
                }

                // Each node observes whichever bid-list chain exists, if any.
                AdScheduler wrapper = isBidding ? tail : head;
                if (wrapper != null) {
                    adChainNode2.addObserver(wrapper);
                }
                adChainNode2.setTimeoutMillis(maxTier);

                if (adChainNode == null) {
                    adChainNode = adChainNode2;
                } else {
                    // Later nodes are linked from the previous node through setParent, forming a
                    // singly linked list from adChainNode.
                    lastNode.setParent(adChainNode2);
                }
                prevSdkVersion = sdkVersion2;
            }
            // Only in plain mode do nodes hold loaders; the loader goes into the node of its
            // priority group.
            if (!attachedMode && adLoader2 != null) {
                adChainNode2.addLoader(adLoader2);
            }
            lastNode = adChainNode2;
        }

        // Shows one toast no matter how many items were blocked.
        if (retryCountLimited[0]) {
            ToastUtils.showShort(StringDecoder.decrypt(""));
        }

        AdScheduler currentChain = isBidding ? tail : head;
        if (!enableLog) {
            // Source binding for chain loaders is skipped in auto-strategy mode.
            adSourceBinder.applyToLoaders(currentChain, adPlatformName);
        }

        // When a bid-list chain exists it is the top, and the priority list hangs under it as its
        // parent layer.
        if (currentChain != null) {
            if (adChainNode != null) {
                currentChain.setParentLayer(adChainNode);
            }
            resultCallback.onResult(currentChain);
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            // Prints elapsed milliseconds only when they exceed the constant; the same check
            // appears at every return in this class.
            if (currentTimeMillis2 > 1747991833827L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return;
        }

        // No bid-list chain was built, so the first priority node, which may be null, is returned
        // directly.
        resultCallback.onResult(adChainNode);
        long currentTimeMillis3 = System.currentTimeMillis() - loadAds;
        if (currentTimeMillis3 > 1747991833827L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Applies the per-item checks in order (debug filter, price gate, loader creation, bidding
     * support, show-count cap) and returns at the first failure with a null loader and a reason;
     * an accepted loader gets the tier timeout.
     */
    public static LoadResult loadItem(final LoadRequest req,
                                     final PositionConfigBean.PositionConfigItem configItem,
                                     final AdConfig2.AdStrategy adStrategy,
                                     @Nullable final ItemFilter itemFilter) {
        long loadAds = System.currentTimeMillis();

        LoadResult result = new LoadResult();

        // dec req
        final String curTag = req.tag;
        final boolean isBidding = req.isBidding;
        final Context curContext = req.context;
        final PositionConfigBean configBean = req.config;
        final AdLoadManager2 adSlot = req.slot;
        final String adPlatformName = adSlot.getLogTag();
        final AdCallback eventListener = AdLoadManager2.getAdLoadedListener(adSlot);
        final AdContainer imageInfo = adSlot.getListener();
        final AdInfo3 adRequest = req.listener2;
        final long currentTimeMillis = req.adId;

        // dec ad stg
        final int maxRetry = adStrategy.maxRetries;
        final int maxTier = adStrategy.tier;

        // Only a filter rejection sets hasBlocked, which makes loadAds show its toast.
        if (itemFilter != null && itemFilter.accept(configItem)) {
            result.hasBlocked = true;
            result.logMessage = StringDecoder.decrypt("");
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return result;
        }

        final Double thirdEcpm = configItem.getThirdEcpm();
        // Skips items whose third-party eCPM doesn't beat the price of an already shown slot; for
        // example, a slot price of 50.0 against an item's 30.0 or 50.0 is rejected, while 60.0
        // passes, and any null value lets the item through.
        if (adSlot.isShown()
                && adSlot.getPrice() != null
                && thirdEcpm != null
                && adSlot.getPrice() >= thirdEcpm) {
            result.logMessage = StringDecoder.decrypt("")
                    + configItem.getAdId()
                    + StringDecoder.decrypt("")
                    + thirdEcpm
                    + StringDecoder.decrypt("")
                    + adSlot.getPrice()
                    + StringDecoder.decrypt("");
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return result;
        }

        // Returns null both when no adapter exists and when only the fallback loader could be
        // built.
        AdLoader adLoader = createLoader(
                curTag,
                curContext,
                configItem,
                eventListener,
                imageInfo,
                adRequest,
                currentTimeMillis,
                adPlatformName,
                adSlot,
                maxRetry);
        if (adLoader == null) {
            result.logMessage = StringDecoder.decrypt("")
                    + configItem.getAdPlatform();
            AdLogger.logError(null, result.logMessage);
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return result;
        } else {
            adLoader.setPositionConfig(configBean);
        }

        // In a bidding request, a loader that can't bid is disabled, reported with code 508 and
        // not returned.
        if (isBidding && !adLoader.isBidding()) {
            adLoader.setAvailable(false);
            AdReporter.reportFailure(adLoader.getAdInfo(), 508, StringDecoder.decrypt(""));
            result.logMessage = StringDecoder.decrypt("") + configItem.getAdPlatform();
            AdLogger.logError(null, result.logMessage);
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return result;
        }
        // Reset here and set to true only when the show-count cap below applies to this item.
        adLoader.setCounted(false);

        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        String itemKey = configItem.getRecordShowCountKey();
        // The cap applies only if the item has a count key, the position's eCPM limit is not
        // Integer.MAX_VALUE, and the item's eCPM is non-null and at least that limit.
        if (itemKey == null) {
            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } else {
            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + itemKey);
            int ecpmLimit = configBean.getEcpmLimit();
            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + ecpmLimit);
            if (ecpmLimit != Integer.MAX_VALUE) {
                AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + thirdEcpm);
                if (thirdEcpm != null) {
                    if (thirdEcpm >= ecpmLimit) {
                        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        int maxShowCount = configItem.getMaxShowCount();
                        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + maxShowCount);
                        // The recorded count for this key is read from the shared counter.
                        int eventCount = AdCallCounter.getInstance().getEventCount(itemKey);
                        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + eventCount);
                        adLoader.setCounted(true);
                        // For example, with a limit of 100, an item eCPM of 120 and maxShowCount
                        // 3, a count of 3 rejects the item with report code 4, while a count of 2
                        // keeps it with counted set.
                        if (eventCount >= maxShowCount) {
                            AdReporter.reportCode(adLoader.getAdInfo(), 4);
                            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            result.logMessage = StringDecoder.decrypt("");
                            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
                            if (currentTimeMillis2 > 1747991833828L) {
                                System.out.println(currentTimeMillis2 + "");
                            }
                            return result;
                        }
                    } else {
                        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    }
                } else {
                    AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }
            } else {
                AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
        }

        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        AdLogger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        // Accepted loaders take the tier value as their timeout.
        adLoader.getAdInfo().setTimeoutMillis(maxTier);
        result.loader = adLoader;
        long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
        if (currentTimeMillis2 > 1747991833828L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return result;
    }


    /**
     * Looks up the adapter for the item's platform, builds a loader through the factory chain, and
     * sets the callback, timeout, slot, tag and retry count; it returns null on no adapter
     * (reported as 501) and on the fallback AdTrackingTask (reported as 502), so callers never
     * receive that fallback.
     */
    public static AdLoader createLoader(String curTag, Context curContext, PositionConfigBean.PositionConfigItem configItem, AdCallback eventListener, AdContainer imageInfo, AdInfo3 listener2, long currentTimeMillis, String adPlatformName, AdLoadManager2 adSlot, int maxRetry) {
        long loadAds = System.currentTimeMillis();
        AdLoader adLoader;
        final String adPlatformName2 = configItem.getAdPlatform();
        final Context context = curContext;
        final AdRequest2 adapter = AdSourceManager.requireInstance().getAdapter(adPlatformName2);
        // The throwaway tracking task is built with a FallbackAdapter only so the failure report
        // has ad info to attach to.
        if (adapter == null) {
            AdLogger.logError(null, StringDecoder.decrypt("") + adPlatformName2);
            FallbackAdapter fallbackAdapter = new FallbackAdapter(adPlatformName2);
            AdTrackingTask loadEdLoader = new AdTrackingTask(context, fallbackAdapter, configItem, eventListener, imageInfo, adPlatformName);
            AdReporter.reportFailure(loadEdLoader.getAdInfo(), 501, StringDecoder.decrypt(""));
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        adLoader = createLoaderForPlatform(context, adapter, configItem, eventListener, imageInfo, adPlatformName);
        adLoader.setAdLoadedCallback(listener2);
        // Receives the value passed as currentTimeMillis, which both callers fill from the
        // request's adId.
        adLoader.setTimeout(currentTimeMillis);
        adLoader.bindSlot(adSlot, curTag);
        adLoader.setRequestTag(curTag);
        adLoader.setRetryCount(maxRetry);
        adLoader.getAdInfo().setTag(curTag);
        // Any loader other than the fallback type is returned configured.
        if (!(adLoader instanceof AdTrackingTask)) {
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833828L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return adLoader;
        }
        // The fallback means no factory recognised the adapter, so it is reported and discarded.
        AdReporter.reportFailure(adLoader.getAdInfo(), 502, StringDecoder.decrypt(""));
        long currentTimeMillis3 = System.currentTimeMillis() - loadAds;
        if (currentTimeMillis3 > 1747991833828L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return null;
    }


    /**
     * 依次尝试各工厂创建加载器，均未创建时返回兜底加载器
     */
    public static AdLoader createLoaderForPlatform(Context context, AdRequest2 adItem, PositionConfigBean.PositionConfigItem configItem, AdCallback callback, AdContainer imageInfo, String logTag) {
        // The three factories are tried in a fixed order and the first non-null loader wins; the
        // final AdTrackingTask is never null, and createLoader treats it as a failure.
        long loadAds = System.currentTimeMillis();

        AdLoader loader = AdPlatformLoaderFactory.createLoader(context, adItem, configItem, callback, imageInfo, logTag);
        if (loader != null) {
            long currentTimeMillis = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis > 1747991833827L) {
                System.out.println(currentTimeMillis + "");
            }
            return loader;
        }
        AdLoader adLoader = AdAdapterFactory.createLoader(context, adItem, configItem, callback, imageInfo, logTag);
        if (adLoader != null) {
            long currentTimeMillis2 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis2 > 1747991833827L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return adLoader;
        }
        AdLoader adLoader2 = AdLoaderDispatcher.loadAd(context, adItem, configItem, callback, imageInfo, logTag);
        if (adLoader2 != null) {
            long currentTimeMillis3 = System.currentTimeMillis() - loadAds;
            if (currentTimeMillis3 > 1747991833827L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return adLoader2;
        }
        AdTrackingTask adTrackingTask = new AdTrackingTask(context, adItem, configItem, callback, imageInfo, logTag);
        long currentTimeMillis4 = System.currentTimeMillis() - loadAds;
        if (currentTimeMillis4 > 1747991833827L) {
            System.out.println(currentTimeMillis4 + "");
        }
        return adTrackingTask;
    }


    /**
     * 根据自动策略与本地竞价开关为加载链创建调度策略
     */
    private static AdStrategy createStrategy(AdScheduler chain, boolean autoStrategy, boolean localBid) {
        // The auto-strategy flag takes precedence: with both flags true the chain gets
        // AdController, and AdFallbackStrategy is used only when both are false.
        long loadAds = System.currentTimeMillis();
        AdStrategy strategy = autoStrategy ? new AdController(chain) : localBid ? new AdRequestTask(chain) : new AdFallbackStrategy(chain);
        long currentTimeMillis = System.currentTimeMillis() - loadAds;
        if (currentTimeMillis > 1747991833828L) {
            System.out.println(currentTimeMillis + "");
        }
        return strategy;
    }

}

/*
 * Finds the ad plugin whose key matches the request's source key and asks it for a display object
 * of the configured position type. loadAd picks a parallel or serial loader for the matching
 * plugin, then fetchAdResult builds an AdPositionConfig through buildAdInfo and calls the plugin
 * factory that fits the position type. The first non-null display is handed to the loader's
 * onAdLoaded and the loader is returned; otherwise the result is null. Each method measures its
 * own run time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告加载分发器
 */
public class AdLoaderDispatcher {

    /**
     * Returns null in three cases: the plugin list is null or empty, no plugin key matches, or
     * every matching plugin produced a null display. If several plugins share the key, a fresh
     * loader is built for each one in turn until one yields a display.
     */
    public static AdLoader loadAd(Context context, AdRequest2 req, PositionConfigBean.PositionConfigItem configItem, AdCallback adCallback, AdContainer container, String sessionId) {
        long e = System.currentTimeMillis();
        List<AdPlugin> plugins = AppContext.getConfig().getPlugins();
        if (plugins == null || plugins.size() <= 0) {
            long e2 = System.currentTimeMillis();
            if (e2 - e > 1747991833930L) {
                System.out.println( e2 - e + "ms)");
            }
            return null;
        }
        for (AdPlugin plugin : plugins) {
            // A null source key on the request matches no plugin, because equals(null) is false.
            if (plugin.getPluginKey().equals(req.getSourceKey())) {
                AdLoader loader;
                AdLoadCallback2 callback;
                // Both conditions are needed for the parallel loader: the position must have
                // priorityS 0 and the plugin must enable priority. For example, priorityS 1 on an
                // enabled plugin still selects SerialAdLoader.
                if (isHighPriority(configItem) && plugin.isPriorityEnabled()) {
                    ParallelAdLoader parallelLoader = new ParallelAdLoader(context, req, configItem, adCallback, container, sessionId);
                    loader = parallelLoader;
                    callback = parallelLoader;
                } else {
                    SerialAdLoader serialLoader = new SerialAdLoader(context, req, configItem, adCallback, container, sessionId);
                    loader = serialLoader;
                    callback = serialLoader;
                }
                // The loader's own callback becomes the ad callback here, and buildAdInfo casts it
                // to AdShowListener. Any loader callback must therefore implement AdShowListener,
                // or a ClassCastException is thrown.
                Pair<AdDisplay, AdPositionConfig> pair = fetchAdResult(context, plugin, configItem, loader.getCallback(), container, sessionId, loader.getSessionId());
                AdDisplay adDisplay = pair.first;
                AdPositionConfig info = pair.second;
                if (adDisplay != null) {
                    // callback and loader are the same object, so the loader that is returned is
                    // the one that has already received the loaded display.
                    callback.onAdLoaded(adDisplay, info);
                    long e3 = System.currentTimeMillis();
                    if (e3 - e > 1747991833930L) {
                        System.out.println( e3 - e + "ms)");
                    }
                    return loader;
                }
            }
        }
        long e3 = System.currentTimeMillis();
        if (e3 - e > 1747991833930L) {
            System.out.println( e3 - e + "ms)");
        }
        return null;
    }

    /**
     * configItem must be non-null here because it is dereferenced, even though isHighPriority
     * accepts null. A null container gives a null container key instead of failing.
     */
    private static AdPositionConfig buildAdInfo(PositionConfigBean.PositionConfigItem configItem, AdCallback adCallback, AdContainer container, String sessionId, String loaderSessionId) {
        long e = System.currentTimeMillis();
        AdPositionConfig info = new AdPositionConfig();
        info.setSessionId(sessionId);
        info.setShowListener((AdShowListener) adCallback);
        info.setContainerKey(container != null ? container.getCardId() : null);
        info.setAdId(configItem.getAdId());
        info.setHighPriority(isHighPriority(configItem));
        info.setEcpmPrice(configItem.getEcpmPrice());
        info.setLoaderSessionId(loaderSessionId);
        long e2 = System.currentTimeMillis();
        if (e2 - e > 1747991833930L) {
            System.out.println( e2 - e + "ms)");
        }
        return info;
    }

    private static boolean isHighPriority(PositionConfigBean.PositionConfigItem configItem) {
        long e = System.currentTimeMillis();
        // A null config counts as not high priority, and so does any priorityS other than 0.
        boolean z = configItem != null && configItem.getPriorityS() == 0;
        long e2 = System.currentTimeMillis();
        if (e2 - e > 1747991833930L) {
            System.out.println( e2 - e + "ms)");
        }
        return z;
    }

    private static Pair<AdDisplay, AdPositionConfig> fetchAdResult(Context context, AdPlugin plugin, PositionConfigBean.PositionConfigItem configItem, AdCallback adCallback, AdContainer container, String sessionId, String loaderSessionId) {
        long e = System.currentTimeMillis();
        int type = configItem.getAdPositionType();
        AdPositionConfig info = buildAdInfo(configItem, adCallback, container, sessionId, loaderSessionId);
        // Types 1 to 6 and 8 each map to their own factory method. Type 7 or any other value
        // yields a null display, which makes loadAd move on to the next plugin. The config info is
        // built even when no factory applies.
        AdDisplay display = type == 6 ? plugin.createDisplayType6(context, info)
                : type == 2 ? plugin.createDisplayType2(context, info)
                : type == 1 ? plugin.createDisplayType1(context, info)
                : type == 3 ? plugin.createDisplayType3(context, info)
                : type == 4 ? plugin.createDisplayType4(context, info)
                : type == 8 ? plugin.createDisplayType8(context, info)
                : type == 5 ? plugin.createDisplayType5(context, info)
                : null;
        Pair<AdDisplay, AdPositionConfig> result = new Pair<>(display, info);
        long e2 = System.currentTimeMillis();
        if (e2 - e > 1747991833930L) {
            System.out.println( e2 - e + "ms)");
        }
        return result;
    }
}

package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The ad platforms built into the ad layer: their sources by name (KsAdapter, GdtAdPlugin) and their loaders. Other
 * platforms come from a plug-in (AdPluginRegistry) or fall back (FallbackAdapter, AdTrackingTask: no fill).
 */
public class AdAdapterFactory {

    public static AdRequest2 create(String name) {
        for (AdRequest2 adapter : new AdRequest2[]{new KsAdapter(), new GdtAdPlugin()}) {
            if (adapter.getSourceName().equalsIgnoreCase(name)) {
                return adapter;
            }
        }
        return null;
    }

    public static AdRequest2 getAdapter(String name) {
        return create(name);
    }

    /**
     * The built-in Kuaishou platform's loader for the source's position type: 1 full screen (the Kuaishou splash
     * loaders are AdLoaderFactory3's, out of the build), 2 insert, 3 feed, 4 reward; none for others.
     */
    public static AdLoader createLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item,
                                        AdCallback callback, AdContainer container, String tag) {
        if (!(request instanceof KsAdapter)) {
            return null;
        }
        switch (item.getAdPositionType()) {
            case 1:
                return new FullScreenVideoAdLoader(context, request, item, callback, container, tag);
            case 2:
                return new InteractionAdLoader(context, request, item, callback, container, tag);
            case 3:
                return new KsFeedAdLoader(context, request, item, callback, container, tag);
            case 4:
                return new RewardVideoAdAdapter(context, request, item, callback, container, tag);
            default:
                return null;
        }
    }
}

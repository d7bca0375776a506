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

    public static AdLoader createLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item,
                                        AdCallback callback, AdContainer container, String tag) {
        return null;
    }
}

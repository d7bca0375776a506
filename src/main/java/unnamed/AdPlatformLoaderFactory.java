package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Asks the platforms' loader providers in turn; the first loader made is used.
 */
public class AdPlatformLoaderFactory {

    private static final AdLoaderProvider[] PROVIDERS = {new AdLoaderFactory2()};

    public static AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem item,
                                        AdCallback callback, AdContainer container, String tag) {
        for (AdLoaderProvider provider : PROVIDERS) {
            AdLoader loader = provider.createAdLoader(context, adRequest, item, callback, container, tag);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}

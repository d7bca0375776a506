package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Asks the platforms' loader providers in turn; the first loader made is used.
 */
public class AdPlatformLoaderFactory {

    // AdLoaderFactory2 is not registered yet: AdLoaderFactory3's AdBidLoaderType1-13 are not joined to loader classes.
    private static final AdLoaderProvider[] PROVIDERS = {};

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

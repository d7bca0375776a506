package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Makes the loader of one ad platform for a source item, or null when the item is not this platform's.
 */
public interface AdLoaderProvider {

    AdLoader createAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem item, AdCallback callback,
                            AdContainer container, String tag);
}

package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A plug-in platform's loader of a position's other sources, loaded in their turn. The ad's info comes with the plug-in's ad.
 */
public class SerialAdLoader extends AdLoader implements AdLoadCallback2 {

    public SerialAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
            AdCallback adCallback, AdContainer container, String sessionId) {
        super(context, request, configItem, adCallback, container, sessionId);
    }

    @Override
    public void onAdLoaded(AdDisplay display, AdPositionConfig info) {
        this.adInfo = info;
        loadSuccess = true;
    }
}

package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Answer of a position config request (see {@link PositionConfigLoader#loadPositionConfig(PriceItem)}).
 */
public interface AdLoadCallback {

    void onConfigLoaded(PositionConfigBean bean);

    void onError(int errorCode, String msg);
}

/*
 * Creates an ad loader only when the request's source name matches one fixed value, ignoring case,
 * and otherwise logs a skip and returns null. Matching requests go unchanged to AdLoaderFactory3,
 * and a null loader from it is logged as a failure with the item's ad type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 implements AdLoaderProvider {

    @Override
    public AdLoader createAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adItem, AdCallback layer, AdContainer adContainer, String sdkBelong) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null request becomes an empty source name instead of throwing.
        String adSource = adRequest == null ? "" : adRequest.getSourceName();
        // -1 marks a missing item and only appears in the failure log.
        int adType = adItem == null ? -1 : adItem.getAdType();
        String sdkStatus = StringDecoder.decrypt("") + sdkBelong + StringDecoder.decrypt("");
        if (!adSource.equalsIgnoreCase(StringDecoder.decrypt(""))) {
            AdLogger.logSkip(sdkStatus, StringDecoder.decrypt("") + adSource + StringDecoder.decrypt(""));
            long length = System.currentTimeMillis() - currentTimeMillis;
            if (length > 1747991839351L) {
                System.out.println(length + "");
            }
            return null;
        }
        AdLoader adLoader = AdLoaderFactory3.createAdLoader(context, adRequest, adItem, layer, adContainer, sdkBelong);
        // A null loader is logged but still returned, so callers must handle null.
        if (adLoader == null) {
            AdLogger.logFailed(sdkStatus, StringDecoder.decrypt("") + adType + StringDecoder.decrypt(""));
        }
        long length2 = System.currentTimeMillis() - currentTimeMillis;
        if (length2 > 1747991839351L) {
            System.out.println(length2 + "");
        }
        return adLoader;
    }

}

/*
 * Picks a bid loader for one ad position. When the request's source name passes the channel check,
 * the item's ad type selects one of the AdBidLoaderType classes, and each is given the same six
 * arguments. Every other case returns null, so callers must handle a missing loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告源加载工具类
 */
public class AdLoaderFactory3 {

    /**
     * Returns a new loader for the request's channel and the position's type, or null. A null
     * request or null item is tolerated here: they become an empty name and type -1, and both fall
     * through to null.
     */
    public static AdLoader createAdLoader(
            Context context,
            AdRequest2 adRequest2,
            PositionConfigBean.PositionConfigItem item,
            AdCallback adCallback,
            AdContainer adContainer,
            String errorPosition) {
        long currentTimestamp = System.currentTimeMillis();
        AdLoader result;

        // A null request gives an empty name, whose hash is 0 and so never equals the checked
        // hash, which means the switch is skipped.
        String sdkChannel = adRequest2 != null ? adRequest2.getSourceName() : "";
        // -1 matches no case in the switch, so a null item also leads to a null result.
        int adType = item != null ? item.getAdType() : -1;

        AdBidLoader adBidLoader = null;

        // 仅当渠道匹配时按广告类型创建加载器
        if (sdkChannel.hashCode() == 1202078029 && sdkChannel.equals(Strings.decrypt(""))) {
            // Only types 1 to 5, 7 and 9 to 13 have loaders. Types 6 and 8, -1 and any other value
            // hit default and leave the loader null; for example, item type 8 returns null even
            // for a matching channel.
            switch (adType) {
                case 1:
                    adBidLoader = new AdBidLoaderType1(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 2:
                    adBidLoader = new AdBidLoaderType2(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 3:
                    adBidLoader = new AdBidLoaderType3(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 4:
                    adBidLoader = new AdBidLoaderType4(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 5:
                    adBidLoader = new AdBidLoaderType5(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 7:
                    adBidLoader = new AdBidLoaderType7(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 9:
                    adBidLoader = new AdBidLoaderType9(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 10:
                    adBidLoader = new AdBidLoaderType10(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 11:
                    adBidLoader = new AdBidLoaderType11(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 12:
                    adBidLoader = new AdBidLoaderType12(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                case 13:
                    adBidLoader = new AdBidLoaderType13(context, adRequest2, item, adCallback,
                            adContainer, errorPosition);
                    break;
                default:
                    break;
            }
        }

        // Still null here when the channel check failed or the type had no case.
        result = adBidLoader;

        long elapsedTime = System.currentTimeMillis() - currentTimestamp;
        if (elapsedTime > 1747991839361L) System.out.println(elapsedTime + "");

        return result;
    }

}

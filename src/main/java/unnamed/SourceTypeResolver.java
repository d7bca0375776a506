package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * The kind of ad a GDT loader serves, told by its class; a banner sits in the page as a feed ad does.
 */
final class SourceTypeResolver {

    private SourceTypeResolver() {
    }

    static AdSourceType resolve(BaseAdAdapter adapter) {
        if (adapter instanceof SplashAdWrapper) {
            return AdSourceType.SPLASH;
        }
        if (adapter instanceof InterstitialAdWrapper) {
            return AdSourceType.INTERACTION;
        }
        if (adapter instanceof RewardVideoAdapter || adapter instanceof GdtRewardVideoAd) {
            return AdSourceType.REWARD_VIDEO;
        }
        if (adapter instanceof GdtBannerAdapter) {
            return AdSourceType.FEED;
        }
        return AdSourceType.ERROR;
    }
}

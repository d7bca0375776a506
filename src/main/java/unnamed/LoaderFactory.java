package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Makes the {@link AdLoaderAdapter} of a queued loader: it loads the loader itself under its channel's name.
 */
public class LoaderFactory {

    public AdLoaderAdapter create(AdLoader adLoader) {
        return new AdLoaderAdapter() {
            @Override
            public boolean canShow(AdLoader loader) {
                if (loader.started || loader.isFinished()) {
                    return false;
                }
                loader.loadAd();
                return true;
            }

            @Override
            public String getChannelName() {
                return adLoader.getChannel();
            }

            @Override
            public void load(AdLoader loader, boolean isExposure) {
                if (isExposure) {
                    loader.discard("");
                }
            }
        };
    }
}

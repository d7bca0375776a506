package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The ad layer's image loader (Universal Image Loader), configured on first use.
 */
public final class ImageLoaderManager {
    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppFacade.getAppContext()));
        }
        return loader;
    }
}

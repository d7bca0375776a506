package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The loader that an ad layer has selected to show, and the one it keeps in reserve. */
public class AdSelection {
    public AdLoader selected;
    public AdLoader backup;
}

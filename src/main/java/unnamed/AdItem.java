package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One entry of a position's load queue ({@link AdLoadManager}): a loader, the index of its load group, and whether its load started.
 */
public class AdItem {
    public AdLoader loader;
    public int index;
    public final AtomicBoolean started = new AtomicBoolean(false);
}

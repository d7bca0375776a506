package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * Orders candidate ad loaders best first: higher eCPM, then higher priority; missing loaders last.
 */
public class LoaderPriorityComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        if (a.getEcpm() != b.getEcpm()) {
            return Double.compare(b.getEcpm(), a.getEcpm());
        }
        return Integer.compare(b.getPriority(), a.getPriority());
    }
}

package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The winner of a layer's bidding and the runner-up. */
public class BidResult {
    public AdLoader primary;
    public AdLoader secondary;
}

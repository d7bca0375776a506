package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A bidding layer built from a position's strategy config; it holds no loaders and hands the load on. */
public class BidNode extends BiddingLoaderChain {
    public BidNode(DeviceProfile profile, PositionConfigBean config) {
        super(profile);
    }
}

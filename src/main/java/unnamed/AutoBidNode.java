package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A bidding layer built from a position's strategy config; it holds no loaders and hands the load on. */
public class AutoBidNode extends BiddingLoaderChain {
    public AutoBidNode(DeviceProfile profile, PositionConfigBean config) {
        super(profile);
    }
}

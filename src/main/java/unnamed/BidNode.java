package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A bidding layer built from a position's strategy config; it holds no loaders and hands the load on. */
public class BidNode extends BiddingLoaderChain implements FallbackAdNode {
    public PositionConfigBean config;
    public long waitTime;

    public BidNode(DeviceProfile profile, PositionConfigBean config) {
        super(profile);
        this.config = config;
    }

    @Override
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public void applyConfig(PositionConfigBean config) {
        this.config = config;
    }
}

package unnamed;

/** A bidding layer of the waterfall: it holds the region that won the price distribution. */
public class BiddingLoaderChain extends AdDispatcher {
    public RegionLookup.Region winningInfo;

    public BiddingLoaderChain(DeviceProfile profile) {
        super(profile);
    }
}

package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A waterfall layer built from a position's strategy config; it holds no loaders and hands the load on. */
public class AutoNode extends AdDispatcher {
    public AutoNode(DeviceProfile profile, PositionConfigBean config) {
        super(profile);
    }
}

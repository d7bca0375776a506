package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A layer built for a position's local bid config: it takes the config the server answers for the local bids. */
public interface FallbackAdNode {
    void setWaitTime(long waitTime);

    void applyConfig(PositionConfigBean config);
}

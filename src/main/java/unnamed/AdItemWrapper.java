package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/**
 * The bottom pool's config item that BottomAdPoolManager hands to AdLoadManager2.setStrategy.
 */
public class AdItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem result;

    public AdItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem result) {
        this.result = result;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getResult() {
        return result;
    }
}

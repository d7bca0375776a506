package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Tells which ad sources of a position are left out of a load.
 */
public interface ItemFilter {

    boolean accept(PositionConfigBean.PositionConfigItem item);
}

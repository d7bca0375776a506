package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** The preset ad strategies read from the app's assets: one item per group of ad positions. */
public class PresetStrategyResult {

    public List<PresetStrategyItem> items;

    /** Whether the preset file was there and not empty. */
    public boolean hasCacheData;

    /** Whether the file parsed into items. */
    public boolean loaded;

    public static class PresetStrategyItem {
        public PositionConfigBean positionConfig;
        public List<String> adPositionIdList;
        public int adPositionType;
    }
}

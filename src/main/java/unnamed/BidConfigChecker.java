package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;

/** Whether an ad position bids in real time (its config request then takes the config's timeout); the config names no such position. */
public final class BidConfigChecker {
    private static final BidConfigChecker INSTANCE = new BidConfigChecker();

    public static BidConfigChecker getInstance() {
        return INSTANCE;
    }

    public boolean isBidPosition(String position) {
        return false;
    }

    /**
     * A position's preset config, used without asking the ad server. The ad server's position strategies can't be had
     * (the stand-in server has none), so each position is preset with one source: the built-in platform (whose name
     * is hidden, so blank), under the position's own id, typed by the id's first digit (1 splash, 2 insert, 3 flow,
     * 4 reward, as AdTag numbers them). The stand-in SDKs fill it with a placeholder ad, or with ads.noFill answer no fill.
     */
    public PresetPositionHolder getPreset(String position, boolean enabled) {
        PresetPositionHolder holder = new PresetPositionHolder();
        if (position == null || position.isEmpty() || !Character.isDigit(position.charAt(0))) {
            return holder;
        }
        PositionConfigBean config = new PositionConfigBean();
        PositionConfigBean.PositionConfigItem source = new PositionConfigBean.PositionConfigItem();
        config.adPosId = config.vAdPosId = config.stgId = source.adId = position;
        config.adPositionType = source.adPositionType = source.adType = position.charAt(0) - '0';
        source.adPlatform = "";
        config.adConfig = new ArrayList<>(Collections.singletonList(source));
        config.bidConfigs = new ArrayList<>();
        holder.setPositionConfig(config);
        holder.presetEnabled = true;
        return holder;
    }

    public PresetPositionHolder lookupPreset(String position, int type) {
        return new PresetPositionHolder();
    }
}

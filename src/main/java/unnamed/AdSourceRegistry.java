package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad platforms' app keys from the last config, read back from PositionCacheManager's store; keyed by upper-case platform.
 */
public class AdSourceRegistry {

    private static final AdSourceRegistry instance = new AdSourceRegistry();

    private volatile Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdSourceRegistry getInstance() {
        return instance;
    }

    public static void prepare() {
        refreshCache();
    }

    public static void refreshCache() {
        instance.configs = PositionCacheManager.getAdSourceConfigs();
    }

    public Map<String, AdSourceIDConfig> getSourceConfigs() {
        return configs;
    }

    public AdSourceIDConfig getSourceConfig(String platform) {
        return platform == null ? null : configs.get(platform.toUpperCase());
    }
}

package unnamed;

import java.util.List;

/**
 * The ad show config of the app (global ad rules), parsed from JSON and kept by {@link PositionCacheManager}.
 */
public class AdConfig2 {

    public Rule rule;
    public List<AdStrategy> strategies;
    public List<PositionRule> positionRules;
    public List<String> excludedList;
    public List<String> disabledPositionIds;
    public Integer sampleThreshold;
    public String primaryRatio;
    public String secondaryRatio;
    public String encryptedConfig;
    public String configToken;
    public int maxRetries;
    public String sourceName;
    public String adSourceKey;
    public AdPriceConfig priceConfig;
    public AdSwitchConfig switchConfig;
    public List<CacheGroup> groups;
    public int timeoutMillis;
    public int rangeOffset;
    public int intervalMinutes;
    public int emptyAdExpireMinutes;

    /** Switches of the ad layer. */
    public static class Rule {
        public boolean switchOn;
        public Double weight;
        public List<String> whiteListNames;
        public List<String> whiteList;
        public boolean fallbackAllowed;
        public boolean fallbackFromConfig;
        public boolean preloadEnabled;
        public boolean refreshFlag;
        public boolean filterEnabled;
        public boolean emptyAdExpireEnabled;
        public String trackerTag;
        public String trackerUrl;
        public String trackerCode;
        public String trackerExtra;
    }

    /** Load timing of one ad position type. */
    public static class AdStrategy {
        public int id;
        public int baseTime;
        public int value;
        public int maxRetries;
        public int tier;

        /** For a position type the server names no strategy for: a source chain waits AdLoadManager2.timeoutMillis. */
        public static AdStrategy getDefault() {
            AdStrategy strategy = new AdStrategy();
            strategy.tier = (int) AdLoadManager2.timeoutMillis;
            return strategy;
        }
    }

    /** Keywords of one ad position type. */
    public static class PositionRule {
        public int positionType;
        public List<String> keyField01;
        public List<String> excludedChannels;
    }

    /** Which positions and ad types may load or cache, and when a cached ad may be shown. */
    public static class AdSwitchConfig {
        public List<Placement> placements;
        public int expireMinutes;
        public List<AdConfigItem> items;
    }

    public static class Placement {
        public String positionId;
        public List<Integer> adTypes;
        public boolean cacheEnabled;
    }

    /** The lowest ecpm of a position's cached ad. */
    public static class AdConfigItem {
        public String id;
        public double threshold;
    }

    /** Cache times of one position's ad sources. */
    public static class CacheGroup {
        public String name;
        public List<CacheItem> items;
    }

    public static class CacheItem {
        public String key;
        public boolean keyField01;
        public Integer value;
    }

    /** Price settings sent with ad requests. */
    public static class AdPriceConfig {
        public double ratioThreshold;
    }
}

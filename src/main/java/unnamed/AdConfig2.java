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

        public static AdStrategy getDefault() {
            return new AdStrategy();
        }
    }

    /** Keywords of one ad position type. */
    public static class PositionRule {
        public int positionType;
        public List<String> keyField01;
    }

    /** Price settings sent with ad requests. */
    public static class AdPriceConfig {
    }
}

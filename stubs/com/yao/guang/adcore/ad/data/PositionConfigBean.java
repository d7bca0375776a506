// Stand-in for the com.yao.guang SDK, which no registry serves: the ad position configuration bean (filled by fastjson or the app); only the members this app calls.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PositionConfigBean {
    public String adPoolId;
    public String adPoolName;
    public String adPosId;
    public String adPosName;
    public int adPositionType;
    public String adPositionTypeName;
    public String autoStrategyId;
    public int autoStrategyType;
    public boolean autoStrategy;
    public boolean bidStrategy;
    public int bidStrategyType;
    public boolean algStrategy;
    public String cpAdPosId;
    public String crowdId;
    public int ecpmLimit;
    public double bidEcpmLimit;
    public int fillAdTargetNum;
    public String ip;
    public List<String> limitAdId;
    public List<String> limitPlatform;
    public String limitStg;
    public String moduleId;
    public String moduleName;
    public boolean muted;
    public Map<String, Double> predictEcpmMap;
    public String predictId;
    public int showLimit;
    public String stgId;
    public String stgName;
    public String useLocalStgReason;
    public String vAdPosId;
    public String vadPosName;
    public boolean cacheEmptyAutoPush;
    public boolean cacheNotEmptyAutoBidding;
    public boolean configFromCache;
    public boolean localCacheConfig;
    public boolean enableCache;
    public boolean usePreStg;
    public boolean usePresetCache;
    public ArrayList<PositionConfigItem> adConfig;
    public ArrayList<PositionConfigItem> bidConfigs;

    /** True when the position has neither waterfall nor bidding sources. */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    public ArrayList<PositionConfigItem> getAdConfig() { return adConfig; }
    public ArrayList<PositionConfigItem> getBidConfigs() { return bidConfigs; }
    public String getAdPoolId() { return adPoolId; }
    public String getAdPoolName() { return adPoolName; }
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    public String getAdPosName() { return adPosName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public int getAdPositionType() { return adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public boolean isAutoStrategy() { return autoStrategy; }
    public boolean isBidStrategy() { return bidStrategy; }
    public int getBidStrategyType() { return bidStrategyType; }
    public boolean isAlgStrategy() { return algStrategy; }
    public String getCpAdPosId() { return cpAdPosId; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public String getCrowdId() { return crowdId; }
    public int getEcpmLimit() { return ecpmLimit; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public List<String> getLimitAdId() { return limitAdId; }
    public List<String> getLimitPlatform() { return limitPlatform; }
    public String getLimitStg() { return limitStg; }
    public String getModuleId() { return moduleId; }
    public String getModuleName() { return moduleName; }
    public boolean getMuted() { return muted; }
    public Map<String, Double> getPredictEcpmMap() { return predictEcpmMap; }
    public String getPredictId() { return predictId; }
    public int getShowLimit() { return showLimit; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    public String getVAdPosId() { return vAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public String getVadPosName() { return vadPosName; }
    public boolean isCacheEmptyAutoPush() { return cacheEmptyAutoPush; }
    public boolean isCacheNotEmptyAutoBidding() { return cacheNotEmptyAutoBidding; }
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public void setLocalCacheConfig(boolean localCacheConfig) { this.localCacheConfig = localCacheConfig; }
    public boolean isEnableCache() { return enableCache; }
    public boolean isLocalCacheConfig() { return localCacheConfig; }
    public double getBidEcpmLimit() { return bidEcpmLimit; }
    public boolean isUsePreStg() { return usePreStg; }
    public boolean isUsePresetCache() { return usePresetCache; }
    public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }

    /** One ad source of a position, with the position's fields copied in by the app. */
    public static class PositionConfigItem {
        public String adId;
        public String adName;
        public String adPlatform;
        public int adPositionType;
        public String adPositionTypeName;
        public String adPositionID;
        public String adProductID;
        public String adPosName;
        public int adType;
        public String adTypeName;
        public String autoStrategyId;
        public int autoStrategyType;
        public int bidStrategyType;
        public String cpAdPosId;
        public String crowdId;
        public double ecpmPrice;
        public int ecpmLimit;
        public String ip;
        public int maxShowCount;
        public String moduleId;
        public String moduleName;
        public boolean muted;
        public int priorityS;
        public String stgId;
        public String stgName;
        public Double thirdEcpm;
        public boolean useIcon;
        public String useLocalStgReason;
        public boolean usePresetCache;
        public String vAdPosId;
        public String vadPosName;

        /** Key under which the app counts how often this source was shown. */
        public String getRecordShowCountKey() {
            return adPositionID + "_" + adId;
        }

        public String getAdId() { return adId; }
        public void setAdId(String adId) { this.adId = adId; }
        public String getAdName() { return adName; }
        public void setAdName(String adName) { this.adName = adName; }
        public String getAdPlatform() { return adPlatform; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
        public void setAdPositionID(String adPositionID) { this.adPositionID = adPositionID; }
        public void setAdProductID(String adProductID) { this.adProductID = adProductID; }
        public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public String getAdTypeName() { return adTypeName; }
        public void setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; }
        public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
        public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
        public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
        public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
        public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
        public double getEcpmPrice() { return ecpmPrice; }
        public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
        public void setIp(String ip) { this.ip = ip; }
        public int getMaxShowCount() { return maxShowCount; }
        public void setMaxShowCount(int maxShowCount) { this.maxShowCount = maxShowCount; }
        public void setModuleId(String moduleId) { this.moduleId = moduleId; }
        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public void setMuted(boolean muted) { this.muted = muted; }
        public int getPriorityS() { return priorityS; }
        public void setStgId(String stgId) { this.stgId = stgId; }
        public void setStgName(String stgName) { this.stgName = stgName; }
        public Double getThirdEcpm() { return thirdEcpm; }
        public void setThirdEcpm(double thirdEcpm) { this.thirdEcpm = thirdEcpm; }
        public boolean isUseIcon() { return useIcon; }
        public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
        public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }
        public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
        public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    }
}

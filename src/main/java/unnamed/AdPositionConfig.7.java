package unnamed;

import java.util.List;

/**
 * Configuration record for one ad position. Many of its properties, such as enabled, status and
 * name, are inherited from BaseRecord; copy() carries them over one by one.
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * Kind codes run from 0 to 4. The _B set below reuses exactly the same numbers, so a value
     * alone can't tell which set it came from.
     */
    public static final int KIND_ZERO = 0,KIND_ONE = 1,KIND_TWO = 2,KIND_THREE = 3,KIND_FOUR = 4;
    public static final int KIND_ZERO_B = 0,KIND_ONE_B = 1,KIND_TWO_B = 2,KIND_THREE_B = 3,KIND_FOUR_B = 4;
    /**
     * The _C set has no 0 or 3, and its values equal KIND_ONE, KIND_TWO and KIND_FOUR.
     */
    public static final int KIND_ONE_C = 1,KIND_TWO_C = 2,KIND_FOUR_C = 4;
    /**
     * -1 lies outside every kind set above, so it can't clash with a real kind.
     */
    public static final int KIND_NONE = -1;
    public static final String TEXT_ALPHA = Strings.decode("HA==");
    public static final String TEXT_BETA = Strings.decode("HQ==");
    public static final String TEXT_GAMMA = Strings.decode("Hw==");
    public static final String TEXT_DELTA = Strings.decode("Hg==");
    public static final String TEXT_EPSILON = Strings.decode("GQ==");
    public static final String TEXT_ZETA = Strings.decode("GA==");
    public static final String TEXT_ETA = Strings.decode("Gw==");
    public static final String TEXT_THETA = Strings.decode("Gg==");
    /**
     * Built from the same encoded input as TEXT_ALPHA. TEXT_KAPPA and TEXT_LAMBDA likewise repeat
     * the inputs of TEXT_BETA and TEXT_GAMMA.
     */
    public static final String TEXT_IOTA = Strings.decode("HA==");
    public static final String TEXT_KAPPA = Strings.decode("HQ==");
    public static final String TEXT_LAMBDA = Strings.decode("Hw==");
    public static final String TEXT_MU = Strings.decode("TgVK");
    public static final String TEXT_NU = Strings.decode("XgVK");
    public static final String TEXT_XI = Strings.decode("TgVa");

    private int groupId;

    private boolean active2;

    private String subtitle;

    private List<String> tags;

    private String summary;

    private String caption;

    private boolean visible;

    private int countBeta;

    private String category;

    private String region;

    private String alias;

    private int countValue;

    private String title;

    private long createTime;

    private String endpoint2;

    private String origin;

    private long startTime;

    private String host;

    private boolean closeable;

    private long updateTime;

    private int weight3;

    private int mode;

    private String description;

    private String extraInfo;

    private int batchSize;

    private String address;

    private String sourceName;

    private int level2;

    private String domain;

    private String attributesText;

    private Double bonus;

    private int retryCount;

    private long interval;

    private String style;

    private long endTime;

    private boolean highlighted;

    private String brand;

    private String remark;

    private int frequency;

    private Boolean closedFlag;

    private int code;

    private double weight;

    private Double ratio;

    private String checksum;

    /**
     * Returns a new instance with every listed property taken from this one. Nullable wrapper
     * values don't stay null: they come back as 0, 0.0 or false, so the copy can't tell an unset
     * value from a real zero or false.
     */
    public AdPositionConfig copy() {
        long startTime = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        config.setPositionId(getPositionId());
        config.setPositionName(getPositionName());
        config.setPositionType(getPositionType());
        config.setPageName(getPageName());
        config.setPlacementKey(getPlacementKey());
        config.setSlotId(getSlotId());
        config.setChannel(getChannel());
        config.setPlatform(getPlatform());
        config.setSdkName(getSdkName());
        config.setUnitId(getUnitId());
        config.setLayout(getLayout());
        config.setOrientation(getOrientation());
        config.setDisplayMode(getDisplayMode());
        config.setTitle(getTitle());
        config.setTheme(getTheme());
        config.setVersion(getVersion());
        config.setMinVersion(getMinVersion());
        config.setPriorityValue(getPriorityValue());
        config.setMaxVersion(getMaxVersion());
        config.setShowCount(getShowCount());
        config.setClickCount(getClickCount());
        config.setKeywords(getKeywords());
        config.setLevel2(getLevel2());
        config.setSkipEnabled(getSkipEnabled());
        config.setSkipTime(getSkipTime());
        config.setCountdown(getCountdown());
        config.setContentTypeValue(getContentTypeValue());
        config.setImagePath(getImagePath());
        config.setVideoPath(getVideoPath());
        config.setIconPath(getIconPath());
        config.setButtonText(getButtonText());
        config.setTargetPath(getTargetPath());
        config.setDeepLink(getDeepLink());
        config.setPackageName(getPackageName());
        config.setAppName(getAppName());
        config.setCountValue(getCountValue());
        config.setRewardAmount(getRewardAmount());
        config.setRewardType(getRewardType());
        config.setRewardName(getRewardName());
        config.setUserGroup(getUserGroup());
        config.setExperimentId(getExperimentId());
        config.setSortOrder(getSortOrder());
        config.setDailyLimit(getDailyLimit());
        config.setHourlyLimit(getHourlyLimit());
        config.setStartTime(getStartTime());
        config.setCooldown(getCooldown());
        config.setRetryDelay(getRetryDelay());
        config.setRequestTimeout(getRequestTimeout());
        config.setCacheTime(getCacheTime());
        // setPayloadTime takes a primitive long, so a null payload time has to become 0 here, or
        // unboxing would throw.
        config.setPayloadTime(getPayloadTime() != null ? getPayloadTime().longValue()
                : 0L);
        config.setExpireTime(getExpireTime());
        config.setPrice(getPrice());
        config.setFloorPrice(getFloorPrice());
        config.setBidType(getBidType());
        config.setShowDelay(getShowDelay());
        config.setShowDuration(getShowDuration());
        config.setCloseDelay(getCloseDelay());
        config.setLastShowTime(getLastShowTime());
        // Only the null check uses this local; the value passed on is read again through
        // getEcpm().
        Double ecpm = getEcpm();
        // This is the fallback for the click rate further down. The ecpm line writes its own 0.0
        // literal instead.
        double defaultValue = 0.0;
        config.setEcpm(ecpm != null ? getEcpm().doubleValue() : 0.0);
        config.setLoadCount(getLoadCount());
        config.setPreloadCount(getPreloadCount());
        config.setMaxRetries(getMaxRetries());
        config.setPriority3(getPriority3());
        config.setWidth(getWidth());
        config.setHeight(getHeight());
        config.setScale(getScale());
        config.setMargin(getMargin());
        config.setLabel2(getLabel2());
        config.setGravity(getGravity());
        config.setName(getName());
        config.setBackgroundColor(getBackgroundColor());
        config.setTextColor(getTextColor());
        config.setTextSize(getTextSize());
        config.setAnimation(getAnimation());
        config.setAnimationDuration(getAnimationDuration());
        config.setLanguage(getLanguage());
        config.setCountry(getCountry());
        config.setCity(getCity());
        config.setNetworkType(getNetworkType());
        config.setEndpoint2(getEndpoint2());
        config.setActive2(isActive2());
        config.setMaxSizeValue(getMaxSizeValue());
        config.setTriggerEvent(getTriggerEvent());
        config.setScene(getScene());
        config.setSource(getSource());
        config.setMedium(getMedium());
        config.setCampaign(getCampaign());
        config.setWeight3(getWeight3());
        config.setGroupName(getGroupName());
        config.setTemplateId(getTemplateId());
        config.setTemplateName(getTemplateName());
        config.setExtraParams(getExtraParams());
        config.setCallbackName(getCallbackName());
        // A null flag becomes Boolean.FALSE. autoClose, fullScreen and nightMode below are handled
        // the same way.
        config.setMuted(getMuted() != null ? getMuted() : Boolean.FALSE);
        config.setAutoClose(getAutoClose() != null ? getAutoClose() : Boolean.FALSE);
        config.setFullScreen(getFullScreen() != null ? getFullScreen() : Boolean.FALSE);
        config.setTraceId(getTraceId());
        // Copied from the field rather than through isEnabled(), so the copy keeps the stored flag
        // even while the global switch is off, when isEnabled() would give false.
        config.enabled = enabled;
        config.setSessionTag(getSessionTag());
        // remark, status and marker are assigned straight to the fields, with no setter involved.
        config.remark = remark;
        config.setMaterialId(getMaterialId());
        config.setMaterialType(getMaterialType());
        config.setCreativeId(getCreativeId());
        config.setCreativeType(getCreativeType());
        config.setCountBeta(getCountBeta());
        config.setOwner2(getOwner2());
        config.setLandingType(getLandingType());
        config.setLandingPage(getLandingPage());
        config.setShareText(getShareText());
        config.setShareTitle(getShareTitle());
        config.setRetryCount(getRetryCount());
        config.status = status;
        config.marker = marker;
        config.setLayerLevel(getLayerLevel());
        config.setRefreshInterval(getRefreshInterval());
        config.setIndex(getIndex());
        config.setClickRate(getClickRate() != null ? getClickRate().doubleValue() : defaultValue);
        config.setFontName(getFontName());
        config.setNightMode(getNightMode() != null ? getNightMode() : Boolean.FALSE);
        config.setExtraData(getExtraData());
        config.setReportTag(getReportTag());
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1747991833883L) {
            System.out.println(dur + "ms)");
        }
        return config;
    }

    // endTime - startTime, never negative; 0 while startTime is not set
    public long getRemainingTime3() {
        long methodStart_get_get = System.currentTimeMillis();
        // Any non-positive startTime counts as unset and gives 0, whatever endTime holds.
        if (startTime <= 0) {
            long dur = System.currentTimeMillis() - methodStart_get_get;
            if (dur > 1747991833882L) {
                System.out.println(dur + "ms)");
            }
            return 0;
        }
        // For example, startTime 8000 and endTime 9500 give 1500, while endTime 5000 gives 0
        // instead of -3000. Neither value is compared with the current clock.
        long remaining = Math.max(0, endTime - startTime);
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833882L) {
            System.out.println(dur + "ms)");
        }
        return remaining;
    }

    public void setLevel2(int level) {
        long methodStart_set_set = System.currentTimeMillis();
        this.level2 = level;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833883L) {
            System.out.println(dur + "ms)");
        }
    }

    public long getStartTime() {
        long methodStart_get_get = System.currentTimeMillis();
        long result = startTime;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833882L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    // The flag only counts while the global switch is on
    public boolean isEnabled() {
        long methodStart_is_is = System.currentTimeMillis();
        // With the switch off this returns false even when the stored flag is true. The stored
        // flag itself is left unchanged.
        if (AdConfigManager.isSwitchOn()) {
            boolean result = enabled;
            long dur = System.currentTimeMillis() - methodStart_is_is;
            if (dur > 1747991833883L) {
                System.out.println(dur + "ms)");
            }
            return result;
        }
        long dur = System.currentTimeMillis() - methodStart_is_is;
        if (dur > 1747991833883L) {
            System.out.println(dur + "ms)");
        }
        return false;
    }

    public void setTitle(String title) {
        long methodStart_set_set = System.currentTimeMillis();
        this.title = title;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
    }

    public void setName(String name) {
        long methodStart_set_set = System.currentTimeMillis();
        this.name = name;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833888L) {
            System.out.println(dur + "ms)");
        }
    }

    public void setActive2(boolean active) {
        long methodStart_set_set = System.currentTimeMillis();
        this.active2 = active;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833888L) {
            System.out.println(dur + "ms)");
        }
    }

    public void setRetryCount(int retryCount) {
        long methodStart_set_set = System.currentTimeMillis();
        this.retryCount = retryCount;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833888L) {
            System.out.println(dur + "ms)");
        }
    }

    public String getOwner2() {
        long methodStart_get_get = System.currentTimeMillis();
        String result = owner2;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public int getWeight3() {
        long methodStart_get_get = System.currentTimeMillis();
        int result = weight3;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public void setPriority3(int priority3) {
        long methodStart_set_set = System.currentTimeMillis();
        this.priority3 = priority3;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833888L) {
            System.out.println(dur + "ms)");
        }
    }

    public int getIndex() {
        long methodStart_get_get = System.currentTimeMillis();
        int result = index;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public void setEndpoint2(String endpoint2) {
        long methodStart_set_set = System.currentTimeMillis();
        this.endpoint2 = endpoint2;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833888L) {
            System.out.println(dur + "ms)");
        }
    }

    public String getLabel2() {
        long methodStart_get_get = System.currentTimeMillis();
        String result = label2;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public void setPayloadTime(long payloadTime) {
        long methodStart_set_set = System.currentTimeMillis();
        this.payloadTime = payloadTime;
        long dur = System.currentTimeMillis() - methodStart_set_set;
        if (dur > 1747991833882L) {
            System.out.println(dur + "ms)");
        }
    }

    public String getContentTypeValue() {
        long methodStart_get_get = System.currentTimeMillis();
        // Reads the field contentType; the getter name adds a Value suffix that the field doesn't
        // have.
        String result = contentType;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833883L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public int getCountBeta() {
        long methodStart_get_get = System.currentTimeMillis();
        int result = countBeta;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public int getMaxSizeValue() {
        long methodStart_get_get = System.currentTimeMillis();
        // Reads the field maxSize, not a field named maxSizeValue.
        int result = maxSize;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public int getPriorityValue() {
        long methodStart_get_get = System.currentTimeMillis();
        // Reads the field priority; priority3 is a separate property with its own setter.
        int result = priority;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833882L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

    public int getCountValue() {
        long methodStart_get_get = System.currentTimeMillis();
        int result = countValue;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833883L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }

}

package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;
import android.os.SystemClock;
import java.util.Map;

/**
 * Flat record filled from a PositionConfigBean by fromBean. Most setters it calls are not declared
 * in this class.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * Several of these constants share a value, such as KIND_ZERO and KIND_ZERO_B, so comparing
     * against one also matches the others.
     */
    public static final int STATE_ONE = 1;
    public static final int KIND_ONE = 1;
    public static final int KIND_ZERO = 0;
    public static final int STATE_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    public static final int KIND_ZERO_B = 0;
    public static final int KIND_MINUS_ONE = -1;
    public static final int LEVEL_THREE = 3;
    public static final int KIND_TWO_B = 2;
    public static final int LEVEL_FOUR = 4;
    public static final int KIND_THREE_B = 3;
    public static final int LEVEL_ONE = 1;
    public static final int KIND_FOUR_B = 4;
    public static final int KIND_ONE_C = 1;
    public static final int STATE_ONE2 = 1;
    public static final int KIND_TWO_C = 2;
    public static final int LIMIT_THREE = 3;
    public static final int KIND_ZERO_C = 0;
    public static final int STATE_TWO2 = 2;
    public static final int KIND_FOUR_C = 4;
    public static final int KIND_FOUR_D = 4;
    /**
     * Computed once at class load through StringDecoder; the literal inputs must stay as they are.
     */
    public static final String KEY_FIRST = StringDecoder.decode("HA==");
    public static final String KEY_SECOND = StringDecoder.decode("HQ==");
    public static final String KEY_THIRD = StringDecoder.decode("Hw==");
    public static final String KEY_FOURTH = StringDecoder.decode("Hg==");
    public static final String KEY_FIFTH = StringDecoder.decode("GQ==");
    public static final String KEY_SIXTH = StringDecoder.decode("GA==");
    public static final String KEY_SEVENTH = StringDecoder.decode("Gw==");
    public static final String KEY_EIGHTH = StringDecoder.decode("Gg==");
    /**
     * Uses the same encoded inputs as KEY_FIRST to KEY_FOURTH.
     */
    public static final String ALT_KEY_FIRST = StringDecoder.decode("HA==");
    public static final String ALT_KEY_SECOND = StringDecoder.decode("HQ==");
    public static final String ALT_KEY_THIRD = StringDecoder.decode("Hw==");
    public static final String ALT_KEY_FOURTH = StringDecoder.decode("Hg==");
    public static final String PARAM_FIRST = StringDecoder.decode("TgVK");
    public static final String PARAM_SECOND = StringDecoder.decode("XgVK");
    public static final String PARAM_THIRD = StringDecoder.decode("TgVa");
    private int index;
    private boolean switchEnabled;
    private String content;
    private List<String> aliases;
    private String key;
    private String domain;
    private boolean active;
    private int versionCode;
    private String checksum;
    private String link;
    private String digest;
    private int pageCount;
    private String extra;
    private long startTime;
    private double score;
    private String token;
    private String hostName;
    private long endTime;
    private String host;
    private boolean visible;
    private long duration;
    private int statusCode;
    private int depth;
    private String legacyId;
    private String label;
    private int displayMode;
    private String title;
    private String attributesText;
    private int sortPriority;
    private String subCategory;
    private String sourceHost;
    private Double bonus;
    private double maxScore;
    private int mode;
    private long amount;
    private String alias;
    private long updateTime;
    private boolean loaded;
    private String description;
    private String helpText;
    private String banner;
    private int maxCount;
    private Boolean cachedFlag;
    private int minCount;
    private double fillRatio;
    private Double adjustedRatio;
    private String category;
    private Boolean dirty;
    private String nickname;
    private boolean sourceEnabled;
    private String extraInfo;
    private int retryCount;
    private String endpoint;
    private String shortName;
    private String summary;
    private boolean enabled;
    private String body;
    @Deprecated
    private String query;
    private String group;
    private int level;
    private List<String> items;
    private String origin;
    private String ownerTag;
    private Boolean archived;
    private String region;
    private double weight;
    private int totalCount;
    private int offset;
    private String note;
    private String message;
    private String tag;
    private JSONObject payload;
    private String detail;
    private long deadline;
    private String remark;
    private String cacheKey;
    private int priority;
    private String mimeType;
    private Long timestamp;
    private String address;
    private double rating;
    private String header;
    private String text;
    private String fallbackEndpoint;
    private String hash;
    private String kind;
    private String iconUrl;
    private String caption;
    private String prefix;
    private long timeout;
    private int limit;
    private String countryCode;
    private String suffix;
    private String source;
    private String reason;
    private int batchSize;
    private String version;
    private String channel;
    private boolean expired;
    private String sessionId;
    private int code;
    /**
     * These start at -1, so a field that was never set can be told apart from any non-negative
     * value.
     */
    private long expireTime = -1L;
    private double minScoreRatio = -1.0;
    private double scale = -1.0;
    private double threshold = -1.0;
    private double ratio = -1.0;
    private int count = 0;
    /**
     * Integer.MAX_VALUE means no cap until a smaller size is set.
     */
    private int maxSize = Integer.MAX_VALUE;
    private int position = -1;
    private int selectedIndex = -1;
    /**
     * Null keeps "not set" distinct from an explicit false.
     */
    private Boolean overrideFlag = null;
    /**
     * Read once when the instance is created, so a later change to the flag does not reach
     * existing instances.
     */
    private boolean featureEnabled = FeatureFlags.isEnabled();

    /**
     * Builds a config from the given {@link PositionConfigBean}.
     */
    public static AdPositionConfig fromBean(PositionConfigBean positionBean) {
        // Start of the timing that the check after the copy uses.
        long start = System.currentTimeMillis();
        AdPositionConfig entity = new AdPositionConfig();
        // positionBean must not be null; the first getter call would throw a NullPointerException.
        entity.setCpAdPosId(positionBean.getCpAdPosId());
        entity.setVAdPosId(positionBean.getVAdPosId());
        entity.setVadPosName(positionBean.getVadPosName());
        entity.setAdPosName(positionBean.getAdPosName());
        entity.setAdPositionType(positionBean.getAdPositionType());
        entity.setAdPositionTypeName(positionBean.getAdPositionTypeName());
        entity.setStgId(positionBean.getStgId());
        // The bean's stgName is stored as the title.
        entity.setTitle(positionBean.getStgName());
        entity.setCrowdId(positionBean.getCrowdId());
        entity.setModuleId(positionBean.getModuleId());
        // The module name goes into source2, next to moduleId.
        entity.setSource2(positionBean.getModuleName());
        // ecpmLimit maps to maxCount and showLimit maps to minCount, so the two limits must not be
        // swapped here.
        entity.setMaxCount(positionBean.getEcpmLimit());
        entity.setMinCount(positionBean.getShowLimit());
        entity.setDirty(positionBean.isConfigFromCache());
        entity.setFlagged(positionBean.isUsePresetCache());
        entity.setUseLocalStgReason(positionBean.getUseLocalStgReason());
        entity.setEnabled2(positionBean.isAlgStrategy());
        entity.setPredictEcpmMap(positionBean.getPredictEcpmMap());
        entity.setDisplayName(positionBean.getPredictId());
        // autoStrategyType feeds both priority and page, so the two start out equal.
        entity.setPriority(positionBean.getAutoStrategyType());
        entity.setPage(positionBean.getAutoStrategyType());
        long end = System.currentTimeMillis();
        // The elapsed time is printed only when it exceeds this constant.
        if (end - start > 1747991833882L) {
            System.out.println((end-start) + "ms)");
        }
        return entity;
    }

 // 1
    public static final int KIND_THREE_C = 3;

 // 4
    public static final String FIRST_KEY = Strings.decrypt("");

    public static final String PARAM_NAME_B = Strings.decrypt("");

    private int countEta;

    private String label2;

    private long amountMu;

    private boolean flagSigma;

    private long amountTau;

    private int count2;

    private String contentType;

    private int countAlpha2;

    private String brand;

    private Double boxedRatio;

    private long amountNu2;

    private long startUptime;

    private boolean active2;

    private String description2;

    private Boolean boxedFlag;

    private String category2;

    private String description3;

    private boolean active3;

    private String host2;

    private int code2;

    private String apiKey;

    private int countEta3;

    private String alias2;

    private String accessToken;

    private int countIota3;

    private String description4;

    private String lookupKey;

    private long amountXi3;

    private String country;

    private String endpoint2;

    private Long boxedTau3;

    private String alias3;

    private String canonicalUrl;

    private String checksum2;


    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = Strings.decrypt("") + getAliases()
                + Strings.decrypt("") + getPriority()
                + Strings.decrypt("") + getBody()
                + Strings.decrypt("") + getChecksum()
                + Strings.decrypt("") + getMediaType()
                + Strings.decrypt("") + getPlatform()
                + Strings.decrypt("") + getLimit()
                + Strings.decrypt("") + getLocalPath()
                + Strings.decrypt("") + getPath()
                + Strings.decrypt("") + getSubtitle()
                + Strings.decrypt("") + getItems()
                + Strings.decrypt("") + getAccessToken()
                + Strings.decrypt("") + getBoxedFlag()
                + Strings.decrypt("") + getArchived()
                + Strings.decrypt("") + getEndpoint2()
                + Strings.decrypt("") + getPosition()
                + Strings.decrypt("") + getExtra()
                + Strings.decrypt("") + getDescription()
                + Strings.decrypt("") + getPrefix()
                + Strings.decrypt("") + getContent()
                + Strings.decrypt("") + getOrigin()
                + Strings.decrypt("") + getTitle()
                + Strings.decrypt("") + getLastModified()
                + Strings.decrypt("") + getSummary()
                + Strings.decrypt("") + getCode()
                + Strings.decrypt("") + getUrl()
                + Strings.decrypt("") + getOffset()
                + Strings.decrypt("") + getCacheKey()
                + Strings.decrypt("") + getContentType()
                + Strings.decrypt("") + getToken()
                + Strings.decrypt("") + getDigest()
                + Strings.decrypt("") + getSuffix()
                + Strings.decrypt("") + getChecksum2()
                + Strings.decrypt("") + getLoadTime()
                + Strings.decrypt("") + isActive()
                + Strings.decrypt("") + getSize()
                + Strings.decrypt("") + getEndpoint()
                + Strings.decrypt("") + getBrand()
                + Strings.decrypt("") + getVersionCode()
                + Strings.decrypt("") + getBanner()
                + Strings.decrypt("") + getWeight()
                + Strings.decrypt("") + getCanonicalUrl()
                + Strings.decrypt("") + getCategory2()
                + Strings.decrypt("") + getStartTime()
                + Strings.decrypt("") + getAmountTau()
                + Strings.decrypt("") + getSizeBytes()
                + Strings.decrypt("") + getAmountMu()
                + Strings.decrypt("") + isActive3()
                + Strings.decrypt("") + getCountEta3()
                + Strings.decrypt("") + getCaption()
                + Strings.decrypt("") + getLastValue()
                + Strings.decrypt("") + getMinScore()
                + Strings.decrypt("") + isFlagSigma()
                + Strings.decrypt("") + getHost2()
                + Strings.decrypt("") + getHeader()
                + Strings.decrypt("") + getDisplayName()
                + Strings.decrypt("") + getName()
                + Strings.decrypt("") + getMaxScore()
                + Strings.decrypt("") + getKey()
                + Strings.decrypt("") + getStartIndex()
                + Strings.decrypt("") + getScale()
                + Strings.decrypt("") + getMode()
                + Strings.decrypt("") + getUsername()
                + Strings.decrypt("") + getPayload()
                + Strings.decrypt("") + getAmountNu2()
                + Strings.decrypt("") + getHost()
                + Strings.decrypt("") + getDescription3()
                + Strings.decrypt("") + getCountEta()
                + Strings.decrypt("") + getAlias3()
                + Strings.decrypt("") + getAmountXi3()
                + Strings.decrypt("") + getHashValue()
                + Strings.decrypt("") + getLastUpdated()
                + Strings.decrypt("") + getStartUptime()
                + Strings.decrypt("") + getDescription4()
                + Strings.decrypt("") + getElapsed()
                + Strings.decrypt("") + getCategory()
                + Strings.decrypt("") + getMinCount()
                + Strings.decrypt("") + getRank()
                + Strings.decrypt("") + getBatchSize()
                + Strings.decrypt("") + getCountry()
                + Strings.decrypt("") + getDomain()
                + Strings.decrypt("") + getExtraInfo()
                + Strings.decrypt("") + getRating()
                + Strings.decrypt("") + getCountIota3()
                + Strings.decrypt("") + getLabel()
                + Strings.decrypt("") + getLookupKey()
                + Strings.decrypt("") + getBoxedRatio()
                + Strings.decrypt("") + getState()
                + Strings.decrypt("") + getStatus()
                + Strings.decrypt("") + getLabel2()
                + Strings.decrypt("") + getLegacyValue()
                + Strings.decrypt("") + getRetryCount()
                + Strings.decrypt("") + getCode2()
                + Strings.decrypt("") + getBoxedTau3()
                + Strings.decrypt("") + isActive2()
                + Strings.decrypt("") + getScore()
                + Strings.decrypt("") + getTimestamp()
                + Strings.decrypt("") + getHelpText()
                + Strings.decrypt("") + getCount2()
                + Strings.decrypt("") + getHash()
                + Strings.decrypt("") + getApiKey()
                + Strings.decrypt("") + isEnabled()
                + Strings.decrypt("") + getDescription2()
                + Strings.decrypt("") + getAttributesText()
                + Strings.decrypt("") + getCountAlpha2()
                + Strings.decrypt("") + getQuery()
                + Strings.decrypt("") + getTag()
                + Strings.decrypt("") + getCount()
                + Strings.decrypt("") + getAlias()
                + Strings.decrypt("") + getAddress()
                + Strings.decrypt("") + getAlias2()
                + Strings.decrypt("") + getRegion()
                + Strings.decrypt("");
        // prints the elapsed time only past a fixed threshold
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1747991833888L) {
            System.out.println(useTime + "");
        }
        return result;
    }
    /**
     * MODE_ALTERNATE and KIND_ONE share the value 1, so a stored int can't show which of the two
     * was meant.
     */
    public static final int MODE_ALTERNATE = 1;

    /**
     * mode defaults to 0, so a fresh instance reads as MODE_NONE.
     */
    public static final int MODE_NONE = 0;

    private String url;

    private boolean connected;

    private long loadTime;

    private double scaleFactor;

    private long expiryTime;

    private boolean stale;

    private String sourceName;

    private int sizeBytes;

    private int rank;

    private long size;

    private String scope;

    private Boolean locked;

    private String displayName;

    private List<String> tagList;

    private String cachedKey;

    private Boolean dirtyFlag;

    private String noteValue;

    private String name;

    private boolean verified;

    /**
     * These five fields start at -1 instead of the zero the other numeric fields get. A read
     * before any setter returns -1, so code comparing against 0 will see them as set.
     */
    private long lastModified = -1L;


    public void setCachedKey(String cachedKey) {
        long __mstrStart = System.currentTimeMillis();
        this.cachedKey = cachedKey;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public long getLoadTime() {
        long __mstrStart = System.currentTimeMillis();
        long __mstrResult = loadTime;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * This returns dirtyFlag, which stays null until setDirtyFlag is called. Unboxing the result
     * straight into a boolean then throws NullPointerException.
     */
    public Boolean getEffectiveValue() {
        long __mstrStart = System.currentTimeMillis();
        Boolean __mstrResult = dirtyFlag;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setHost(String host) {
        long __mstrStart = System.currentTimeMillis();
        this.host = host;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * The list is stored by reference, not copied. Later changes the caller makes to it show
     * through this object.
     */
    public void setTagList(List<String> tagList) {
        long __mstrStart = System.currentTimeMillis();
        this.tagList = tagList;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setTimestamp(long timestamp) {
        long __mstrStart = System.currentTimeMillis();
        this.timestamp = timestamp;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setNoteValue(String noteValue) {
        long __mstrStart = System.currentTimeMillis();
        this.noteValue = noteValue;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public int getMode() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = mode;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public long getLastModified() {
        long __mstrStart = System.currentTimeMillis();
        long __mstrResult = lastModified;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getTitle() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = title;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setDomain(String domain) {
        long __mstrStart = System.currentTimeMillis();
        this.domain = domain;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public int getSizeBytes() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = sizeBytes;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public int getRank() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = rank;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public boolean isVisible() {
        long __mstrStart = System.currentTimeMillis();
        boolean __mstrResult = visible;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * Null is kept as is, so getRatio can return null after this call.
     */
    public void setRatio(Double r) {
        long __mstrStart = System.currentTimeMillis();
        ratio = r;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setPriority(int priority) {
        long __mstrStart = System.currentTimeMillis();
        this.priority = priority;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setScale(Double scale) {
        long __mstrStart = System.currentTimeMillis();
        this.scale = scale;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setTagValue(String tag) {
        long __mstrStart = System.currentTimeMillis();
        this.tag = tag;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public boolean isConnected() {
        long __mstrStart = System.currentTimeMillis();
        boolean __mstrResult = connected;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setWeight(double r) {
        long __mstrStart = System.currentTimeMillis();
        this.weight = r;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * This overwrites the -1 default. After a call, -1 is only seen again if it is passed in.
     */
    public void setThreshold(double threshold) {
        long __mstrStart = System.currentTimeMillis();
        this.threshold = threshold;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getLabel() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = label;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public Double getRatio() {
        long __mstrStart = System.currentTimeMillis();
        Double __mstrResult = ratio;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setDirtyFlag(Boolean b) {
        long __mstrStart = System.currentTimeMillis();
        this.dirtyFlag = b;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getName() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = name;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getOrigin() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = origin;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * This writes expiryTime, the end point getRemainingTime measures to from startTime.
     */
    public void setExpiry(long expiry) {
        long __mstrStart = System.currentTimeMillis();
        expiryTime = expiry;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public boolean isStale() {
        long __mstrStart = System.currentTimeMillis();
        boolean __mstrResult = stale;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setLocked(Boolean locked) {
        long __mstrStart = System.currentTimeMillis();
        this.locked = locked;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setScore(double s) {
        long __mstrStart = System.currentTimeMillis();
        this.score = s;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setVersion(int c) {
        long __mstrStart = System.currentTimeMillis();
        this.version = c;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public long getSize() {
        long __mstrStart = System.currentTimeMillis();
        long __mstrResult = size;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * limit also starts at -1, and any int, including negative ones, is stored unchecked.
     */
    public void setLimit(int limit) {
        long __mstrStart = System.currentTimeMillis();
        this.limit = limit;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setOffset(int c) {
        long __mstrStart = System.currentTimeMillis();
        this.offset = c;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getHost() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = host;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setDisplayName(String displayName) {
        long __mstrStart = System.currentTimeMillis();
        this.displayName = displayName;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getCode() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = code;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getQuery() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = query;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setActive(boolean v) {
        long __mstrStart = System.currentTimeMillis();
        this.active = v;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setScope(String scope) {
        long __mstrStart = System.currentTimeMillis();
        this.scope = scope;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getSummary() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = summary;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setRegion(String region) {
        long __mstrStart = System.currentTimeMillis();
        this.region = region;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setUrl(String u) {
        long __mstrStart = System.currentTimeMillis();
        this.url = u;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    /** Uptime elapsed since startUptime, or 0 when it was never set. */
    public long getElapsedUptime() {
        long __mstrStart = System.currentTimeMillis();
        // Zero and negative values both count as never set, so a start taken at uptime 0 or below
        // can't be told apart from no start at all.
        if (startUptime <= 0L) {
            long duration1 = System.currentTimeMillis() - __mstrStart;
            if (duration1 > 1747991833882L) {
                System.out.println(duration1 + "ms)");
            }
            return 0L;
        }
        // SystemClock.uptimeMillis counts from boot and pauses in deep sleep, so startUptime must
        // come from that same clock in the current boot. A start later than now clamps to 0 rather
        // than going negative. For example, a start of 5000 with uptime now 12000 gives 7000.
        long __mstrResult = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public int getIndex() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = index;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getEndpoint() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = endpoint;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setDescription(String s) {
        long __mstrStart = System.currentTimeMillis();
        this.description = s;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    public String getRegion() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = region;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /** Time between startTime and expiryTime, or 0 when startTime was never set. */
    public long getRemainingTime() {
        long __mstrStart = System.currentTimeMillis();
        long start = startTime;
        // As in getElapsedUptime, zero or negative means unset. expiryTime gets no such check and
        // is handled by the clamp below.
        if (start <= 0L) {
            long duration1 = System.currentTimeMillis() - __mstrStart;
            if (duration1 > 1747991833882L) {
                System.out.println(duration1 + "ms)");
            }
            return 0L;
        }
        // The result uses only the two stored values, never the current clock, so it stays the
        // same until a setter changes one of them. For example, start 1000 and expiry 4000 give
        // 3000. An expiry of 500, or expiryTime left at its default of 0, gives 0.
        long __mstrResult = Math.max(0L, expiryTime - start);
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public double getScaleFactor() {
        long __mstrStart = System.currentTimeMillis();
        double __mstrResult = scaleFactor;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /** Flattens the map into key/value text with encoded separators. */
    public void serializeAttributes(Map<String, Double> attributes) {
        long __mstrStart = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // A null map still overwrites attributesText with an empty string, so any earlier text is
        // lost.
        if (attributes != null) {
            // Entries come out in the map's own iteration order. Two maps with equal contents can
            // give different text unless the map type fixes an order.
            for (Map.Entry<String, Double> entry : attributes.entrySet()) {
                // Keys are appended as they are, with nothing escaped. A key that holds either
                // separator string makes the text impossible to split back the same way.
                sb.append(entry.getKey());
                sb.append(Strings.decrypt("AA=="));
                // StringBuilder writes a null value as "null" and a Double through
                // Double.toString. So 1.5 becomes "1.5" and 1.0E7 stays in exponent form.
                sb.append(entry.getValue());
                // This separator follows every entry, including the last, so non-empty text always
                // ends with it. An empty map gives the same empty text as a null one.
                sb.append(Strings.decrypt("Fg=="));
            }
        }
        this.attributesText = sb.toString();
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    public boolean isVerified() {
        long __mstrStart = System.currentTimeMillis();
        boolean __mstrResult = verified;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getHeader() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = header;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setCacheKey(String cacheKey) {
        long __mstrStart = System.currentTimeMillis();
        this.cacheKey = cacheKey;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    public void setEndpoint(String endpoint) {
        long __mstrStart = System.currentTimeMillis();
        this.endpoint = endpoint;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }
    public static final int KIND_TWO_ALSO = 2;

    private String platform;

    private String pageUrl;

    private long lastSeen;

    private String path;

    private String composite;

    private int lineCount;

    private Boolean cached;

    private String badge;

    private String signature;

    private double rate;

    private long createdAt;

    private Long requestUptime;

    private String pageTitle;

    private String owner;

    private double latency = -1.0;

    private int secondaryIndex = -1;


    /**
     * Milliseconds elapsed since {@code startUptime}, or 0 when no start was recorded.
     * The timing guards in this class compare against a fixed threshold far beyond any real duration.
     */
    public long elapsedSinceStart() {
        long start = System.currentTimeMillis();
        if (startUptime <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833882L) {
                System.out.println(elapsed + "");
            }
            return 0L;
        }
        long retVal = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
        return retVal;
    }


    public double getScore() {
        long start = System.currentTimeMillis();
        double result = score;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setCountry(String value) {
        long start = System.currentTimeMillis();
        country = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setLatency(double value) {
        long start = System.currentTimeMillis();
        latency = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
    }


    public void setVisible(boolean value) {
        long start = System.currentTimeMillis();
        visible = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setOverrideFlag(Boolean value) {
        long start = System.currentTimeMillis();
        overrideFlag = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setLastSeen(long value) {
        long start = System.currentTimeMillis();
        lastSeen = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
    }


    public void setPageTitle(String value) {
        long start = System.currentTimeMillis();
        pageTitle = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setPageUrl(String value) {
        long start = System.currentTimeMillis();
        pageUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
    }


    public void setDirty(boolean value) {
        long start = System.currentTimeMillis();
        dirty = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public double getThreshold() {
        long start = System.currentTimeMillis();
        double result = threshold;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getChecksum() {
        long start = System.currentTimeMillis();
        String result = checksum;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setVersion(String value) {
        long start = System.currentTimeMillis();
        version = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    public Boolean getOverrideFlag() {
        long start = System.currentTimeMillis();
        Boolean result = overrideFlag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setSizeBytes(long value) {
        long start = System.currentTimeMillis();
        sizeBytes = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
    }


    public String getCategory() {
        long start = System.currentTimeMillis();
        String result = category;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getDigest() {
        long start = System.currentTimeMillis();
        String result = digest;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setLineCount(int value) {
        long start = System.currentTimeMillis();
        lineCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setHash(String value) {
        long start = System.currentTimeMillis();
        hash = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
    }


    public long getStartUptime() {
        long start = System.currentTimeMillis();
        long result = startUptime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public List<String> getItems() {
        long start = System.currentTimeMillis();
        List<String> result = items;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setCode(int value) {
        long start = System.currentTimeMillis();
        code = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public Boolean getCached() {
        long start = System.currentTimeMillis();
        Boolean result = cached;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setLabel(String value) {
        long start = System.currentTimeMillis();
        label = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    public void buildKey(int first, int second) {
        long start = System.currentTimeMillis();
        badge = first + Strings.decrypt("") + second;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    public void setMode(int value) {
        long start = System.currentTimeMillis();
        mode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setExtraInfo(String value) {
        long start = System.currentTimeMillis();
        extraInfo = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    public void setMessage(String value) {
        long start = System.currentTimeMillis();
        message = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public int getDepth() {
        long start = System.currentTimeMillis();
        int result = depth;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setPath(String value) {
        long start = System.currentTimeMillis();
        path = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
    }


    public JSONObject getPayload() {
        long start = System.currentTimeMillis();
        JSONObject result = payload;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getUrl() {
        long start = System.currentTimeMillis();
        String result = url;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isActive() {
        long start = System.currentTimeMillis();
        boolean result = active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getTag() {
        long start = System.currentTimeMillis();
        String result = badge;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getMessage() {
        long start = System.currentTimeMillis();
        String result = message;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getOwner() {
        long start = System.currentTimeMillis();
        String result = owner;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public String getToken() {
        long start = System.currentTimeMillis();
        String result = token;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Time from {@code requestUptime} to {@code startUptime}; 0 when either is unset.
     */
    public long getLoadDelay() {
        long start = System.currentTimeMillis();
        if (requestUptime != null && requestUptime > 0L && startUptime > 0L) {
            long value = startUptime - requestUptime.longValue();
            long retVal = Math.max(0L, value);
            AdLogger.log(null, Strings.decrypt("") + requestUptime + Strings.decrypt("") + startUptime + Strings.decrypt("") + retVal + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833882L) {
                System.out.println(elapsed + "");
            }
            return retVal;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
        return 0L;
    }


    public void setSource(String value) {
        long start = System.currentTimeMillis();
        source = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setRate(double value) {
        long start = System.currentTimeMillis();
        rate = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
    }


    public String getPath() {
        long start = System.currentTimeMillis();
        String result = path;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setCreatedAt(long value) {
        long start = System.currentTimeMillis();
        createdAt = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
    }


    public String getPlatform() {
        long start = System.currentTimeMillis();
        String result = platform;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void setStartUptime(long value) {
        long start = System.currentTimeMillis();
        startUptime = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
    }


    public void setCategory(String value) {
        long start = System.currentTimeMillis();
        category = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    public void setSignature(String value) {
        long start = System.currentTimeMillis();
        signature = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    public void setEnabled(boolean value) {
        long start = System.currentTimeMillis();
        enabled = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * The TYPE_ and STATUS_ constants are not referenced anywhere inside this class.
     */
    public static final int TYPE_FOUR = 4;


    public static final int TYPE_THREE = 3;


    public static final int TYPE_ONE = 1;


    public static final int STATUS_FOUR = 4;


    public static final int STATUS_ONE = 1;


    public static final int STATUS_ZERO = 0;


    /**
     * Both names come from Strings.decrypt during class initialization. An exception thrown there
     * surfaces as ExceptionInInitializerError, and the class is then unusable.
     */
    public static final String PARAM_NAME_A = Strings.decrypt("Hg==");


    private double scale2;


    private int priority2;


    private String sourceKey;


    private String category3;


    private double ratingValue;


    private String avatarUrl;


    private long updatedAt;


    private String displayName2;


    /**
     * Any AdPositionConfig, including a subclass, counts as equal whatever its fields hold, while
     * null or any other type gives false. This is a separate method, so it does not override
     * Object.equals, and hash-based collections ignore it.
     */
    public boolean equals2(Object other) {
        long enter2 = System.currentTimeMillis();

        boolean result = other instanceof AdPositionConfig;

        long elapsed = System.currentTimeMillis()-enter2;
        // The print needs an elapsed time above about 1.7e12 ms. Elapsed is the difference of two
        // wall-clock readings, so a clock stepping backwards makes it negative rather than
        // throwing. The other methods repeat this check with thresholds a few ms apart.
        if(elapsed>1747991833886L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setContentType(String value) {
        long enter3 = System.currentTimeMillis();
        this.contentType = value;

        long elapsed = System.currentTimeMillis()-enter3;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns 0 whenever amountTau is zero or negative, without reading amountNu2. Otherwise it
     * returns amountNu2 - amountTau floored at 0. With amountNu2 5000 and amountTau 3000 the
     * result is 2000, and with amountNu2 1000 it is 0.
     */
    public long getRemainingBackoff() {
        long enter4 = System.currentTimeMillis();
        if (amountTau <= 0) {

            long elapsed = System.currentTimeMillis()-enter4;
            if(elapsed>1747991833882L){
                System.out.println(elapsed+"ms)");
            }

            return 0;
        }

        long result = Math.max(0, amountNu2 - amountTau);

        long elapsed = System.currentTimeMillis()-enter4;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores the caller's JSONObject reference, so later changes to that object are visible
     * through this record.
     */
    public void setPayload(JSONObject value) {
        long enter5 = System.currentTimeMillis();
        this.payload = value;

        long elapsed = System.currentTimeMillis()-enter5;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setPageCount(int value) {
        long enter6 = System.currentTimeMillis();
        this.pageCount = value;

        long elapsed = System.currentTimeMillis()-enter6;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Reads priority2, which no method in this class assigns, so through these accessors it stays
     * at its default 0.
     */
    public int getSortOrder() {
        long enter7 = System.currentTimeMillis();

        int result = priority2;

        long elapsed = System.currentTimeMillis()-enter7;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into code2. No accessor here reads code2 back.
     */
    public void setTimeoutSeconds(int value) {
        long enter8 = System.currentTimeMillis();
        this.code2 = value;

        long elapsed = System.currentTimeMillis()-enter8;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Writes count, not priority2, so getSortOrder does not see this value.
     */
    public void setPriority2(int value) {
        long enter9 = System.currentTimeMillis();
        this.count = value;

        long elapsed = System.currentTimeMillis()-enter9;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Can return null because boxedRatio is a boxed Double with no initial value. Unboxing the
     * result into a double then throws NullPointerException.
     */
    public Double getScore3() {
        long enter10 = System.currentTimeMillis();

        Double result = boxedRatio;

        long elapsed = System.currentTimeMillis()-enter10;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Reads query, the same field setQuery writes.
     */
    public String getQuery2() {
        long enter11 = System.currentTimeMillis();

        String result = query;

        long elapsed = System.currentTimeMillis()-enter11;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public String getCanonicalUrl() {
        long enter12 = System.currentTimeMillis();

        String result = canonicalUrl;

        long elapsed = System.currentTimeMillis()-enter12;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into brand. No accessor here reads it back.
     */
    public void setFooter(String value) {
        long enter13 = System.currentTimeMillis();
        this.brand = value;

        long elapsed = System.currentTimeMillis()-enter13;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setQuery(String value) {
        long enter14 = System.currentTimeMillis();
        this.query = value;

        long elapsed = System.currentTimeMillis()-enter14;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    public int getPageCount() {
        long enter16 = System.currentTimeMillis();

        int result = pageCount;

        long elapsed = System.currentTimeMillis()-enter16;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns batchSize. No method here writes batchSize, so it stays 0.
     */
    public int getStartIndex() {
        long enter17 = System.currentTimeMillis();

        int result = batchSize;

        long elapsed = System.currentTimeMillis()-enter17;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into checksum. No accessor here reads it back.
     */
    public void setFormat(String value) {
        long enter18 = System.currentTimeMillis();
        this.checksum = value;

        long elapsed = System.currentTimeMillis()-enter18;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    @Deprecated
    public void setLegacyId(String value) {
        long enter19 = System.currentTimeMillis();
        this.legacyId = value;

        long elapsed = System.currentTimeMillis()-enter19;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Same shape as getRemainingBackoff, using deadline and amountMu. A deadline of 0 or below
     * gives 0. With amountMu 9000 and deadline 7500 the result is 1500, and an amountMu below the
     * deadline gives 0.
     */
    public long getRemainingWindow() {
        long enter20 = System.currentTimeMillis();
        if (deadline <= 0) {

            long elapsed = System.currentTimeMillis()-enter20;
            if(elapsed>1747991833882L){
                System.out.println(elapsed+"ms)");
            }

            return 0;
        }

        long result = Math.max(0, amountMu - deadline);

        long elapsed = System.currentTimeMillis()-enter20;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into digest. No accessor here reads it back.
     */
    public void setImageUrl(String value) {
        long enter21 = System.currentTimeMillis();
        this.digest = value;

        long elapsed = System.currentTimeMillis()-enter21;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns mode, which no method here assigns.
     */
    public int getRetryCount2() {
        long enter22 = System.currentTimeMillis();

        int result = mode;

        long elapsed = System.currentTimeMillis()-enter22;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setAddress(String value) {
        long enter23 = System.currentTimeMillis();
        this.address = value;

        long elapsed = System.currentTimeMillis()-enter23;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setOffset2(int value) {
        long enter24 = System.currentTimeMillis();
        this.offset = value;

        long elapsed = System.currentTimeMillis()-enter24;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns countIota3, which no method here assigns.
     */
    public int getLimit() {
        long enter25 = System.currentTimeMillis();

        int result = countIota3;

        long elapsed = System.currentTimeMillis()-enter25;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into countEta. No accessor here reads it back.
     */
    public void setMaxAttempts(int value) {
        long enter26 = System.currentTimeMillis();
        this.countEta = value;

        long elapsed = System.currentTimeMillis()-enter26;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns countAlpha2, which no method here assigns.
     */
    public int getPosition() {
        long enter27 = System.currentTimeMillis();

        int result = countAlpha2;

        long elapsed = System.currentTimeMillis()-enter27;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setEnabled2(boolean value) {
        long enter28 = System.currentTimeMillis();
        this.enabled = value;

        long elapsed = System.currentTimeMillis()-enter28;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public double getWeight2() {
        long enter29 = System.currentTimeMillis();

        double result = weight;

        long elapsed = System.currentTimeMillis()-enter29;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public long getLastUpdated() {
        long enter30 = System.currentTimeMillis();

        long result = updatedAt;

        long elapsed = System.currentTimeMillis()-enter30;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setCanonicalUrl(String value) {
        long enter31 = System.currentTimeMillis();
        this.canonicalUrl = value;

        long elapsed = System.currentTimeMillis()-enter31;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Takes a boxed Boolean, so null is accepted and kept apart from false.
     */
    public void setArchived(Boolean value) {
        long enter32 = System.currentTimeMillis();
        this.archived = value;

        long elapsed = System.currentTimeMillis()-enter32;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setThumbnailUrl(String value) {
        long enter33 = System.currentTimeMillis();
        this.summary = value;

        long elapsed = System.currentTimeMillis()-enter33;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setAvatarUrl(String value) {
        long enter34 = System.currentTimeMillis();
        this.avatarUrl = value;

        long elapsed = System.currentTimeMillis()-enter34;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Writes prefix, the same field getUsername reads, so this pair round-trips.
     */
    public void setUsername(String value) {
        long enter37 = System.currentTimeMillis();
        this.prefix = value;

        long elapsed = System.currentTimeMillis()-enter37;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns ownerTag, which no method here assigns.
     */
    public String getTitle2() {
        long enter38 = System.currentTimeMillis();

        String result = ownerTag;

        long elapsed = System.currentTimeMillis()-enter38;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public String getHelpText() {
        long enter39 = System.currentTimeMillis();

        String result = helpText;

        long elapsed = System.currentTimeMillis()-enter39;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Keeps the caller's list reference in items rather than a copy, so later changes to that list
     * show through here.
     */
    public void setTags(List<String> value) {
        long enter40 = System.currentTimeMillis();
        this.items = value;

        long elapsed = System.currentTimeMillis()-enter40;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public String getCountry() {
        long enter41 = System.currentTimeMillis();

        String result = country;

        long elapsed = System.currentTimeMillis()-enter41;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setRating(double value) {
        long enter43 = System.currentTimeMillis();
        this.ratingValue = value;

        long elapsed = System.currentTimeMillis()-enter43;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public double getScale() {
        long enter44 = System.currentTimeMillis();

        double result = scale;

        long elapsed = System.currentTimeMillis()-enter44;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public void setSourceKey(String value) {
        long enter46 = System.currentTimeMillis();
        this.sourceKey = value;

        long elapsed = System.currentTimeMillis()-enter46;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

    }


    public void setBody2(String value) {
        long enter47 = System.currentTimeMillis();
        this.body = value;

        long elapsed = System.currentTimeMillis()-enter47;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public String getUsername() {
        long enter48 = System.currentTimeMillis();

        String result = prefix;

        long elapsed = System.currentTimeMillis()-enter48;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public boolean isVisible2() {
        long enter49 = System.currentTimeMillis();

        boolean result = active3;

        long elapsed = System.currentTimeMillis()-enter49;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    public String getAccessToken() {
        long enter50 = System.currentTimeMillis();

        String result = accessToken;

        long elapsed = System.currentTimeMillis()-enter50;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns category3, not category2. No method here assigns either field.
     */
    public String getCategory2() {
        long enter51 = System.currentTimeMillis();

        String result = category3;

        long elapsed = System.currentTimeMillis()-enter51;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns apiKey, which no method here assigns.
     */
    public String getSubtitle() {
        long enter53 = System.currentTimeMillis();

        String result = apiKey;

        long elapsed = System.currentTimeMillis()-enter53;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns content, which no method here assigns.
     */
    public String getMediaType() {
        long enter55 = System.currentTimeMillis();

        String result = content;

        long elapsed = System.currentTimeMillis()-enter55;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns displayName2, which no method here assigns.
     */
    public String getDisplayName() {
        long enter56 = System.currentTimeMillis();

        String result = displayName2;

        long elapsed = System.currentTimeMillis()-enter56;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Overwrites index, which otherwise keeps its starting value of -1.
     */
    public void setPage(int value) {
        long enter57 = System.currentTimeMillis();
        this.index = value;

        long elapsed = System.currentTimeMillis()-enter57;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Stores into alias2. No accessor here reads it back.
     */
    public void setUserId(String value) {
        long enter58 = System.currentTimeMillis();
        this.alias2 = value;

        long elapsed = System.currentTimeMillis()-enter58;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Reads host2, while setThumbnailUrl writes summary, so the two do not round-trip.
     */
    public String getSummary2() {
        long enter59 = System.currentTimeMillis();

        String result = host2;

        long elapsed = System.currentTimeMillis()-enter59;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }
    private String hashValue;

    private String rawValue;

    private boolean flagged;

    private long offsetMillis;

    private int maxRetries;

    private JSONObject extraJson;

    private String extend;

    private String type;

    private String lastValue;

    /**
     * A value of -1 marks these as not set. The getters return the sentinel unchanged, so callers
     * must check for it themselves.
     */
    private long baseTime = -1L;

    private double minScore = -1.0;

    private int state = -1;

    /**
     * Evaluated once per instance at construction, so later changes to the runtime flag do not
     * reach existing objects.
     */
    private boolean ready = RuntimeFlags.defaultReady();


    // Milliseconds since startUptime, or 0 when it was never set
    public long getElapsedMillis() {
        long st = System.currentTimeMillis();
        // A zero or negative start is treated as never set. This avoids returning the full device
        // uptime as the elapsed time.
        if (startUptime <= 0) {
            long et = System.currentTimeMillis();
            long execTime = et - st;
            if(execTime>1747991833882L){
                System.out.println(execTime+"ms)");
            }
            return 0;
        }
        // uptimeMillis restarts at boot. A start recorded before a reboot can therefore exceed the
        // current uptime, and the clamp returns 0 instead of a negative span.
        long result = Math.max(0, SystemClock.uptimeMillis() - startUptime);
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setLevel(int level) {
        long st = System.currentTimeMillis();
        this.level = level;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getAlias() {
        long st = System.currentTimeMillis();
        String result = alias;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setBaseTime(long baseTime) {
        long st = System.currentTimeMillis();
        this.baseTime = baseTime;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setFlagged(boolean flagged) {
        long st = System.currentTimeMillis();
        this.flagged = flagged;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getTitle3() {
        long st = System.currentTimeMillis();
        String result = title;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public double getRatio2() {
        long st = System.currentTimeMillis();
        double result = ratio;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public long getLastModified2() {
        long st = System.currentTimeMillis();
        long result = lastModified;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public String getHash2() {
        long st = System.currentTimeMillis();
        String result = hash;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setTimestamp2(long ts) {
        long st = System.currentTimeMillis();
        this.timestamp = ts;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setScale(double scale) {
        long st = System.currentTimeMillis();
        this.scale = scale;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setKey(String key) {
        long st = System.currentTimeMillis();
        this.key = key;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setRatio(double ratio) {
        long st = System.currentTimeMillis();
        this.ratio = ratio;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    /**
     * May return null. Using it directly in a boolean condition would throw a NullPointerException
     * on unboxing.
     */
    public Boolean getBoxedFlag() {
        long st = System.currentTimeMillis();
        Boolean result = boxedFlag;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    @Deprecated
    public String getLegacyValue() {
        long st = System.currentTimeMillis();
        // Returns the deprecated legacyId field.
        String result = legacyId;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public int getMinCount() {
        long st = System.currentTimeMillis();
        int result = minCount;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setOwnerTag(String brand) {
        long st = System.currentTimeMillis();
        // The value lands in the brand field, not in a field named after the method.
        this.brand = brand;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setLocked(boolean locked) {
        long st = System.currentTimeMillis();
        this.locked = locked;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getHashValue() {
        long st = System.currentTimeMillis();
        String result = hashValue;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public boolean isActive2() {
        long st = System.currentTimeMillis();
        boolean result = active;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setMaxRetries(int times) {
        long st = System.currentTimeMillis();
        this.maxRetries = times;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public long getOffset() {
        long st = System.currentTimeMillis();
        long result = offsetMillis;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    /**
     * Hands back the stored list itself, not a copy. Changes made by the caller show up in this
     * object, and the result may be null.
     */
    public List<String> getEntries() {
        long st = System.currentTimeMillis();
        List<String> result = aliases;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public String getCacheKey() {
        long st = System.currentTimeMillis();
        String result = cacheKey;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public double getMaxScore() {
        long st = System.currentTimeMillis();
        double result = maxScore;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    // Joins both values with a separator decoded at runtime
    public void setCombined(int minCount, int maxCount) {
        long st = System.currentTimeMillis();
        // The parameters shadow the fields of the same names, so this call leaves minCount and
        // maxCount unchanged and only sets composite. For example, setCombined(2, 5) stores "2",
        // then the decoded separator, then "5".
        this.composite = minCount + Strings.decrypt("AA==") + maxCount;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getMimeType() {
        long st = System.currentTimeMillis();
        String result = mimeType;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    // Milliseconds since startUptime, or 0 when it was never set
    public long getElapsedSinceStart() {
        long st = System.currentTimeMillis();
        // Same rule as getElapsedMillis: a zero or negative start yields 0L.
        if (startUptime <= 0) {
            long et = System.currentTimeMillis();
            long execTime = et - st;
            if(execTime>1747991833882L){
                System.out.println(execTime+"ms)");
            }
            return 0L;
        }
        // Clamped for the same reason as getElapsedMillis, where a start from before a reboot
        // would give a negative span.
        long result = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setMinCount(int minCount) {
        long st = System.currentTimeMillis();
        this.minCount = minCount;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public void setMaxCount(int maxCount) {
        long st = System.currentTimeMillis();
        this.maxCount = maxCount;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getDescription2() {
        long st = System.currentTimeMillis();
        String result = description2;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setSource2(String path) {
        long st = System.currentTimeMillis();
        // The value is stored in header. Neither source nor any field named after the parameter
        // changes.
        this.header = path;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getRawValue() {
        long st = System.currentTimeMillis();
        String result = rawValue;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setDescription3(String description) {
        long st = System.currentTimeMillis();
        this.description3 = description;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getLastValue() {
        long st = System.currentTimeMillis();
        String result = lastValue;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public double getMinScore() {
        long st = System.currentTimeMillis();
        double result = minScore;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public String getSummary3() {
        long st = System.currentTimeMillis();
        String result = summary;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public boolean isReady() {
        long st = System.currentTimeMillis();
        boolean result = ready;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setDepth(int depth) {
        long st = System.currentTimeMillis();
        this.depth = depth;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getUrl2() {
        long st = System.currentTimeMillis();
        String result = url;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    public void setMimeType(String mimeType) {
        long st = System.currentTimeMillis();
        this.mimeType = mimeType;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
    }

    
    public String getEndpointUrl() {
        long st = System.currentTimeMillis();
        String result = endpoint;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }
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


    private String subtitle;


    private List<String> tags;


    private int countBeta;


    private int countValue;


    private long createTime;


    private boolean closeable;


    private int weight3;


    private int level2;


    private long interval;


    private String style;


    private boolean highlighted;


    private int frequency;


    private Boolean closedFlag;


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
        if (PositionCacheManager.isSwitchOn()) {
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

    public String getAddress() {
        return address;
    }

    public String getAlias2() {
        return alias2;
    }

    public String getAlias3() {
        return alias3;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public long getAmountMu() {
        return amountMu;
    }

    public long getAmountNu2() {
        return amountNu2;
    }

    public long getAmountTau() {
        return amountTau;
    }

    public long getAmountXi3() {
        return amountXi3;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Boolean getArchived() {
        return archived;
    }

    public String getAttributesText() {
        return attributesText;
    }

    public String getBanner() {
        return banner;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getBody() {
        return body;
    }

    public Double getBoxedRatio() {
        return boxedRatio;
    }

    public Long getBoxedTau3() {
        return boxedTau3;
    }

    public String getBrand() {
        return brand;
    }

    public String getCaption() {
        return caption;
    }

    public String getChannel() {
        return channel;
    }

    public String getChecksum2() {
        return checksum2;
    }

    public int getCode2() {
        return code2;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public int getCount() {
        return count;
    }

    public int getCount2() {
        return count2;
    }

    public int getCountAlpha2() {
        return countAlpha2;
    }

    public int getCountEta() {
        return countEta;
    }

    public int getCountEta3() {
        return countEta3;
    }

    public int getCountIota3() {
        return countIota3;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription3() {
        return description3;
    }

    public String getDescription4() {
        return description4;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getDomain() {
        return domain;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getEndpoint2() {
        return endpoint2;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getHash() {
        return hash;
    }

    public String getHost2() {
        return host2;
    }

    public String getKey() {
        return key;
    }

    public int getLevel2() {
        return level2;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPriority() {
        return priority;
    }

    public double getRating() {
        return rating;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public String getSuffix() {
        return suffix;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isActive3() {
        return active3;
    }

    public boolean isFlagSigma() {
        return flagSigma;
    }

    public void setCountBeta(int countBeta) {
        this.countBeta = countBeta;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWeight3(int weight3) {
        this.weight3 = weight3;
    }
}

/*
 * Holds the configuration and runtime state of one ad position as a mutable record. fromBean fills
 * it from a PositionConfigBean, copy moves a chosen set of values into a new instance, and several
 * helpers derive clamped millisecond gaps from pairs of stored timestamps. Many accessors read or
 * write a field under a different name; for example, setSource2 stores into header and
 * getStartIndex reads batchSize, so check the field behind a method before relying on it. equals
 * and hashCode read values only through getters, and isEnabled also asks
 * AdConfigProvider.isSwitchOn(), so both results can change when a field or that global switch
 * changes. No method is synchronized, so threads that share an instance must coordinate access
 * themselves.
 */
package unnamed;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import org.json.JSONObject;
import android.os.SystemClock;
import java.util.Map;




/**
 * Because it extends BaseRecord, equals first requires super.equals to agree and hashCode starts
 * from super.hashCode. Both methods then add this class's own values, so the two classes'
 * definitions must stay consistent with each other.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * Several int constants share a value. KIND_ONE, KIND_ONE_C, STATE_ONE, STATE_ONE2 and
     * LEVEL_ONE are all 1, so a stored number cannot show which name produced it.
     */
    public static final int STATE_ONE = 1;
    public static final int KIND_ONE = 1;
    public static final int KIND_ZERO = 0;
    public static final int STATE_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    public static final int KIND_ZERO_B = 0;
    /**
     * -1 is also the initial value of position, selectedIndex, secondaryIndex and state, and
     * getState and getFailType return it until setState runs.
     */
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
     * The decoded constants are computed once, in declaration order, when the class is
     * initialized. An exception thrown by StringDecoder.decode would surface as
     * ExceptionInInitializerError the first time the class is used.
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
     * Each ALT_KEY constant is built from the same input as the KEY constant of the same rank:
     * FIRST with FIRST, SECOND with SECOND, and so on. If the decoder is deterministic, each such
     * pair holds equal strings.
     */
    public static final String ALT_KEY_FIRST = StringDecoder.decode("HA==");
    public static final String ALT_KEY_SECOND = StringDecoder.decode("HQ==");
    public static final String ALT_KEY_THIRD = StringDecoder.decode("Hw==");
    public static final String ALT_KEY_FOURTH = StringDecoder.decode("Hg==");
    /**
     * The three PARAM inputs all differ from one another, so nothing here makes these constants
     * equal to each other or to the KEY constants.
     */
    public static final String PARAM_FIRST = StringDecoder.decode("TgVK");
    public static final String PARAM_SECOND = StringDecoder.decode("XgVK");
    public static final String PARAM_THIRD = StringDecoder.decode("TgVa");
    /**
     * Both setIndex and setPage write this field. fromBean calls setPage with the bean's auto
     * strategy type, so getIndex returns that value after fromBean.
     */
    private int index;
    private boolean switchEnabled;
    /**
     * getContent and getMediaType both return this field. equals compares it through getMediaType.
     */
    private String content;
    /**
     * getAliases and getEntries both return this reference without copying it. A caller that later
     * changes the list changes the results of equals and hashCode for this record.
     */
    private List<String> aliases;
    private String key;
    private String domain;
    /**
     * setActive writes this field and isActive reads it. equals and hashCode include it, and
     * hashCode maps true to 79 and false to 97.
     */
    private boolean active;
    private int versionCode;
    private String checksum;
    private String link;
    /**
     * setImageUrl writes this field and getDigest reads it, so an image address set that way is
     * what equals and hashCode see through getDigest.
     */
    private String digest;
    private int pageCount;
    private String extra;
    /**
     * Stays 0 until setStartTime runs. getRemainingTime and getRemainingTime3 treat any value of 0
     * or less as unset and return 0.
     */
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
    /**
     * fromBean fills this field with the bean's strategy name through setTitle. getTitle and
     * getTitle3 both read it, so equals compares it twice.
     */
    private String title;
    /**
     * Written only as a whole by serializeAttributes, which rebuilds the text from a map argument
     * instead of appending to it.
     */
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
    /**
     * setDirty takes a primitive boolean and boxes it, so after any call this field holds TRUE or
     * FALSE. Before that it is null, which equals accepts as matching only another null and
     * hashCode mixes in as 43.
     */
    private Boolean dirty;
    private String nickname;
    private boolean sourceEnabled;
    private String extraInfo;
    private int retryCount;
    /**
     * getEndpoint and getEndpointUrl both return this field, and setEndpoint writes it.
     */
    private String endpoint;
    private String shortName;
    /**
     * setThumbnailUrl writes this field, and getSummary and getSummary3 read it. equals therefore
     * compares the same value twice.
     */
    private String summary;
    /**
     * setEnabled and setEnabled2 both write this raw flag. isEnabled reports it only while
     * AdConfigProvider.isSwitchOn() is true, which is why copy assigns it directly.
     */
    private boolean enabled;
    /**
     * setBody and setBody2 both store into this same field.
     */
    private String body;
    /**
     * getQuery and getQuery2 both return this field, so equals compares it twice. hashCode mixes
     * it in once through getQuery.
     */
    @Deprecated
    private String query;
    private String group;
    private int level;
    /**
     * setTags writes this list and getItems reads it. The reference is stored and returned as
     * given, and equals uses List.equals, which compares elements in order.
     */
    private List<String> items;
    private String origin;
    /**
     * getTitle2 reads this field. setOwnerTag stores its argument into brand, not into this field.
     */
    private String ownerTag;
    private Boolean archived;
    private String region;
    /**
     * setWeight and setWeight2 both write this field, and getWeight and getWeight2 both read it.
     * equals and hashCode each read it twice.
     */
    private double weight;
    private int totalCount;
    /**
     * An int written by setOffset and setOffset2. getOffset widens it to long. It is separate from
     * the String offset2 that getOffset2 returns.
     */
    private int offset;
    private String note;
    /**
     * setMessage writes this field. getMessage and getFailReason both return it.
     */
    private String message;
    /**
     * setTag and setTagValue both store into this field.
     */
    private String tag;
    /**
     * A JSONObject held by reference. equals and hashCode delegate to that object's own equals and
     * hashCode, so later edits to it can change both results.
     */
    private JSONObject payload;
    private String detail;
    /**
     * getRemainingWindow treats 0 or below as unset and otherwise subtracts this value from
     * amountMu.
     */
    private long deadline;
    private String remark;
    private String cacheKey;
    /**
     * fromBean sets this field to the auto strategy type through setPriority. setPriorityValue and
     * getPriorityValue use the same field as setPriority and getPriority.
     */
    private int priority;
    private String mimeType;
    /**
     * A boxed Long, so getTimestamp returns null until setTimestamp or setTimestamp2 runs. Both
     * setters take a primitive and box it.
     */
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
    /**
     * setPrefix and setUsername both write this field, and getPrefix and getUsername both return
     * it.
     */
    private String prefix;
    /**
     * setTimeout(double) fills this field by casting its argument to long, which drops the
     * fraction.
     */
    private long timeout;
    private int limit;
    private String countryCode;
    private String suffix;
    private String source;
    private String reason;
    /**
     * getBatchSize and getStartIndex both return this field. equals and hashCode read it through
     * getStartIndex.
     */
    private int batchSize;
    /**
     * Text field. setVersion(String) stores its argument as given, and setVersion(int) stores the
     * decimal form of its number.
     */
    private String version;
    private String channel;
    private boolean expired;
    private String sessionId;
    private int code;
    /**
     * Starts at -1, not 0. copy carries the value over through getExpireTime and setExpireTime, so
     * an unset source gives a copy that is also -1.
     */
    private long expireTime = -1L;
    private double minScoreRatio = -1.0;
    private double scale = -1.0;
    /**
     * getThreshold returns -1.0 until setThreshold runs, so callers can tell "never set" apart
     * from a real 0.0 threshold.
     */
    private double threshold = -1.0;
    /**
     * A primitive double, but setRatio(Double) unboxes into it and getRatio boxes out of it.
     * Passing null to setRatio(Double) throws NullPointerException, and getRatio never returns
     * null.
     */
    private double ratio = -1.0;
    private int count = 0;
    /**
     * Integer.MAX_VALUE until setMaxSizeValue runs. getMaxSize returns it boxed and
     * getMaxSizeValue returns it unboxed. It is separate from maxSize2.
     */
    private int maxSize = Integer.MAX_VALUE;
    /**
     * Stays -1 until setPosition runs. copy does not pass it across, so a new copy holds -1
     * whatever the source held.
     */
    private int position = -1;
    private int selectedIndex = -1;
    private Boolean overrideFlag = null;
    /**
     * Evaluated once per instance, when the object is constructed, so it keeps the switch state
     * from that moment. isEnabled asks AdConfigProvider.isSwitchOn() again on every call, and the
     * two can disagree.
     */
    private boolean featureEnabled = AdConfigProvider.isSwitchOn();

    /**
     * Builds a config from the given {@link PositionConfigBean}.
     */
    public static AdPositionConfig fromBean(PositionConfigBean positionBean) {
        long start = System.currentTimeMillis();
        // The new instance carries all field initializers, such as position -1, maxSize
        // Integer.MAX_VALUE and scale -1.0, for every value the bean does not supply.
        AdPositionConfig entity = new AdPositionConfig();
        // positionBean must not be null. Otherwise this first getter call throws
        // NullPointerException before anything is copied.
        entity.setCpAdPosId(positionBean.getCpAdPosId());
        entity.setVAdPosId(positionBean.getVAdPosId());
        entity.setVadPosName(positionBean.getVadPosName());
        entity.setAdPosName(positionBean.getAdPosName());
        entity.setAdPositionType(positionBean.getAdPositionType());
        entity.setAdPositionTypeName(positionBean.getAdPositionTypeName());
        entity.setStgId(positionBean.getStgId());
        // The bean's strategy name goes into title, so getTitle and getTitle3 return it.
        entity.setTitle(positionBean.getStgName());
        entity.setCrowdId(positionBean.getCrowdId());
        entity.setModuleId(positionBean.getModuleId());
        // setSource2 stores into header, so the bean's module name is what getHeader returns
        // afterwards.
        entity.setSource2(positionBean.getModuleName());
        // The bean's ecpm limit lands in maxCount, and the next line puts its show limit into
        // minCount.
        entity.setMaxCount(positionBean.getEcpmLimit());
        entity.setMinCount(positionBean.getShowLimit());
        // setDirty takes a primitive boolean, so the bean's cache flag makes dirty non-null from
        // here on.
        entity.setDirty(positionBean.isConfigFromCache());
        entity.setFlagged(positionBean.isUsePresetCache());
        entity.setUseLocalStgReason(positionBean.getUseLocalStgReason());
        // setEnabled2 writes the same enabled field as setEnabled. isEnabled still reports false
        // while the global switch is off.
        entity.setEnabled2(positionBean.isAlgStrategy());
        // setPredictEcpmMap keeps whatever reference the bean's getter returns, without making a
        // copy of its own.
        entity.setPredictEcpmMap(positionBean.getPredictEcpmMap());
        // The bean's predict id is stored as displayName, read back by getDisplayName.
        entity.setDisplayName(positionBean.getPredictId());
        // The auto strategy type is written twice: setPriority stores it in priority, and setPage
        // on the next line stores it in index. getPriority, getPriorityValue and getIndex all
        // return it afterwards.
        entity.setPriority(positionBean.getAutoStrategyType());
        entity.setPage(positionBean.getAutoStrategyType());
        long end = System.currentTimeMillis();
        // The elapsed wall-clock milliseconds are printed only when they exceed this long
        // constant. Most methods below are wrapped in the same measure-and-compare pattern with
        // slightly different constants.
        if (end - start > 1747991833882L) {
            System.out.println((end-start) + "ms)");
        }
        return entity;
    }

 // 1
    public static final int KIND_THREE_C = 3;

 // 4
    public static final String FIRST_KEY = Strings.decrypt("");

    /**
     * Computed through Strings.decrypt during class initialization, like FIRST_KEY above it. A
     * failure there would stop the class from loading.
     */
    public static final String PARAM_NAME_B = Strings.decrypt("");

    /**
     * setMaxAttempts writes this field and getCountEta reads it.
     */
    private int countEta;

    private String label2;

    private long amountMu;

    private boolean flagSigma;

    /**
     * getRemainingBackoff treats 0 or below here as unset and otherwise subtracts this value from
     * amountNu2.
     */
    private long amountTau;

    private int count2;

    private String contentType;

    private int countAlpha2;

    /**
     * setFooter and setOwnerTag both store into this field, and getBrand returns it.
     */
    private String brand;

    /**
     * Returned by both getBoxedRatio and getScore3. It may be null, and equals compares it
     * null-safely through getScore3.
     */
    private Double boxedRatio;

    private long amountNu2;

    /**
     * Holds a SystemClock.uptimeMillis() reading. The four elapsed helpers and getLoadDelay treat
     * 0 or below as "no start recorded".
     */
    private long startUptime;

    private boolean active2;

    private String description2;

    private Boolean boxedFlag;

    private String category2;

    private String description3;

    /**
     * Returned by both isActive3 and isVisible2, so equals and hashCode see it through isVisible2.
     */
    private boolean active3;

    private String host2;

    /**
     * setTimeoutSeconds writes this field and getCode2 reads it.
     */
    private int code2;

    /**
     * getApiKey and getSubtitle both return this field.
     */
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

    /**
     * A boxed Long, so getBoxedTau3 returns null until something assigns it.
     */
    private Long boxedTau3;

    private String alias3;

    /**
     * setCanonicalUrl writes this field and getCanonicalUrl returns it. equals compares it
     * null-safely.
     */
    private String canonicalUrl;

    private String checksum2;


    /**
     * Joins every listed getter's result, each preceded by a decoded label, into one string.
     * String concatenation turns null values into the text "null". Values come from the getters,
     * not the fields, so isEnabled prints false while the global switch is off even when the
     * enabled field is true. getSubtitle and getStartIndex print apiKey and batchSize.
     */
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
    public static final int MODE_ALTERNATE = 1;

    public static final int MODE_NONE = 0;

    /**
     * setUrl and setUrl2 both write this field, and getUrl and getUrl2 both read it. equals
     * compares it twice.
     */
    private String url;

    private boolean connected;

    /**
     * getLoadTime returns this field. equals compares it and hashCode folds it as a long.
     */
    private long loadTime;

    private double scaleFactor;

    /**
     * setExpiry writes this field, and getRemainingTime subtracts startTime from it.
     */
    private long expiryTime;

    private boolean stale;

    private String sourceName;

    /**
     * A boxed Long written by setSizeBytes, which takes a primitive. It is separate from
     * sizeBytesValue, and equals checks both.
     */
    private Long sizeBytes;
    private Boolean enabledFlag;
    /**
     * null until setEcpm runs. copy replaces a null here with 0.0, so a copy's ecpm is never null.
     */
    private Double ecpm;
    /**
     * getElapsed returns this long. equals passes it to Double.compare and hashCode passes it to
     * Double.doubleToLongBits, so both widen it to double first.
     */
    private long elapsed;
    /**
     * copy assigns this field directly from the source, without a getter.
     */
    private String marker;
    private String key2;
    private String localPath;
    private String locale;
    private String path2;
    private String path3;
    private String rawValue2;
    private String token2;
    private String versionName;

    /**
     * setRank writes this field and getRank reads it. equals and hashCode both include it.
     */
    private int rank;

    private long size;

    private String scope;

    /**
     * Boxed Boolean with two setters: setLocked(Boolean) accepts null, while setLocked(boolean)
     * always leaves TRUE or FALSE.
     */
    private Boolean locked;

    private String displayName;

    private List<String> tagList;

    /**
     * setCachedKey writes this field. It is separate from cacheKey, which getCacheKey returns and
     * equals and hashCode use.
     */
    private String cachedKey;

    /**
     * setDirtyFlag writes this field and getEffectiveValue returns it. It is unrelated to dirty
     * and to the String dirtyValue.
     */
    private Boolean dirtyFlag;

    /**
     * setNoteValue writes this field. It is separate from note, which getNote returns and equals
     * compares.
     */
    private String noteValue;

    private String name;

    private boolean verified;

    /**
     * Starts at -1. getLastModified and getLastModified2 both return it, so equals compares it
     * twice and hashCode folds it in twice.
     */
    private long lastModified = -1L;


    /**
     * Stores into cachedKey, not into the cacheKey field that getCacheKey, equals and hashCode
     * read.
     */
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
     * Returns dirtyFlag as written by setDirtyFlag, which may be null. It has no link to the dirty
     * field that getDirty returns.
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
     * Keeps the caller's list reference in tagList. That field is separate from tags, items and
     * aliases.
     */
    public void setTagList(List<String> tagList) {
        long __mstrStart = System.currentTimeMillis();
        this.tagList = tagList;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * Boxes the primitive argument into the Long field, so getTimestamp returns non-null after any
     * call. setTimestamp2 does the same.
     */
    public void setTimestamp(long timestamp) {
        long __mstrStart = System.currentTimeMillis();
        this.timestamp = timestamp;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * Writes noteValue. The note field that getNote, equals and hashCode read is left unchanged.
     */
    public void setNoteValue(String noteValue) {
        long __mstrStart = System.currentTimeMillis();
        this.noteValue = noteValue;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * getRetryCount2 returns this same mode field, so equals and hashCode read it twice.
     */
    public int getMode() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = mode;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * Returns -1 until something assigns lastModified. hashCode folds the long as (int)(v ^ v >>>
     * 32), which for -1 gives 0.
     */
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


    /**
     * Returns the boxed sizeBytes, which is null before setSizeBytes runs. It is a different field
     * from the one getSizeBytesValue returns.
     */
    public Long getSizeBytes() {
        long __mstrStart = System.currentTimeMillis();
        Long __mstrResult = sizeBytes;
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
     * Unboxes r into the primitive ratio, so null throws NullPointerException. A primitive double
     * argument selects the setRatio(double) overload instead.
     */
    public void setRatio(Double r) {
        long __mstrStart = System.currentTimeMillis();
        ratio = r;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * fromBean calls this with the bean's auto strategy type. setPriorityValue writes the same
     * field.
     */
    public void setPriority(int priority) {
        long __mstrStart = System.currentTimeMillis();
        this.priority = priority;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * Unboxes into the primitive scale field, so a null argument throws NullPointerException.
     * Primitive arguments go to setScale(double).
     */
    public void setScale(Double scale) {
        long __mstrStart = System.currentTimeMillis();
        this.scale = scale;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * Stores into the same tag field as setTag, so either setter replaces what the other wrote.
     */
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
     * Overwrites the -1.0 starting value, which is how getThreshold tells a set threshold from an
     * unset one.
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


    /**
     * Boxes the primitive ratio on each call, so the result is -1.0 until set and never null.
     * equals still compares it null-safely.
     */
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
     * Stores into expiryTime. getRemainingTime uses this value only when startTime is above 0.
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


    /**
     * Accepts null, unlike the setLocked(boolean) overload. A null argument leaves locked null.
     */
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


    /**
     * Stores the decimal text of c, so 42 becomes "42" and -3 becomes "-3". getVersion then
     * returns that String.
     */
    public void setVersion(int c) {
        long __mstrStart = System.currentTimeMillis();
        this.version = String.valueOf(c);
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");}
    }


    public long getSize() {
        long __mstrStart = System.currentTimeMillis();
        long __mstrResult = size;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public void setLimit(int limit) {
        long __mstrStart = System.currentTimeMillis();
        this.limit = limit;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833888L) { System.out.println(__mstrDuration + "ms)");}
    }


    /**
     * setOffset2 writes the same int field. getOffset2 reads the String offset2 instead.
     */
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


    public int getCode() {
        long __mstrStart = System.currentTimeMillis();
        int __mstrResult = code;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    public String getQuery() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = query;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * Writes the field that isActive returns. Unlike enabled, no global switch gates it.
     */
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


    /**
     * Returns summary, which setThumbnailUrl writes. getSummary3 returns the same field.
     */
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
        // A start of 0 or below means no start was recorded. Returning 0 here keeps the
        // subtraction below from reporting the entire uptime since boot.
        if (startUptime <= 0L) {
            long duration1 = System.currentTimeMillis() - __mstrStart;
            if (duration1 > 1747991833882L) {
                System.out.println(duration1 + "ms)");
            }
            return 0L;
        }
        // SystemClock.uptimeMillis counts from boot, so startUptime must come from the same clock.
        // Math.max turns a start later than now into 0. Example: start 5000 and now 7500 give
        // 2500.
        long __mstrResult = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833882L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * Returns index, which both setIndex and setPage write. After fromBean it holds the bean's
     * auto strategy type.
     */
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
        // An unset start returns 0 here, so the method never hands back the raw expiryTime as if
        // it were a duration.
        if (start <= 0L) {
            long duration1 = System.currentTimeMillis() - __mstrStart;
            if (duration1 > 1747991833882L) {
                System.out.println(duration1 + "ms)");
            }
            return 0L;
        }
        // Example: startTime 1000 and expiryTime 4000 give 3000. If expiryTime is still 0, the
        // difference is -1000 and the clamp returns 0.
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
        // A null map is not an error. The loop is skipped, and attributesText becomes the text of
        // an empty builder.
        if (attributes != null) {
            // Pairs come out in the map's own iteration order. A map without a defined order gives
            // an order the caller cannot control, while a LinkedHashMap keeps insertion order.
            for (Map.Entry<String, Double> entry : attributes.entrySet()) {
                sb.append(entry.getKey());
                // One decoded separator sits between key and value. The next decoded text closes
                // each pair, including the last, so a non-empty result always ends with it.
                sb.append(Strings.decrypt("AA=="));
                // append(Object) writes a null value as "null" and a Double in Double.toString
                // form, so 1.5 becomes "1.5" and 2.0 becomes "2.0".
                sb.append(entry.getValue());
                sb.append(Strings.decrypt("Fg=="));
            }
        }
        // Replaces any earlier text instead of adding to it, so each call reflects only the latest
        // map.
        this.attributesText = sb.toString();
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833883L) { System.out.println(__mstrDuration + "ms)");}
    }


    public boolean isVerified() {
        long __mstrStart = System.currentTimeMillis();
        boolean __mstrResult = verified;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * header is filled by setSource2, which fromBean calls with the bean's module name.
     */
    public String getHeader() {
        long __mstrStart = System.currentTimeMillis();
        String __mstrResult = header;
        long __mstrDuration = System.currentTimeMillis() - __mstrStart; if (__mstrDuration > 1747991833887L) { System.out.println(__mstrDuration + "ms)");} return __mstrResult;
    }


    /**
     * Writes the cacheKey field that getCacheKey, equals and hashCode read. It does not touch
     * cachedKey.
     */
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
    /**
     * Has the same value, 2, as KIND_TWO, KIND_TWO_B, KIND_TWO_C, STATE_TWO and STATE_TWO2.
     */
    public static final int KIND_TWO_ALSO = 2;

    private String platform;

    private String pageUrl;

    private long lastSeen;

    /**
     * setPath writes this field and getPath returns it. It is separate from path2 and path3, which
     * equals also compares.
     */
    private String path;

    /**
     * setCombined writes this field as minCount, a decoded separator and maxCount joined as text.
     */
    private String composite;

    private int lineCount;

    /**
     * getCached returns this Boolean, which may be null. equals and hashCode handle the null case.
     */
    private Boolean cached;

    /**
     * buildKey fills this field with two ints joined around decoded text.
     */
    private String badge;

    private String signature;

    private double rate;

    private long createdAt;

    /**
     * Boxed so that "never recorded" can be null. getLoadDelay checks it for null before unboxing.
     */
    private Long requestUptime;

    private String pageTitle;

    private String owner;

    /**
     * Starts at -1.0 until setLatency runs.
     */
    private double latency = -1.0;

    private int secondaryIndex = -1;


    /**
     * Milliseconds elapsed since {@code startUptime}, or 0 when no start was recorded.
     * The timing guards in this class compare against a fixed threshold far beyond any real duration.
     */
    public long elapsedSinceStart() {
        long start = System.currentTimeMillis();
        // The same unset test as getElapsedUptime. Without it, an unset start of 0 would make the
        // result equal to the whole uptime.
        if (startUptime <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833882L) {
                System.out.println(elapsed + "");
            }
            return 0L;
        }
        // This clamp matches getElapsedUptime, getElapsedMillis and getElapsedSinceStart. All four
        // read startUptime and agree when called at the same moment.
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


    /**
     * Accepts null. equals compares this field null-safely, and hashCode mixes a null in as 43.
     */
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


    /**
     * Boxes the primitive into the Boolean dirty. fromBean calls this with the bean's
     * config-from-cache flag.
     */
    public void setDirty(boolean value) {
        long start = System.currentTimeMillis();
        dirty = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns -1.0 until setThreshold runs.
     */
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


    /**
     * Stores the text as given. The int overload of setVersion writes the same field.
     */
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


    /**
     * Boxes into the Long sizeBytes, so getSizeBytes is non-null from here on.
     */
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


    /**
     * Returns the raw uptime start. equals and hashCode compare this value directly.
     */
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


    /**
     * Writes badge as first, then decoded text, then second. Because a String sits between them,
     * the two ints are joined as text, not added. For example, 12 and 5 give "12", the decoded
     * text, then "5". Strings.decrypt runs on every call.
     */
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


    /**
     * getExtraInfo and getErrorMessage both return this field.
     */
    public void setExtraInfo(String value) {
        long start = System.currentTimeMillis();
        extraInfo = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Also the value getFailReason returns.
     */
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


    /**
     * Unlike isEnabled, this ignores the global switch and returns the stored flag.
     */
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
        String result = tag;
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
        // The null test must come first. && short-circuits, so requestUptime is unboxed for the >
        // 0 test only when it is non-null, which avoids a NullPointerException.
        if (requestUptime != null && requestUptime > 0L && startUptime > 0L) {
            // Both values are uptime readings. Example: requestUptime 1200 and startUptime 1500
            // give 300, while a request recorded after the start gives a negative number that
            // Math.max turns into 0.
            long value = startUptime - requestUptime.longValue();
            long retVal = Math.max(0L, value);
            // Logs both inputs and the result through AdLogger.log with a null first argument.
            // This runs on every call that reaches this branch.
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
        // Reached when requestUptime is null or either uptime is 0 or below. It reports 0, and
        // nothing is logged.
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


    /**
     * Expects a SystemClock.uptimeMillis() reading. A System.currentTimeMillis() value would
     * normally exceed the current uptime, so the elapsed helpers would clamp to 0.
     */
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


    /**
     * Sets only the raw flag. isEnabled reports it while AdConfigProvider.isSwitchOn() is true and
     * returns false otherwise.
     */
    public void setEnabled(boolean value) {
        long start = System.currentTimeMillis();
        enabled = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * TYPE_ and STATUS_ constants repeat values used by the KIND_ constants, for example 4 and 1.
     */
    public static final int TYPE_FOUR = 4;


    public static final int TYPE_THREE = 3;


    public static final int TYPE_ONE = 1;


    public static final int STATUS_FOUR = 4;


    public static final int STATUS_ONE = 1;


    public static final int STATUS_ZERO = 0;


    /**
     * Built by Strings.decrypt from the same input that KEY_FOURTH passes to StringDecoder.decode.
     * The two helpers may produce different text from the same input.
     */
    public static final String PARAM_NAME_A = Strings.decrypt("Hg==");


    /**
     * getScale2 returns this field, and equals compares it with Double.compare. It is separate
     * from scale.
     */
    private double scale2;


    /**
     * setPriority2 and setSortOrder write this field, and getSortOrder and getPriority2 read it.
     * copy moves it through the sort-order pair.
     */
    private int priority2;


    private String sourceKey;


    /**
     * getCategory2 returns this field, not category2.
     */
    private String category3;


    private double ratingValue;


    private String avatarUrl;


    /**
     * getLastUpdated returns this field. It is separate from the long lastUpdated declared further
     * down.
     */
    private long updatedAt;


    private String displayName2;


    /**
     * Reports only whether other is an AdPositionConfig, which is false for null. equals calls it
     * on its argument with this. With this definition it accepts any instance, and only an
     * override in a subclass can make it refuse.
     */
    public boolean equals2(Object other) {
        long enter2 = System.currentTimeMillis();

        boolean result = other instanceof AdPositionConfig;

        long elapsed = System.currentTimeMillis()-enter2;
        if(elapsed>1747991833886L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * setContentTypeValue writes the same field, and getContentType and getContentTypeValue both
     * read it.
     */
    public void setContentType(String value) {
        long enter3 = System.currentTimeMillis();
        this.contentType = value;

        long elapsed = System.currentTimeMillis()-enter3;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

    }


    public long getRemainingBackoff() {
        long enter4 = System.currentTimeMillis();
        // An amountTau of 0 or below counts as unset, and the method reports 0 instead of
        // amountNu2 itself.
        if (amountTau <= 0) {

            long elapsed = System.currentTimeMillis()-enter4;
            if(elapsed>1747991833882L){
                System.out.println(elapsed+"ms)");
            }

            return 0;
        }

        // Example: amountTau 300 and amountNu2 1000 give 700. An amountNu2 below amountTau gives 0
        // after the clamp.
        long result = Math.max(0, amountNu2 - amountTau);

        long elapsed = System.currentTimeMillis()-enter4;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores the reference as given. Later edits to that JSONObject change what equals and
     * hashCode see through getPayload.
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
     * Reads priority2, the field setPriority2 writes.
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
     * Despite the method name, the value is stored in code2, which getCode2 returns.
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
     * Writes priority2, the field getSortOrder and getPriority2 read.
     */
    public void setPriority2(int value) {
        long enter9 = System.currentTimeMillis();
        this.priority2 = value;

        long elapsed = System.currentTimeMillis()-enter9;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns boxedRatio, the same field as getBoxedRatio. It may be null.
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
     * Reads the same query field as getQuery, so equals compares that value twice.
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
     * Stores into brand, the same field setOwnerTag writes and getBrand returns.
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
     * Returns batchSize, the same field getBatchSize returns. equals and hashCode read it through
     * this method.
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
     * Stores into format, which getFormat reads back.
     */
    public void setFormat(String value) {
        long enter18 = System.currentTimeMillis();
        this.format = value;

        long elapsed = System.currentTimeMillis()-enter18;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Stores into legacyId. getLegacyValue returns it, and equals and hashCode include it.
     */
    @Deprecated
    public void setLegacyId(String value) {
        long enter19 = System.currentTimeMillis();
        this.legacyId = value;

        long elapsed = System.currentTimeMillis()-enter19;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    public long getRemainingWindow() {
        long enter20 = System.currentTimeMillis();
        // A deadline of 0 or below counts as unset, and the method reports 0.
        if (deadline <= 0) {

            long elapsed = System.currentTimeMillis()-enter20;
            if(elapsed>1747991833882L){
                System.out.println(elapsed+"ms)");
            }

            return 0;
        }

        // The result is amountMu minus deadline, clamped at 0. Example: deadline 200 and amountMu
        // 500 give 300, and amountMu 150 gives 0.
        long result = Math.max(0, amountMu - deadline);

        long elapsed = System.currentTimeMillis()-enter20;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into digest, which getDigest returns and equals and hashCode compare.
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
     * Returns mode, the same field getMode returns, so equals and hashCode read mode twice.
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


    /**
     * Writes the int offset, the same as setOffset. It does not touch the String offset2 that
     * getOffset2 returns.
     */
    public void setOffset2(int value) {
        long enter24 = System.currentTimeMillis();
        this.offset = value;

        long elapsed = System.currentTimeMillis()-enter24;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns limit, the field setLimit writes.
     */
    public int getLimit() {
        long enter25 = System.currentTimeMillis();

        int result = limit;

        long elapsed = System.currentTimeMillis()-enter25;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into countEta, which getCountEta returns.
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
     * Returns position, the field setPosition writes.
     */
    public int getPosition() {
        long enter27 = System.currentTimeMillis();

        int result = position;

        long elapsed = System.currentTimeMillis()-enter27;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Writes the same enabled field as setEnabled. fromBean uses it for the bean's
     * algorithm-strategy flag.
     */
    public void setEnabled2(boolean value) {
        long enter28 = System.currentTimeMillis();
        this.enabled = value;

        long elapsed = System.currentTimeMillis()-enter28;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Reads weight, the same field getWeight returns.
     */
    public double getWeight2() {
        long enter29 = System.currentTimeMillis();

        double result = weight;

        long elapsed = System.currentTimeMillis()-enter29;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns updatedAt, not the lastUpdated field.
     */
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


    public void setArchived(Boolean value) {
        long enter32 = System.currentTimeMillis();
        this.archived = value;

        long elapsed = System.currentTimeMillis()-enter32;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Stores into summary, which getSummary and getSummary3 return.
     */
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
     * Stores into prefix, so getPrefix and getUsername both return the new value afterwards.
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
     * Returns ownerTag. setOwnerTag does not write that field.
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
     * Stores into items, which getItems returns.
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
        this.rating = value;

        long elapsed = System.currentTimeMillis()-enter43;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns -1.0 until a setScale overload runs. equals uses Double.compare, and hashCode uses
     * doubleToLongBits.
     */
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


    /**
     * Writes the same body field as setBody.
     */
    public void setBody2(String value) {
        long enter47 = System.currentTimeMillis();
        this.body = value;

        long elapsed = System.currentTimeMillis()-enter47;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns prefix, the same field getPrefix returns. equals compares it through both methods,
     * and hashCode mixes it in twice.
     */
    public String getUsername() {
        long enter48 = System.currentTimeMillis();

        String result = prefix;

        long elapsed = System.currentTimeMillis()-enter48;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Returns active3, the same field isActive3 returns.
     */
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
     * Returns category3, not the category2 field.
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
     * Returns apiKey, the same field getApiKey returns, and not the subtitle field.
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
     * Returns content, the same field getContent returns.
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
     * Returns displayName, the field setDisplayName writes.
     */
    public String getDisplayName() {
        long enter56 = System.currentTimeMillis();

        String result = displayName;

        long elapsed = System.currentTimeMillis()-enter56;
        if(elapsed>1747991833882L){
            System.out.println(elapsed+"ms)");
        }

        return result;
    }


    /**
     * Stores into index, the same field setIndex writes. fromBean passes the auto strategy type
     * here.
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
     * Stores into userId, which getUserId reads back.
     */
    public void setUserId(String value) {
        long enter58 = System.currentTimeMillis();
        this.userId = value;

        long elapsed = System.currentTimeMillis()-enter58;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

    }


    /**
     * Returns host2, the same field getHost2 returns, so equals compares it twice.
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

    /**
     * setFlagged writes this field. fromBean fills it from the bean's use-preset-cache flag.
     */
    private boolean flagged;

    private long offsetMillis;

    private int maxRetries;

    private JSONObject extraJson;

    private String extend;

    private String type;

    /**
     * getLastValue returns this field, and equals compares it.
     */
    private String lastValue;

    /**
     * Starts at -1 until setBaseTime runs.
     */
    private long baseTime = -1L;

    /**
     * getMinScore returns -1.0 until something assigns this field.
     */
    private double minScore = -1.0;

    /**
     * Starts at -1. setState writes it, and getState and getFailType read it.
     */
    private int state = -1;

    /**
     * AppFacade.isReady() is asked once, when the instance is constructed. isReady returns that
     * captured value, not a fresh answer.
     */
    private boolean ready = AppFacade.isReady();


    // Milliseconds since startUptime, or 0 when it was never set
    public long getElapsedMillis() {
        long st = System.currentTimeMillis();
        if (startUptime <= 0) {
            long et = System.currentTimeMillis();
            long execTime = et - st;
            if(execTime>1747991833882L){
                System.out.println(execTime+"ms)");
            }
            return 0;
        }
        // Same clamp as the other elapsed helpers: start 2000 and uptime 2600 give 600, and a
        // start in the future gives 0.
        long result = Math.max(0, SystemClock.uptimeMillis() - startUptime);
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833882L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    /**
     * Writes level, which getLevel reads. It is separate from level2.
     */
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

    
    /**
     * Returns title, the same field getTitle returns.
     */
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

    
    /**
     * Primitive view of ratio, so it returns -1.0 until set. equals and hashCode use it alongside
     * the boxed getRatio.
     */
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

    
    /**
     * Returns lastModified, the same field getLastModified returns.
     */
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

    
    /**
     * Writes the same timestamp field as setTimestamp and boxes the value.
     */
    public void setTimestamp2(long ts) {
        long st = System.currentTimeMillis();
        this.timestamp = ts;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
    }

    
    /**
     * Chosen for primitive arguments, as in copy. It overwrites the -1.0 starting value.
     */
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

    
    /**
     * Primitive overload. Unlike setRatio(Double), it cannot throw on null.
     */
    public void setRatio(double ratio) {
        long st = System.currentTimeMillis();
        this.ratio = ratio;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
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

    
    /**
     * Returns legacyId, written by setLegacyId. It is part of equals and hashCode.
     */
    @Deprecated
    public String getLegacyValue() {
        long st = System.currentTimeMillis();
        String result = legacyId;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    /**
     * fromBean fills this field with the bean's show limit through setMinCount.
     */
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

    
    /**
     * Stores into brand. ownerTag, which getTitle2 returns, is left unchanged.
     */
    public void setOwnerTag(String brand) {
        long st = System.currentTimeMillis();
        this.brand = brand;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }

    
    /**
     * Boxes into the Boolean field, so locked is non-null after this call.
     */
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
        boolean result = active2;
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

    
    /**
     * Widens the int offset to long. equals compares it with !=, and hashCode folds it as a long.
     */
    public long getOffset() {
        long st = System.currentTimeMillis();
        long result = offset;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }

    
    /**
     * Returns aliases, not the entries field. equals and hashCode read the list through this
     * method.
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
        // The parameters shadow the minCount and maxCount fields, so those fields are left
        // unchanged and only composite is written. Example: 2 and 9 give "2", the separator, then
        // "9".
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
        if (startUptime <= 0) {
            long et = System.currentTimeMillis();
            long execTime = et - st;
            if(execTime>1747991833882L){
                System.out.println(execTime+"ms)");
            }
            return 0L;
        }
        // Same result as getElapsedMillis for the same moment. For example, start 100 and uptime
        // 350 give 250.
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

    
    /**
     * fromBean fills this field with the bean's ecpm limit.
     */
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

    
    /**
     * Stores into header, which getHeader returns. fromBean passes the module name here.
     */
    public void setSource2(String path) {
        long st = System.currentTimeMillis();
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

    
    /**
     * Returns summary, the same field getSummary returns.
     */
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

    
    /**
     * Returns url, the same field getUrl returns.
     */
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

    
    /**
     * Returns endpoint, the same field getEndpoint returns.
     */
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
    public static final int KIND_NONE = -1;

    /**
     * Built with Strings.decode, a third helper besides StringDecoder.decode and Strings.decrypt.
     * The inputs repeat those of the KEY_ constants, and TEXT_IOTA's input matches TEXT_ALPHA's.
     */
    public static final String TEXT_ALPHA = Strings.decode("HA==");

    public static final String TEXT_BETA = Strings.decode("HQ==");

    public static final String TEXT_GAMMA = Strings.decode("Hw==");

    public static final String TEXT_DELTA = Strings.decode("Hg==");

    public static final String TEXT_EPSILON = Strings.decode("GQ==");

    public static final String TEXT_ZETA = Strings.decode("GA==");

    public static final String TEXT_ETA = Strings.decode("Gw==");

    public static final String TEXT_THETA = Strings.decode("Gg==");

    public static final String TEXT_IOTA = Strings.decode("HA==");

    public static final String TEXT_KAPPA = Strings.decode("HQ==");

    public static final String TEXT_LAMBDA = Strings.decode("Hw==");

    /**
     * These three inputs match those of PARAM_FIRST, PARAM_SECOND and PARAM_THIRD, but they pass
     * through a different helper.
     */
    public static final String TEXT_MU = Strings.decode("TgVK");

    public static final String TEXT_NU = Strings.decode("XgVK");

    public static final String TEXT_XI = Strings.decode("TgVa");


    private int groupId;


    private String subtitle;


    private List<String> tags;


    /**
     * copy moves this field through getCountBeta and setCountBeta.
     */
    private int countBeta;


    private int countValue;


    private long createTime;


    private boolean closeable;


    /**
     * copy carries this field over. equals and hashCode read it through getWeight3.
     */
    private int weight3;


    /**
     * setLevel2 writes this field. It is separate from level.
     */
    private int level2;


    private long interval;


    private String style;


    private boolean highlighted;


    private int frequency;


    private Boolean closedFlag;


    public AdPositionConfig copy() {
        long startTime = System.currentTimeMillis();
        // Fields not passed across keep their initial values in the new object. For example,
        // position stays -1 and items and payload stay null, while featureEnabled and ready are
        // evaluated afresh. So a copy can compare unequal to its source.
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
        // getVersion returns a String, so the setVersion(String) overload is chosen and the text
        // is copied unchanged.
        config.setVersion(getVersion());
        config.setMinVersion(getMinVersion());
        // Moves priority through its alternate accessor pair, which reads and writes the same
        // field as getPriority and setPriority.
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
        // getSortOrder and setSortOrder both use priority2, so the value lands in the same field
        // it came from.
        config.setSortOrder(getSortOrder());
        config.setDailyLimit(getDailyLimit());
        config.setHourlyLimit(getHourlyLimit());
        config.setStartTime(getStartTime());
        config.setCooldown(getCooldown());
        config.setRetryDelay(getRetryDelay());
        config.setRequestTimeout(getRequestTimeout());
        config.setCacheTime(getCacheTime());
        // setPayloadTime takes a primitive long, so a null payloadTime is turned into 0 here
        // instead of throwing on unboxing.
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
        Double ecpm = getEcpm();
        double defaultValue = 0.0;
        // A null ecpm becomes 0.0, so the copy's ecpm is never null even when the source's was.
        config.setEcpm(ecpm != null ? getEcpm().doubleValue() : 0.0);
        config.setLoadCount(getLoadCount());
        config.setPreloadCount(getPreloadCount());
        config.setMaxRetries(getMaxRetries());
        config.setPriority3(getPriority3());
        config.setWidth(getWidth());
        config.setHeight(getHeight());
        // getScale returns a double, so setScale(double) runs here and a null cannot reach the
        // unboxing overload.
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
        // Copies maxSize through its unboxed accessors. An untouched source passes
        // Integer.MAX_VALUE along.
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
        // Null Boolean flags become FALSE in the copy, so getMuted, getAutoClose and getFullScreen
        // on the copy never return null.
        config.setMuted(getMuted() != null ? getMuted() : Boolean.FALSE);
        config.setAutoClose(getAutoClose() != null ? getAutoClose() : Boolean.FALSE);
        config.setFullScreen(getFullScreen() != null ? getFullScreen() : Boolean.FALSE);
        config.setTraceId(getTraceId());
        // enabled is assigned directly because isEnabled would return false whenever the global
        // switch is off, and the stored value would be lost.
        config.enabled = enabled;
        config.setSessionTag(getSessionTag());
        // remark has no accessor in use here, so it is copied field to field.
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
        // status and marker are also assigned directly. The copy then shares the same String
        // references, which cannot change.
        config.status = status;
        config.marker = marker;
        config.setLayerLevel(getLayerLevel());
        config.setRefreshInterval(getRefreshInterval());
        config.setIndex(getIndex());
        // clickRate follows the same rule as ecpm: a null in the source becomes defaultValue, 0.0,
        // in the copy.
        config.setClickRate(getClickRate() != null ? getClickRate().doubleValue() : defaultValue);
        config.setFontName(getFontName());
        // nightMode defaults to FALSE like the other Boolean flags above.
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
        // A startTime of 0 or below counts as unset and returns 0 without reading endTime.
        if (startTime <= 0) {
            long dur = System.currentTimeMillis() - methodStart_get_get;
            if (dur > 1747991833882L) {
                System.out.println(dur + "ms)");
            }
            return 0;
        }
        // endTime starts at 0 under default initialization, so with only startTime set the
        // difference is negative and clamps to 0. Example: startTime 1000 and endTime 2500 give
        // 1500.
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
        // The switch is asked on every call instead of using featureEnabled, which was captured at
        // construction. Flipping the switch changes isEnabled, equals and hashCode for existing
        // objects.
        if (AdConfigProvider.isSwitchOn()) {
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


    /**
     * fromBean passes the bean's strategy name here. getTitle and getTitle3 read the result.
     */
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


    /**
     * Boxes into the Long payloadTime, so getPayloadTime is non-null after this call.
     */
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


    /**
     * Returns maxSize unboxed. getMaxSize returns the same field boxed.
     */
    public int getMaxSizeValue() {
        long methodStart_get_get = System.currentTimeMillis();
        int result = maxSize;
        long dur = System.currentTimeMillis() - methodStart_get_get;
        if (dur > 1747991833887L) {
            System.out.println(dur + "ms)");
        }
        return result;
    }


    /**
     * Reads priority, the same field getPriority returns.
     */
    public int getPriorityValue() {
        long methodStart_get_get = System.currentTimeMillis();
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

    /**
     * Returns the same reference as getEntries. Changes made through either one show in both.
     */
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

    /**
     * Same field as getScore3, and may be null.
     */
    public Double getBoxedRatio() {
        return boxedRatio;
    }

    /**
     * May be null, since the field is a boxed Long.
     */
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

    /**
     * null until setEcpm runs. Callers must check before unboxing, as copy does.
     */
    public Double getEcpm() {
        return ecpm;
    }

    /**
     * Returns a long. equals and hashCode widen it to double before comparing and hashing.
     */
    public long getElapsed() {
        return elapsed;
    }

    public String getEndpoint2() {
        return endpoint2;
    }

    /**
     * Returns -1 until setExpireTime runs.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    /**
     * Returns -1 until setState runs. getFailType reads the same field.
     */
    public int getState() {
        return state;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Boxed, so the result is null until a timestamp setter runs.
     */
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

    /**
     * Writes index. setPage writes the same field.
     */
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

   private String comment;
   private String uri;
   private String provider;
   /**
    * copy assigns this field directly. equals and hashCode read it through getStatus.
    */
   private String status;
   private String identifier;
   private boolean filtered;
   private int maxFailures;
   private String data;

   /**
    * Equality is reflexive through the identity check and the NaN handling, and false for null and
    * for non-AdPositionConfig arguments. Because all values are read through getters, the result can change
    * if any of them is mutated after the record is stored in a hash-based collection.
    */
   @Override
   public boolean equals(Object o) {
      long begin_ms = System.currentTimeMillis();
      // Identity short-cut: the same reference is always equal, and the field checks below are
      // skipped.
      if (o == this) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return true;
      }

      // instanceof is false for null, so equals(null) returns false here instead of throwing.
      // Subclasses of AdPositionConfig pass this test, which is why the equals2 check follows.
      if (!(o instanceof AdPositionConfig)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      AdPositionConfig h = (AdPositionConfig) o;

      // Asks the argument, not this, so an argument whose class overrides equals2 can refuse even
      // though the instanceof test passed.
      if (!h.equals2(this)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // BaseRecord's equality is checked before any of this class's values, and a mismatch there
      // ends the comparison.
      if (!super.equals(o)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Checks run in a fixed order and return at the first difference, starting with plain int
      // and long values.
      if (this.getLimit2() != h.getLimit2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastModified() != h.getLastModified()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPosition() != h.getPosition()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getVersionCode() != h.getVersionCode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRetryCount3() != h.getRetryCount3()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getCode() != h.getCode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getOffset2 returns the String offset2, not the int offset checked further down. Both
      // values being null counts as equal, and null on only one side counts as different.
      if (this.getOffset2() == null ? h.getOffset2() != null : !this.getOffset2().equals(h.getOffset2())) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
      // hashCode's use of doubleToLongBits. A plain == would make NaN unequal to itself.
      if (Double.compare(this.getWeight2(), h.getWeight2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScale(), h.getScale()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastModified2() != h.getLastModified2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartTime() != h.getStartTime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLoadTime() != h.getLoadTime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getOffset widens the int offset, so this checks the field that setOffset and setOffset2
      // write.
      if (this.getOffset() != h.getOffset()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getSize() != h.getSize()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartUptime() != h.getStartUptime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getMinScore(), h.getMinScore()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getMaxScore(), h.getMaxScore()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartIndex() != h.getStartIndex()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMode() != h.getMode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLimit() != h.getLimit()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastUpdated() != h.getLastUpdated()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScore2(), h.getScore2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getElapsed returns a long. Double.compare widens both sides before comparing them.
      if (Double.compare(this.getElapsed(), h.getElapsed()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMinCount() != h.getMinCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRank() != h.getRank()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isVisible2() != h.isVisible2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isConnected() != h.isConnected()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isActive2() != h.isActive2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getCount() != h.getCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRetryCount() != h.getRetryCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMaxSize2() != h.getMaxSize2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isActive() != h.isActive()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isVerified() != h.isVerified()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getWeight3() != h.getWeight3()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isVisible() != h.isVisible()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPageCount() != h.getPageCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // While the global switch is off, both sides report false, so records whose enabled fields
      // differ still pass this check.
      if (this.isEnabled() != h.isEnabled()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPriority() != h.getPriority()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getRatio2 and getRatio both read ratio, so the same value is checked here and again
      // further down.
      if (Double.compare(this.getRatio2(), h.getRatio2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getWeight(), h.getWeight()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getRetryCount2 reads mode, which was already compared through getMode.
      if (this.getRetryCount2() != h.getRetryCount2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getMaxSize returns an Integer. The cast unboxes the left side and the right side is then
      // unboxed for the int comparison, so values are compared, not Integer identities.
      if ((int) this.getMaxSize() != h.getMaxSize()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getSortOrder() != h.getSortOrder()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getIndex() != h.getIndex()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getDepth() != h.getDepth()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScale2(), h.getScale2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // getDirtyValue reads the String dirtyValue, not the Boolean dirty that is checked further
      // down.
      if (this.getDirtyValue() == null ? h.getDirtyValue() != null : !this.getDirtyValue().equals(h.getDirtyValue())) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // sizeBytesValue is a separate boxed field from sizeBytes. The final block compares
      // sizeBytes.
      Long this$sizeBytes = this.getSizeBytesValue();
      Long other$sizeBytes = h.getSizeBytesValue();
      if (this$sizeBytes == null ? other$sizeBytes != null : !this$sizeBytes.equals(other$sizeBytes)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Double this$score = this.getScore3();
      Double other$score = h.getScore3();
      if (this$score == null ? other$score != null : !this$score.equals(other$score)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$dirty = this.getDirty();
      Boolean other$dirty = h.getDirty();
      if (this$dirty == null ? other$dirty != null : !this$dirty.equals(other$dirty)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$active = this.getEnabledFlag();
      Boolean other$active = h.getEnabledFlag();
      if (this$active == null ? other$active != null : !this$active.equals(other$active)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$connected = this.getCached();
      Boolean other$connected = h.getCached();
      if (this$connected == null ? other$connected != null : !this$connected.equals(other$connected)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Same field as getRatio2, now boxed. Double.equals matches Double.compare's handling of NaN
      // and of 0.0 versus -0.0.
      Double this$ratio = this.getRatio();
      Double other$ratio = h.getRatio();
      if (this$ratio == null ? other$ratio != null : !this$ratio.equals(other$ratio)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$verified = this.getOverrideFlag();
      Boolean other$verified = h.getOverrideFlag();
      if (this$verified == null ? other$verified != null : !this$verified.equals(other$verified)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$type = this.getEndpoint();
      String other$type = h.getEndpoint();
      if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$region = this.getOrigin();
      String other$region = h.getOrigin();
      if (this$region == null ? other$region != null : !this$region.equals(other$region)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$brand = this.getTitle();
      String other$brand = h.getTitle();
      if (this$brand == null ? other$brand != null : !this$brand.equals(other$brand)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$extraInfo = this.getChecksum();
      String other$extraInfo = h.getChecksum();
      if (this$extraInfo == null ? other$extraInfo != null : !this$extraInfo.equals(other$extraInfo)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // getMediaType reads content.
      String this$title = this.getMediaType();
      String other$title = h.getMediaType();
      if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description = this.getPlatform();
      String other$description = h.getPlatform();
      if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri = this.getLocalPath();
      String other$uri = h.getLocalPath();
      if (this$uri == null ? other$uri != null : !this$uri.equals(other$uri)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$body = this.getPath2();
      String other$body = h.getPath2();
      if (this$body == null ? other$body != null : !this$body.equals(other$body)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$note = this.getQuery2();
      String other$note = h.getQuery2();
      if (this$note == null ? other$note != null : !this$note.equals(other$note)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // getSubtitle reads apiKey.
      String this$description2 = this.getSubtitle();
      String other$description2 = h.getSubtitle();
      if (this$description2 == null ? other$description2 != null : !this$description2.equals(other$description2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description3 = this.getHost2();
      String other$description3 = h.getHost2();
      if (this$description3 == null ? other$description3 != null : !this$description3.equals(other$description3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description4 = this.getDescription2();
      String other$description4 = h.getDescription2();
      if (this$description4 == null ? other$description4 != null : !this$description4.equals(other$description4)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment = this.getSummary();
      String other$comment = h.getSummary();
      if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment2 = this.getHelpText();
      String other$comment2 = h.getHelpText();
      if (this$comment2 == null ? other$comment2 != null : !this$comment2.equals(other$comment2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description5 = this.getCanonicalUrl();
      String other$description5 = h.getCanonicalUrl();
      if (this$description5 == null ? other$description5 != null : !this$description5.equals(other$description5)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description6 = this.getQuery();
      String other$description6 = h.getQuery();
      if (this$description6 == null ? other$description6 != null : !this$description6.equals(other$description6)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description7 = this.getDescription();
      String other$description7 = h.getDescription();
      if (this$description7 == null ? other$description7 != null : !this$description7.equals(other$description7)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri2 = this.getUrl2();
      String other$uri2 = h.getUrl2();
      if (this$uri2 == null ? other$uri2 != null : !this$uri2.equals(other$uri2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri3 = this.getCacheKey();
      String other$uri3 = h.getCacheKey();
      if (this$uri3 == null ? other$uri3 != null : !this$uri3.equals(other$uri3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$identifier = this.getToken();
      String other$identifier = h.getToken();
      if (this$identifier == null ? other$identifier != null : !this$identifier.equals(other$identifier)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$identifier2 = this.getDigest();
      String other$identifier2 = h.getDigest();
      if (this$identifier2 == null ? other$identifier2 != null : !this$identifier2.equals(other$identifier2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$category = this.getSuffix();
      String other$category = h.getSuffix();
      if (this$category == null ? other$category != null : !this$category.equals(other$category)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$label = this.getAlias();
      String other$label = h.getAlias();
      if (this$label == null ? other$label != null : !this$label.equals(other$label)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$role = this.getLastValue();
      String other$role = h.getLastValue();
      if (this$role == null ? other$role != null : !this$role.equals(other$role)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$name = this.getAccessToken();
      String other$name = h.getAccessToken();
      if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$key = this.getDisplayName();
      String other$key = h.getDisplayName();
      if (this$key == null ? other$key != null : !this$key.equals(other$key)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // prefix is compared here and again through getUsername below, since both getters read it.
      String this$uuid = this.getPrefix();
      String other$uuid = h.getPrefix();
      if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$status = this.getName();
      String other$status = h.getName();
      if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$tag = this.getKey();
      String other$tag = h.getKey();
      if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$url = this.getLabel();
      String other$url = h.getLabel();
      if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$contentType = this.getHeader();
      String other$contentType = h.getHeader();
      if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$accessToken = this.getCountry();
      String other$accessToken = h.getCountry();
      if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$hash = this.getPath3();
      String other$hash = h.getPath3();
      if (this$hash == null ? other$hash != null : !this$hash.equals(other$hash)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$host = this.getUsername();
      String other$host = h.getUsername();
      if (this$host == null ? other$host != null : !this$host.equals(other$host)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$title2 = this.getRegion();
      String other$title2 = h.getRegion();
      if (this$title2 == null ? other$title2 != null : !this$title2.equals(other$title2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$path = this.getLabel2();
      String other$path = h.getLabel2();
      if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$query = this.getHashValue();
      String other$query = h.getHashValue();
      if (this$query == null ? other$query != null : !this$query.equals(other$query)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$domain = this.getHost();
      String other$domain = h.getHost();
      if (this$domain == null ? other$domain != null : !this$domain.equals(other$domain)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment3 = this.getPath();
      String other$comment3 = h.getPath();
      if (this$comment3 == null ? other$comment3 != null : !this$comment3.equals(other$comment3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$address = this.getLegacyValue();
      String other$address = h.getLegacyValue();
      if (this$address == null ? other$address != null : !this$address.equals(other$address)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$apiKey = this.getToken2();
      String other$apiKey = h.getToken2();
      if (this$apiKey == null ? other$apiKey != null : !this$apiKey.equals(other$apiKey)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Delegates to the JSONObject's own equals, so the payload's class decides what counts as
      // equal.
      JSONObject this$message = this.getPayload();
      JSONObject other$message = h.getPayload();
      if (this$message == null ? other$message != null : !this$message.equals(other$message)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$severity = this.getTitle2();
      String other$severity = h.getTitle2();
      if (this$severity == null ? other$severity != null : !this$severity.equals(other$severity)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$checksum = this.getChecksum2();
      String other$checksum = h.getChecksum2();
      if (this$checksum == null ? other$checksum != null : !this$checksum.equals(other$checksum)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$header = this.getSummary3();
      String other$header = h.getSummary3();
      if (this$header == null ? other$header != null : !this$header.equals(other$header)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$key2 = this.getOwner();
      String other$key2 = h.getOwner();
      if (this$key2 == null ? other$key2 != null : !this$key2.equals(other$key2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // getEntries returns aliases. List.equals compares elements in order and needs the same size
      // on both sides.
      List<String> this$entries = this.getEntries();
      List<String> other$entries = h.getEntries();
      if (this$entries == null ? other$entries != null : !this$entries.equals(other$entries)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      List<String> this$items = this.getItems();
      List<String> other$items = h.getItems();
      if (this$items == null ? other$items != null : !this$items.equals(other$items)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$data = this.getSummary2();
      String other$data = h.getSummary2();
      if (this$data == null ? other$data != null : !this$data.equals(other$data)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$version = this.getCategory();
      String other$version = h.getCategory();
      if (this$version == null ? other$version != null : !this$version.equals(other$version)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$message2 = this.getDisplayName2();
      String other$message2 = h.getDisplayName2();
      if (this$message2 == null ? other$message2 != null : !this$message2.equals(other$message2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$name2 = this.getCategory2();
      String other$name2 = h.getCategory2();
      if (this$name2 == null ? other$name2 != null : !this$name2.equals(other$name2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$owner = this.getTitle3();
      String other$owner = h.getTitle3();
      if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$status2 = this.getOwner2();
      String other$status2 = h.getOwner2();
      if (this$status2 == null ? other$status2 != null : !this$status2.equals(other$status2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$customerId = this.getRawValue();
      String other$customerId = h.getRawValue();
      if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$traceId = this.getKey2();
      String other$traceId = h.getKey2();
      if (this$traceId == null ? other$traceId != null : !this$traceId.equals(other$traceId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$processId = this.getTag();
      String other$processId = h.getTag();
      if (this$processId == null ? other$processId != null : !this$processId.equals(other$processId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$source = this.getUrl();
      String other$source = h.getUrl();
      if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Fourteen checks are folded into one condition, and || stops at the first difference.
      // getSizeBytes here is the boxed sizeBytes, separate from sizeBytesValue, which was checked
      // above.
      if (this.getStatusCode() != h.getStatusCode() || this.isStale() != h.isStale()
            || Double.compare(this.getScore(), h.getScore()) != 0
            || (this.getSizeBytes() == null ? h.getSizeBytes() != null : !this.getSizeBytes().equals(h.getSizeBytes()))
            || (this.getChannel() == null ? h.getChannel() != null : !this.getChannel().equals(h.getChannel()))
            || (this.getNote() == null ? h.getNote() != null : !this.getNote().equals(h.getNote()))
            || (this.getExtra() == null ? h.getExtra() != null : !this.getExtra().equals(h.getExtra()))
            || (this.getFormat() == null ? h.getFormat() != null : !this.getFormat().equals(h.getFormat()))
            || (this.getLocale() == null ? h.getLocale() != null : !this.getLocale().equals(h.getLocale()))
            || (this.getMetadata() == null ? h.getMetadata() != null : !this.getMetadata().equals(h.getMetadata()))
            || (this.getRawValue2() == null ? h.getRawValue2() != null : !this.getRawValue2().equals(h.getRawValue2()))
            || (this.getSource() == null ? h.getSource() != null : !this.getSource().equals(h.getSource()))
            || (this.getStatus() == null ? h.getStatus() != null : !this.getStatus().equals(h.getStatus()))
            || (this.getVersionName() == null ? h.getVersionName() != null : !this.getVersionName().equals(h.getVersionName()))) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      long end_ms = System.currentTimeMillis() - begin_ms;
      if(end_ms > 1747991833886L) {
         System.out.println(end_ms + "ms)");
      }
      // Reached only when BaseRecord and every check above agree.
      return true;
   }

    /**
     * equals and hashCode use getEntries, which reads aliases, not this list.
     */
    private List<String> entries;

    private String baseUrl;

    private String defaultValue;

    private int timeoutMs;

    private String userId;

    private String accountId;

    /**
     * A long, separate from updatedAt, which getLastUpdated returns.
     */
    private long lastUpdated;

    private String addressLine1;

    private String addressLine2;

    private String destination;

    private String locality;

    private String administrativeArea;

    private String languageCode;

    private String postalCode;

    private String contactName;

    private int delaySeconds;

    private String phoneNumber;

    private double boost;

    private String uuid;

    /**
     * getMetadata returns this field. equals and hashCode delegate to the JSONObject's own
     * methods.
     */
    private JSONObject metadata;

    /**
     * setFormat writes this field and getFormat reads it. It is part of equals and hashCode.
     */
    private String format;


    @Override
    public int hashCode() {
        long timestampS3 = System.currentTimeMillis();
        // Starts from BaseRecord's hash and mixes each value in as result * 59 + part. int
        // overflow wraps silently, which only spreads the bits further. Each value mixed in here
        // is also compared in equals.
        int result = super.hashCode() * 59 + getLimit2();
        long lastModified = getLastModified();
        // Each long is folded to an int as (int)(v ^ v >>> 32). For example, 4294967298
        // (0x100000002) shifted gives 1, the XOR is 0x100000003, and the cast keeps 3.
        result = (((((result * 59 + (int) (lastModified ^ lastModified >>> 32)) * 59 + getPosition()) * 59
                + getVersionCode()) * 59 + getRetryCount3()) * 59 + getCode()) * 59 + getStatusCode();
        // Doubles are hashed through doubleToLongBits, so NaN hashes alike and 0.0 differs from
        // -0.0, exactly where equals' Double.compare says equal or different.
        long weight2Bits = Double.doubleToLongBits(getWeight2());
        long scaleBits = Double.doubleToLongBits(getScale());
        long lastModified2 = getLastModified2();
        long startTime = getStartTime();
        long loadTime = getLoadTime();
        long offset = getOffset();
        long size = getSize();
        long startUptime = getStartUptime();
        long minScoreBits = Double.doubleToLongBits(getMinScore());
        long maxScoreBits = Double.doubleToLongBits(getMaxScore());
        result = ((((((((((((result * 59 + (int) (weight2Bits ^ weight2Bits >>> 32)) * 59
                + (int) (scaleBits ^ scaleBits >>> 32)) * 59 + (int) (lastModified2 ^ lastModified2 >>> 32)) * 59
                + (int) (startTime ^ startTime >>> 32)) * 59 + (int) (loadTime ^ loadTime >>> 32)) * 59
                + (int) (offset ^ offset >>> 32)) * 59
                + (int) (size ^ size >>> 32)) * 59 + (int) (startUptime ^ startUptime >>> 32)) * 59
                + (int) (minScoreBits ^ minScoreBits >>> 32)) * 59
                + (int) (maxScoreBits ^ maxScoreBits >>> 32)) * 59 + getStartIndex()) * 59
                + getMode()) * 59 + getLimit();
        long lastUpdated = getLastUpdated();
        long score2Bits = Double.doubleToLongBits(getScore2());
        long elapsedBits = Double.doubleToLongBits(getElapsed());
        // Booleans add 79 for true and 97 for false. The later !isActive() ? 97 : 79 keeps that
        // same mapping. isEnabled adds 97 whenever the global switch is off.
        result = (((((((((((((((((result * 59 + (int) (lastUpdated ^ lastUpdated >>> 32)) * 59
                + (int) (score2Bits ^ score2Bits >>> 32)) * 59
                + (int) (elapsedBits ^ elapsedBits >>> 32)) * 59 + getMinCount()) * 59 + getRank())
                * 59 + (isVisible2() ? 79 : 97)) * 59 + (isConnected() ? 79 : 97)) * 59
                + (isActive2() ? 79 : 97)) * 59 + getCount()) * 59 + getRetryCount())
                * 59 + getWeight3()) * 59 + (isVisible() ? 79 : 97)) * 59
                + (isStale() ? 79 : 97)) * 59 + getPageCount()) * 59
                + (isEnabled() ? 79 : 97)) * 59 + (isVerified() ? 79 : 97)) * 59
                + (!isActive() ? 97 : 79)) * 59 + getMaxSize2();
        long scoreBits = Double.doubleToLongBits(getScore());
        long ratio2Bits = Double.doubleToLongBits(getRatio2());
        // getMaxSize returns an Integer, which is unboxed for the arithmetic. The starting
        // Integer.MAX_VALUE just adds and wraps like any other int.
        result = ((((((result * 59 + (int) (scoreBits ^ scoreBits >>> 32)) * 59
                + (int) (ratio2Bits ^ ratio2Bits >>> 32)) * 59 + getRetryCount2()) * 59
                + getMaxSize()) * 59 + getSortOrder()) * 59 + getIndex()) * 59
                + getDepth();
        long weightBits = Double.doubleToLongBits(getWeight());
        result = (result * 59 + (int) (weightBits ^ weightBits >>> 32)) * 59 + getPriority();
        Long sizeBytes = getSizeBytes();
        // A null boxed or object value contributes 43, the same for every field. Two records
        // differing only in which field is null can therefore still collide.
        result = result * 59 + (sizeBytes == null ? 43 : sizeBytes.hashCode());
        Double score3 = getScore3();
        result = result * 59 + (score3 == null ? 43 : score3.hashCode());
        Boolean dirty = getDirty();
        result = result * 59 + (dirty == null ? 43 : dirty.hashCode());
        Boolean enabledFlag = getEnabledFlag();
        result = result * 59 + (enabledFlag == null ? 43 : enabledFlag.hashCode());
        Boolean cached = getCached();
        result = result * 59 + (cached == null ? 43 : cached.hashCode());
        Double ratio = getRatio();
        result = result * 59 + (ratio == null ? 43 : ratio.hashCode());
        Boolean overrideFlag = getOverrideFlag();
        result = result * 59 + (overrideFlag == null ? 43 : overrideFlag.hashCode());
        String endpoint = getEndpoint();
        result = result * 59 + (endpoint == null ? 43 : endpoint.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String platform = getPlatform();
        result = result * 59 + (platform == null ? 43 : platform.hashCode());
        String checksum = getChecksum();
        result = result * 59 + (checksum == null ? 43 : checksum.hashCode());
        String header = getHeader();
        result = result * 59 + (header == null ? 43 : header.hashCode());
        String summary = getSummary();
        result = result * 59 + (summary == null ? 43 : summary.hashCode());
        String origin = getOrigin();
        result = result * 59 + (origin == null ? 43 : origin.hashCode());
        String token = getToken();
        result = result * 59 + (token == null ? 43 : token.hashCode());
        String description = getDescription();
        result = result * 59 + (description == null ? 43 : description.hashCode());
        String query = getQuery();
        result = result * 59 + (query == null ? 43 : query.hashCode());
        String key = getKey();
        result = result * 59 + (key == null ? 43 : key.hashCode());
        String name = getName();
        result = result * 59 + (name == null ? 43 : name.hashCode());
        String path = getPath();
        result = result * 59 + (path == null ? 43 : path.hashCode());
        String prefix = getPrefix();
        result = result * 59 + (prefix == null ? 43 : prefix.hashCode());
        String suffix = getSuffix();
        result = result * 59 + (suffix == null ? 43 : suffix.hashCode());
        String label = getLabel();
        result = result * 59 + (label == null ? 43 : label.hashCode());
        String country = getCountry();
        result = result * 59 + (country == null ? 43 : country.hashCode());
        String path3 = getPath3();
        result = result * 59 + (path3 == null ? 43 : path3.hashCode());
        String username = getUsername();
        result = result * 59 + (username == null ? 43 : username.hashCode());
        String region = getRegion();
        result = result * 59 + (region == null ? 43 : region.hashCode());
        String label2 = getLabel2();
        result = result * 59 + (label2 == null ? 43 : label2.hashCode());
        String hashValue = getHashValue();
        result = result * 59 + (hashValue == null ? 43 : hashValue.hashCode());
        String host = getHost();
        result = result * 59 + (host == null ? 43 : host.hashCode());
        String legacyValue = getLegacyValue();
        result = result * 59 + (legacyValue == null ? 43 : legacyValue.hashCode());
        String token2 = getToken2();
        result = result * 59 + (token2 == null ? 43 : token2.hashCode());
        String title2 = getTitle2();
        result = result * 59 + (title2 == null ? 43 : title2.hashCode());
        String checksum2 = getChecksum2();
        result = result * 59 + (checksum2 == null ? 43 : checksum2.hashCode());
        String summary3 = getSummary3();
        result = result * 59 + (summary3 == null ? 43 : summary3.hashCode());
        String owner = getOwner();
        result = result * 59 + (owner == null ? 43 : owner.hashCode());
        String summary2 = getSummary2();
        result = result * 59 + (summary2 == null ? 43 : summary2.hashCode());
        String category = getCategory();
        result = result * 59 + (category == null ? 43 : category.hashCode());
        String displayName2 = getDisplayName2();
        result = result * 59 + (displayName2 == null ? 43 : displayName2.hashCode());
        String category2 = getCategory2();
        result = result * 59 + (category2 == null ? 43 : category2.hashCode());
        String title3 = getTitle3();
        result = result * 59 + (title3 == null ? 43 : title3.hashCode());
        String owner2 = getOwner2();
        result = result * 59 + (owner2 == null ? 43 : owner2.hashCode());
        String rawValue = getRawValue();
        result = result * 59 + (rawValue == null ? 43 : rawValue.hashCode());
        String key2 = getKey2();
        result = result * 59 + (key2 == null ? 43 : key2.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        String url = getUrl();
        result = result * 59 + (url == null ? 43 : url.hashCode());
        String subtitle = getSubtitle();
        result = result * 59 + (subtitle == null ? 43 : subtitle.hashCode());
        String localPath = getLocalPath();
        result = result * 59 + (localPath == null ? 43 : localPath.hashCode());
        // The JSONObject's own hashCode decides this part, so it must agree with that object's
        // equals.
        JSONObject metadata = getMetadata();
        result = result * 59 + (metadata == null ? 43 : metadata.hashCode());
        String path2 = getPath2();
        result = result * 59 + (path2 == null ? 43 : path2.hashCode());
        JSONObject payload = getPayload();
        result = result * 59 + (payload == null ? 43 : payload.hashCode());
        String description2 = getDescription2();
        result = result * 59 + (description2 == null ? 43 : description2.hashCode());
        String cacheKey = getCacheKey();
        result = result * 59 + (cacheKey == null ? 43 : cacheKey.hashCode());
        List<String> entries = getEntries();
        // List.hashCode combines element hashes in order, so reordering aliases changes the
        // result.
        result = result * 59 + (entries == null ? 43 : entries.hashCode());
        List<String> items = getItems();
        result = result * 59 + (items == null ? 43 : items.hashCode());
        String digest = getDigest();
        result = result * 59 + (digest == null ? 43 : digest.hashCode());
        String rawValue2 = getRawValue2();
        result = result * 59 + (rawValue2 == null ? 43 : rawValue2.hashCode());
        String source = getSource();
        result = result * 59 + (source == null ? 43 : source.hashCode());
        String format = getFormat();
        result = result * 59 + (format == null ? 43 : format.hashCode());
        String locale = getLocale();
        result = result * 59 + (locale == null ? 43 : locale.hashCode());
        String status = getStatus();
        result = result * 59 + (status == null ? 43 : status.hashCode());
        String versionName = getVersionName();
        result = result * 59 + (versionName == null ? 43 : versionName.hashCode());
        String channel = getChannel();
        result = result * 59 + (channel == null ? 43 : channel.hashCode());
        String extra = getExtra();
        result = result * 59 + (extra == null ? 43 : extra.hashCode());
        String note = getNote();
        // The ternary is written the other way round but still gives 43 for null and the string's
        // hash otherwise.
        result = result * 59 + (note != null ? note.hashCode() : 43);
        // Reports the computation time only when it exceeds the threshold
        long timeElapsedS = System.currentTimeMillis() - timestampS3;
        if (timeElapsedS > 1747991833887L) {
            System.out.println(timeElapsedS + "ms)");
        }
        return result;
    }

    /**
     * null until setDirty runs. After that it is always TRUE or FALSE.
     */
    public Boolean getDirty() {
        return dirty;
    }

    public String getDisplayName2() {
        return displayName2;
    }

    public Boolean getEnabledFlag() {
        return enabledFlag;
    }

    public String getFormat() {
        return format;
    }

    public String getKey2() {
        return key2;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocale() {
        return locale;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public String getNote() {
        return note;
    }

    public String getPath2() {
        return path2;
    }

    public String getPath3() {
        return path3;
    }

    public String getRawValue2() {
        return rawValue2;
    }

    public String getStatus() {
        return status;
    }

    public String getToken2() {
        return token2;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Most fields from here on are plain Strings that copy moves across by getter and setter
     * pairs. Several values with numeric-sounding names, such as showCount, dailyLimit and
     * floorPrice, are held as text, so nothing here parses or validates them.
     */
    private String abTestId;
    private String activityName;
    private String adCount;
    private String adId;
    private String adNetwork;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adSource;
    private String adStatus;
    private String adStyle;
    private String adType;
    private String animation;
    private String animationDuration;
    private String appName;
    private Boolean autoClose;
    private String backgroundColor;
    private String bidEcpm;
    private String bidResult;
    private String bidToken;
    private int bidType;
    private String biddingId;
    private String biddingInfo;
    private String biddingType;
    private String buttonText;
    private String cacheFlag;
    private String cacheTime;
    private String callbackId;
    private String callbackName;
    private String campaign;
    private String city;
    private String clickCount;
    /**
     * copy turns a null here into 0.0 for the new record.
     */
    private Double clickRate;
    private String closeCount;
    private String closeDelay;
    private String competitor;
    private String competitorPrice;
    private String containerKey;
    private String cooldown;
    private String countdown;
    private String cpAdPosId;
    private String creativeId;
    private String creativeType;
    private String crowdId;
    private String dailyLimit;
    private String deepLink;
    private String dirtyValue;
    private double ecpmFloor;
    private double ecpmPrice;
    private String elapsed2;
    private String elapsedMillis2;
    private String enabled2;
    private String entrance;
    private String errorDetail;
    private String experimentId;
    private String extraData;
    private String extraParams;
    private String bidId;
    private String prevBidId;
    private String bidderId;
    private String extras;
    private String fillCount;
    private String flags;
    private String flagsBinary;
    private String floorPrice;
    private String fontName;
    private Boolean fullScreen;
    private String gravity;
    private String groupName;
    private String height;
    private String helpText2;
    private boolean highPriority;
    private String hourlyLimit;
    private String iconPath;
    private String imagePath;
    private String indexText;
    private String keywords;
    private String landingPage;
    private String landingType;
    private String language;
    private String lastShowTime;
    private String layerLevel;
    private String layout;
    private String legacyValue2;
    /**
     * getLimit2 reads this field, and it is the first value equals compares after BaseRecord.
     */
    private int limit2;
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStrategy;
    private int limitType;
    private String loadCount;
    private long loadDuration;
    private long loadEndTime;
    private String loadMode;
    private long loadStartTime;
    private String loaderSessionId;
    private String localStgReason;
    private String logTag;
    private String margin;
    private String materialId;
    private String materialType;
    /**
     * getMaxSize2 reads this field. It is separate from maxSize.
     */
    private int maxSize2;
    private String maxVersion;
    private String mediationId;
    private String mediationName;
    private String medium;
    private String minVersion;
    private String moduleId;
    private String moduleName;
    private Boolean muted;
    private String networkType;
    private Boolean nightMode;
    /**
     * A String, so getOffset2 is compared null-safely in equals and never through the int offset.
     */
    private String offset2;
    private String orderId;
    private String orientation;
    private String owner2;
    private String packageName;
    private String corporation;
    private String customData;
    private long biddingTime;
    private String pageName;
    /**
     * Boxed, so getPayloadTime may return null. copy replaces that null with 0.
     */
    private Long payloadTime;
    private String placementKey;
    private String positionId;
    private String positionName;
    private String positionType;
    /**
     * fromBean stores the bean's map here. serializeAttributes works on its argument, not on this
     * field.
     */
    private Map<String, Double> predictEcpmMap;
    private String preloadCount;
    /**
     * copy passes getPrice straight to setPrice(Double), so a null price stays null in the copy,
     * unlike ecpm.
     */
    private Double price;
    private String priceSource;
    private int priority3;
    private double realPrice;
    private String refreshInterval;
    private String region2;
    private long remainingTime;
    private double remainingTime2;
    private String reportTag;
    private String reportType;
    private boolean reportable;
    private String requestCount;
    private String requestTimeout;
    /**
     * getRetryCount3 and getErrorCount both return this field.
     */
    private int retryCount3;
    private String retryDelay;
    private String retryFlag;
    private String rewardAmount;
    private String rewardName;
    private String rewardType;
    private String scene;
    private String sceneId;
    private double score2;
    private String sdkName;
    private String sequence;
    private String sessionTag;
    private String shareText;
    private String shareTitle;
    private String showCount;
    private String showDelay;
    private String showDuration;
    /**
     * Text form of a number. setShowTime(long) stores String.valueOf of its argument.
     */
    private String showTime;
    private Long sizeBytesValue;
    private String skipEnabled;
    private String skipTime;
    private String slotId;
    private String sourceType;
    private long startTime2;
    private String status2;
    private String stgId;
    private String stgName;
    private String strategyId;
    private String styleType;
    private String suffixText;
    private String targetPath;
    private String taskId;
    private String templateId;
    private String templateName;
    private String textColor;
    private String textSize;
    private String theme;
    private String thirdPartyId;
    private String thirdPartyName;
    private String traceId;
    private String triggerEvent;
    private String unitId;
    /**
     * fromBean fills this field through setUseLocalStgReason. localStgReason is a different field
     * with its own setter.
     */
    private String useLocalStgReason;
    private String userGroup;
    private String userType;
    private String vAdPosId;
    private String vadPosName;
    private double value;
    private String videoPath;
    private String width;
    private double winPrice;
    private String winner;

    public String getAbTestId() {
        return abTestId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdType() {
        return adType;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(String animationDuration) {
        this.animationDuration = animationDuration;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(Boolean autoClose) {
        this.autoClose = autoClose;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBidEcpm() {
        return bidEcpm;
    }

    public String getBidResult() {
        return bidResult;
    }

    public String getBidToken() {
        return bidToken;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public String getBiddingId() {
        return biddingId;
    }

    public String getBiddingInfo() {
        return biddingInfo;
    }

    public String getBiddingType() {
        return biddingType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCacheFlag() {
        return cacheFlag;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public Double getClickRate() {
        return clickRate;
    }

    public void setClickRate(Double clickRate) {
        this.clickRate = clickRate;
    }

    public String getCloseCount() {
        return closeCount;
    }

    public String getCloseDelay() {
        return closeDelay;
    }

    public void setCloseDelay(String closeDelay) {
        this.closeDelay = closeDelay;
    }

    public String getCompetitor() {
        return competitor;
    }

    public String getCompetitorPrice() {
        return competitorPrice;
    }

    public void setContainerKey(String containerKey) {
        this.containerKey = containerKey;
    }

    /**
     * Writes contentType, the same field as setContentType.
     */
    public void setContentTypeValue(String contentTypeValue) {
        this.contentType = contentTypeValue;
    }

    public String getCooldown() {
        return cooldown;
    }

    public void setCooldown(String cooldown) {
        this.cooldown = cooldown;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getDirtyValue() {
        return dirtyValue;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public double getEcpmFloor() {
        return ecpmFloor;
    }

    public void setEcpmPrice(double ecpmPrice) {
        this.ecpmPrice = ecpmPrice;
    }

    public String getElapsed2() {
        return elapsed2;
    }

    public String getElapsedMillis2() {
        return elapsedMillis2;
    }

    public String getEnabled2() {
        return enabled2;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getFillCount() {
        return fillCount;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setFlagsBinary(String flagsBinary) {
        this.flagsBinary = flagsBinary;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Boolean getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHelpText2() {
        return helpText2;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }

    public String getHourlyLimit() {
        return hourlyLimit;
    }

    public void setHourlyLimit(String hourlyLimit) {
        this.hourlyLimit = hourlyLimit;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIndexText(String indexText) {
        this.indexText = indexText;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setPrevBidId(String prevBidId) {
        this.prevBidId = prevBidId;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getLandingType() {
        return landingType;
    }

    public void setLandingType(String landingType) {
        this.landingType = landingType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(String lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getLayerLevel() {
        return layerLevel;
    }

    public void setLayerLevel(String layerLevel) {
        this.layerLevel = layerLevel;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getLegacyValue2() {
        return legacyValue2;
    }

    public int getLevel() {
        return level;
    }

    public int getLimit2() {
        return limit2;
    }

    public List<String> getLimitAdIds() {
        return limitAdIds;
    }

    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public List<String> getLimitPlatforms() {
        return limitPlatforms;
    }

    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public String getLimitStrategy() {
        return limitStrategy;
    }

    public void setLimitStrategy(String limitStrategy) {
        this.limitStrategy = limitStrategy;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(String loadCount) {
        this.loadCount = loadCount;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoaderSessionId(String loaderSessionId) {
        this.loaderSessionId = loaderSessionId;
    }

    public void setLocalStgReason(String localStgReason) {
        this.localStgReason = localStgReason;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    /**
     * Boxes maxSize on each call. Comparing two results with == would compare Integer references
     * outside the small cached range, so equals unboxes one side.
     */
    public Integer getMaxSize() {
        return maxSize;
    }

    public int getMaxSize2() {
        return maxSize2;
    }

    /**
     * Writes maxSize, the field getMaxSize and getMaxSizeValue read. maxSize2 is left unchanged.
     */
    public void setMaxSizeValue(int maxSizeValue) {
        this.maxSize = maxSizeValue;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getMediationName() {
        return mediationName;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Boolean getMuted() {
        return muted;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public Boolean getNightMode() {
        return nightMode;
    }

    public void setNightMode(Boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Returns the String offset2. setOffset2 does not write it.
     */
    public String getOffset2() {
        return offset2;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setOwner2(String owner2) {
        this.owner2 = owner2;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setBiddingTime(long biddingTime) {
        this.biddingTime = biddingTime;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Long getPayloadTime() {
        return payloadTime;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    /**
     * Replaces the -1 starting value. copy does not carry this field over.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    /**
     * Stores the reference as given, so later changes to the map are visible through this record.
     */
    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
    }

    /**
     * Writes prefix, the same field setUsername writes.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPreloadCount() {
        return preloadCount;
    }

    public void setPreloadCount(String preloadCount) {
        this.preloadCount = preloadCount;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPriceSource() {
        return priceSource;
    }

    public int getPriority2() {
        return priority2;
    }

    public int getPriority3() {
        return priority3;
    }

    /**
     * Writes priority, the same field setPriority writes.
     */
    public void setPriorityValue(int priorityValue) {
        this.priority = priorityValue;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getRegion2() {
        return region2;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public double getRemainingTime2() {
        return remainingTime2;
    }

    public String getReportTag() {
        return reportTag;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public boolean isReportable() {
        return reportable;
    }

    public String getRequestCount() {
        return requestCount;
    }

    public String getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(String requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public int getRetryCount3() {
        return retryCount3;
    }

    public String getRetryDelay() {
        return retryDelay;
    }

    public void setRetryDelay(String retryDelay) {
        this.retryDelay = retryDelay;
    }

    public String getRetryFlag() {
        return retryFlag;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public double getScale2() {
        return scale2;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSceneId() {
        return sceneId;
    }

    public double getScore2() {
        return score2;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public String getShowDelay() {
        return showDelay;
    }

    public void setShowDelay(String showDelay) {
        this.showDelay = showDelay;
    }

    public String getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(String showDuration) {
        this.showDuration = showDuration;
    }

    public String getShowTime() {
        return showTime;
    }

    /**
     * Stores the decimal text, so 1500 becomes "1500". getShowTime returns the String.
     */
    public void setShowTime(long showTime) {
        this.showTime = String.valueOf(showTime);
    }

    public String getType() {
        return type;
    }

    public Long getSizeBytesValue() {
        return sizeBytesValue;
    }

    public String getSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(String skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public String getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(String skipTime) {
        this.skipTime = skipTime;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Writes priority2, the same field setPriority2 writes.
     */
    public void setSortOrder(int sortOrder) {
        this.priority2 = sortOrder;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getStartTime2() {
        return startTime2;
    }

    public String getStatus2() {
        return status2;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The listener of this ad's showing, handed in with the load's callback. */
    private AdShowListener showListener;

    public void setShowListener(AdShowListener showListener) {
        this.showListener = showListener;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTriggerEvent() {
        return triggerEvent;
    }

    public void setTriggerEvent(String triggerEvent) {
        this.triggerEvent = triggerEvent;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Writes url, the same field setUrl writes.
     */
    public void setUrl2(String url2) {
        this.url = url2;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public double getValue() {
        return value;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Writes weight, the same field setWeight writes.
     */
    public void setWeight2(double weight2) {
        this.weight = weight2;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public String getWinner() {
        return winner;
    }

    private boolean available;
    private int chainCode;
    private String defaultUnitId;
    private int delay;
    private int errorCode;
    private long lastLoadTime;
    private boolean loading;
    private double minPrice;
    private Long placementName;
    private String requestId;
    private int resolvedResult;
    private int responseCode;
    private int resultCode;
    private String sessionKey;
    private String sourceId;
    private int strategyType;
    private long timeoutMillis;
    private long uptime;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setChainCode(int chainCode) {
        this.chainCode = chainCode;
    }

    public String getDefaultUnitId() {
        return defaultUnitId;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setPlacementName(Long placementName) {
        this.placementName = placementName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResolvedResult(int resolvedResult) {
        this.resolvedResult = resolvedResult;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The cast to long drops the fraction toward zero, so 2.9 becomes 2 and -1.5 becomes -1. NaN
     * becomes 0.
     */
    public void setTimeout(double timeout) {
        this.timeout = (long) timeout;
    }

    /**
     * getState and getFailType both read the stored value.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getUptime() {
        return uptime;
    }

    /** Starts the record of the given ad position. */
    public void init(String positionId) {
        // Only positionId changes. All other fields keep their current values, so calling this on
        // a record in use does not reset it.
        this.positionId = positionId;
    }

    private String cardId;
    private String cardType;
    private String cardName;
    private String configSource;
    private String 娯戓戓戓戓咠咠洊娯;
    private String 洊洊娯洊娯;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setConfigSource(String configSource) {
        this.configSource = configSource;
    }

    public String 娯戓戓戓戓咠咠洊娯() {
        return 娯戓戓戓戓咠咠洊娯;
    }

    public String 洊洊娯洊娯() {
        return 洊洊娯洊娯;
    }

    /**
     * Returns adSource, the same field getAdSource returns.
     */
    public String getAdSourceId() {
        return adSource;
    }

    /**
     * Returns adPosName, which setAdPosName writes and fromBean fills from the bean.
     */
    public String getAdPosition() {
        return adPosName;
    }

    /**
     * Returns sourceType, the same field getSourceType returns.
     */
    public String getAdSourceType() {
        return sourceType;
    }

    /**
     * Returns platform, the same field getPlatform returns.
     */
    public String getAdPlatform() {
        return platform;
    }

    /**
     * Returns mediationName, the same field getMediationName returns.
     */
    public String getMediationPlatform() {
        return mediationName;
    }

    /**
     * Returns adNetwork, the same field getAdNetwork returns.
     */
    public String getNetworkName() {
        return adNetwork;
    }

    /**
     * Returns loadStartTime, the same field getLoadStartTime returns.
     */
    public long getRequestTime() {
        return loadStartTime;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns resolvedResult, which setResolvedResult writes.
     */
    public int getShowType() {
        return resolvedResult;
    }

    /**
     * Returns state, which starts at -1 until setState runs.
     */
    public int getFailType() {
        return state;
    }

    /**
     * The parameter shadows the state field, so the result is the decimal text of the argument,
     * not of the field. For example, 3 gives "3".
     */
    public String getStatusText(int state) {
        return String.valueOf(state);
    }

    /**
     * Returns resultCode, which setResultCode writes.
     */
    public int getLoadType() {
        return resultCode;
    }

    /**
     * Returns strategyType, which setStrategyType writes.
     */
    public int getRequestMode() {
        return strategyType;
    }

    /**
     * Returns chainCode, which setChainCode writes.
     */
    public int getLoadStatus() {
        return chainCode;
    }

    /**
     * Returns message, the same field getMessage returns.
     */
    public String getFailReason() {
        return message;
    }

    /**
     * Returns the int errorCode as text. It is "0" until setErrorCode runs, and 404 would give
     * "404".
     */
    public String getErrorCode() {
        return String.valueOf(errorCode);
    }

    /**
     * Returns retryCount3, the same field getRetryCount3 returns.
     */
    public int getErrorCount() {
        return retryCount3;
    }

    /**
     * Returns extraInfo, the same field getExtraInfo returns.
     */
    public String getErrorMessage() {
        return extraInfo;
    }

    /**
     * Returns the value setTimeout(double) truncated to a long.
     */
    public long getTimeout() {
        return timeout;
    }
}

package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Record with many fields whose hashCode folds the parent hash and every getter's value into one
 * int, in a fixed order.
 */
public class AdInfo2 extends BaseRecord {
    /**
     * Both keys are resolved once, when the class is initialized, and then shared by every
     * instance.
     */
    public static final String FIRST_KEY = Strings.decrypt("XgVK");
    public static final String PARAM_NAME_B = Strings.decrypt("TgVa");


    /**
     * Several of these constants share a value (2 appears three times, for example), so comparing
     * an int against them cannot tell the names apart.
     */
    public static final int KIND_ONE = 1;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    public static final int KIND_ZERO = 0;
    public static final int KIND_MINUS_ONE = -1;
    public static final int KIND_TWO_B = 2;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_THREE = 3;

    public static final int LEVEL_ONE = 1;

    public static final int KIND_FOUR_B = 4;
    public static final int KIND_ONE_C = 1;
    public static final int KIND_THREE_C = 3;
    public static final int KIND_ZERO_B = 0;
    public static final int KIND_TWO_C = 2;
    public static final int KIND_FOUR_C = 4;
    private boolean enabled;
    private String apiKey;
    private List<String> entries;
    private String baseUrl;
    private String defaultValue;
    private boolean active;
    private int retryCount;
    private String prefix;
    private String suffix;
    private int timeoutMs;
    private String endpoint;
    private long startTime;
    private double weight;
    private String region;
    private String userId;
    private long startUptime;
    private String accountId;
    private boolean visible;
    private long lastUpdated;
    private int versionCode;
    private int maxRetries;
    private String description;
    private String summary;
    private String checksum;
    private String path;
    private int code;
    private String country;
    private String addressLine1;
    private Double threshold;
    private long timestamp;
    private String addressLine2;
    private long duration;
    private boolean verified;
    private String address;
    private String destination;
    private String label;
    private Boolean cached;
    private int position;
    private double maxScore;
    private String locality;
    private Boolean dirty;
    private String administrativeArea;
    private boolean stale;
    private String languageCode;
    private int priority;
    private String postalCode;
    private String title;
    private String contactName;
    private int delaySeconds;
    private List<String> items;
    private String phoneNumber;
    private String note;
    private String helpText;
    private double boost;
    private int count;
    private String tag;
    private String uuid;
    private String name;
    private JSONObject metadata;
    private String category;
    private long expireTime;
    private String source;
    private String format;
    private int limit;
    private String status;
    private Long sizeBytes;
    private String channel;
    private String token;
    private String host;
    private String url;
    private String version;
    private String extra;

    /**
     * The order of the terms is part of the result: moving or dropping any getter changes every
     * hash produced. Each step is result * 59 + term, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        // Taken before the first getter call, so the elapsed time below covers the whole
        // computation.
        long timestampS3 = System.currentTimeMillis();
        // The parent's hash seeds the chain, so parent state changes this value too.
        int result = super.hashCode() * 59 + getLimit2();
        long lastModified = getLastModified();
        // A long is folded into an int by XOR-ing its high and low halves. For example,
        // 0x0000000100000002 gives 1 ^ 2 = 3, and any value below 2^32 passes through unchanged.
        result = (((((result * 59 + (int) (lastModified ^ lastModified >>> 32)) * 59 + getPosition()) * 59
                + getVersionCode()) * 59 + getRetryCount3()) * 59 + getCode()) * 59 + getStatusCode();
        // Doubles are hashed through their bit pattern, so 0.0 and -0.0 give different terms,
        // while every NaN maps to the same canonical bits and the same term.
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
        result = ((((((result * 59 + (int) (scoreBits ^ scoreBits >>> 32)) * 59
                + (int) (ratio2Bits ^ ratio2Bits >>> 32)) * 59 + getRetryCount2()) * 59
                + getMaxSize()) * 59 + getSortOrder()) * 59 + getIndex()) * 59
                + getDepth();
        long weightBits = Double.doubleToLongBits(getWeight());
        result = (result * 59 + (int) (weightBits ^ weightBits >>> 32)) * 59 + getPriority();
        // From here on, boxed and reference values add 43 when null. A null Boolean therefore
        // hashes differently from false (1237) and from true (1231), and a null Long differs from
        // 0L, whose hash is 0.
        Long sizeBytes = getSizeBytes();
        // A non-null Long adds the same folded halves used for the primitive longs above.
        result = result * 59 + (sizeBytes == null ? 43 : sizeBytes.hashCode());
        Double score3 = getScore3();
        // A non-null Double hashes through doubleToLongBits, so the sign-of-zero and NaN rules
        // above apply here too.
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
        // Strings add String.hashCode, which depends only on their characters. An empty string
        // adds 0, which differs from the 43 added for null.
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
        JSONObject metadata = getMetadata();
        result = result * 59 + (metadata == null ? 43 : metadata.hashCode());
        String path2 = getPath2();
        result = result * 59 + (path2 == null ? 43 : path2.hashCode());
        String payload = getPayload();
        result = result * 59 + (payload == null ? 43 : payload.hashCode());
        String description2 = getDescription2();
        result = result * 59 + (description2 == null ? 43 : description2.hashCode());
        String cacheKey = getCacheKey();
        result = result * 59 + (cacheKey == null ? 43 : cacheKey.hashCode());
        // List hashes depend on element order and on duplicates: ["a","b"] and ["b","a"] give
        // different terms. An empty list adds 1, not 43.
        List<String> entries = getEntries();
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
        // The condition is inverted, but null still adds 43, matching the other fields.
        result = result * 59 + (note != null ? note.hashCode() : 43);
        // Reports the computation time only when it exceeds the threshold
        long timeElapsedS = System.currentTimeMillis() - timestampS3;
        // The message is printed only when the elapsed time exceeds this constant. Otherwise the
        // timing has no effect on the returned hash.
        if (timeElapsedS > 1747991833887L) {
            System.out.println(timeElapsedS + "ms)");
        }
        // Negative results are normal here, because the chained multiplications overflow int.
        return result;
    }

}

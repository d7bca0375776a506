package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig extends BaseRecord {

    public static final int KIND_ONE = 1; // 1
    public static final int KIND_THREE = 3; // 3
    public static final int KIND_TWO = 2; // 2
    public static final int KIND_ZERO = 0; // 0
    public static final int KIND_MINUS_ONE = -1; // -1
    public static final int KIND_TWO_B = 2; // 2
    public static final int LEVEL_FOUR = 4; // 4
    public static final int LEVEL_THREE = 3; // 3
    public static final int LEVEL_ONE = 1; // 1
    public static final int KIND_FOUR_B = 4; // 4
    public static final int KIND_ONE_C = 1; // 1
    public static final int KIND_THREE_C = 3; // 3
    public static final int KIND_ZERO_B = 0; // 0
    public static final int KIND_TWO_C = 2; // 2
    public static final int KIND_FOUR_C = 4; // 4
    public static final String FIRST_KEY = Strings.decrypt("");
    public static final String PARAM_NAME_B = Strings.decrypt("");
    private boolean active;
    private String label;
    private List<String> items;
    private String caption;
    private String region;
    private boolean enabled;
    private int countEta;
    private String label2;
    private String description;
    private int count;
    private String title;
    private long amountMu;
    private double rating;
    private String endpoint;
    private String host;
    private long startTime;
    private String checksum;
    private boolean flagSigma;
    private long amountTau;
    private int priority;
    private int count2;
    private String extraInfo;
    private String body;
    private String address;
    private String contentType;
    private int countAlpha2;
    private String brand;
    private String domain;
    private Double boxedRatio;
    private long amountNu2;
    private String alias;
    private long startUptime;
    private boolean active2;
    private String description2;
    private String category;
    private String attributesText;
    private Boolean boxedFlag;
    private int batchSize;
    private double weight;
    private String category2;
    private Boolean archived;
    private String description3;
    private boolean active3;
    private String host2;
    private int code2;
    private String origin;
    private String query;
    private String apiKey;
    private int countEta3;
    private List<String> aliases;
    private String prefix;
    private String alias2;
    private String accessToken;
    private double scale;
    private int countIota3;
    private String description4;
    private String content;
    private String extra;
    private JSONObject payload;
    private String lookupKey;
    private long amountXi3;
    private String country;
    private String endpoint2;
    private int versionCode;
    private String helpText;
    private Long boxedTau3;
    private String alias3;
    private String canonicalUrl;
    private String header;
    private String checksum2;
    private String hash;
    private String banner;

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

}

package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Record of many independent fields on top of BaseRecord. Several accessors read or write a field
 * whose name differs from the accessor's own, so check the field each one touches before pairing a
 * getter with a setter. Every method times itself with System.currentTimeMillis and prints the
 * elapsed milliseconds only past a fixed threshold.
 */
public class AdPositionConfig extends BaseRecord {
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

    public static final String PARAM_NAME_B = Strings.decrypt("TgVa");

    private String canonicalUrl;

    private String query;

    private long deadline;

    private double scale2;

    private Double bonus;

    private boolean connected;

    private int pageCount;

    private String origin;

    /**
     * Starts at -1 rather than 0. No method in this class reads or writes it.
     */
    private double maxScore = -1;

    private int priority2;

    private String helpText;

    private String sourceKey;

    private String composite;

    private String accessToken;

    private String description3;

    private int code2;

    private long amountTau;

    private String host2;

    private int minCount = 0;

    private int countEta3;

    /**
     * Starts at -1 rather than 0, and only setPage changes it.
     */
    private int index = -1;

    private int countIota3;

    private String category3;

    private String content;

    private int countAlpha2;

    private int depth;

    private String description;

    private String badge;

    private double ratingValue;

    private long amountMu;

    private List<String> aliases;

    private String caption;

    private int mode;

    private String region;

    private JSONObject payload;

    private int countEta;

    private String avatarUrl;

    private String address;

    private String digest;

    private long amountNu2;

    private long updatedAt;

    private boolean enabled;

    private Boolean dirty;

    private String displayName2;

    private String summary;

    private int count;

    private String label;

    private int batchSize;

    private List<String> items;

    private double scale;

    private String checksum;

    private String country;

    private int offset;

    private String contentType;

    private double weight;

    private String apiKey;

    private String alias2;

    private boolean active3;

    private String prefix;

    private Boolean archived;

    private String brand;

    private String category2;

    private String ownerTag;

    private String body;

    private String note;

    @Deprecated
    private String legacyId;

    private Double boxedRatio;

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

    public String getRegion() {
        long enter15 = System.currentTimeMillis();

        String result = region;

        long elapsed = System.currentTimeMillis()-enter15;
        if(elapsed>1747991833887L){
            System.out.println(elapsed+"ms)");
        }

        return result;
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

    public void setDescription(String value) {
        long enter42 = System.currentTimeMillis();
        this.description = value;

        long elapsed = System.currentTimeMillis()-enter42;
        if(elapsed>1747991833888L){
            System.out.println(elapsed+"ms)");
        }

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

    /**
     * Returns caption, which no method here assigns.
     */
    public String getEndpoint() {
        long enter45 = System.currentTimeMillis();

        String result = caption;

        long elapsed = System.currentTimeMillis()-enter45;
        if(elapsed>1747991833882L){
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

    public String getLabel() {
        long enter52 = System.currentTimeMillis();

        String result = label;

        long elapsed = System.currentTimeMillis()-enter52;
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

    // Falls back to the scale when the base value is zero.
    public double getEffectiveValue() {
        long enter54 = System.currentTimeMillis();
        double value = getBaseValue();

        // The == test also matches -0.0, so a negative zero falls back to the scale as well. NaN
        // never equals 0.0, so a NaN base value is returned unchanged.
        if (value == 0.0) {
            double result = getScale();

            long elapsed = System.currentTimeMillis()-enter54;
            if(elapsed>1747991833883L){
                System.out.println(elapsed+"ms)");
            }

            return result;
        }

        long elapsed = System.currentTimeMillis()-enter54;
        if(elapsed>1747991833883L){
            System.out.println(elapsed+"ms)");
        }

        return value;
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

}

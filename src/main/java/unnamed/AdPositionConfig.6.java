package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Plain holder of ad position fields. Each accessor reads or writes one field, with no checks on
 * range or null.
 */
public class AdPositionConfig extends BaseRecord {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO2 = 2;
    public static final int KIND_THREE_C = 3;
    public static final int KIND_ZERO_B = 0;
    public static final int KIND_TWO_C = 2;
    public static final int KIND_FOUR_C = 4;

    private boolean active;
    private String hashValue;
    private String rawValue;
    private long timestamp;
    private String title;
    private boolean flagged;
    private long offsetMillis;
    private int level;
    private int code;
    private String hash;
    private String summary;
    private double ratio;
    private long startUptime;
    private boolean locked;
    private String mimeType;
    private String alias;
    /**
     * Starts as null, so it can hold three states: null, true or false.
     */
    private Boolean boxedFlag;
    private int depth;
    private double weight;
    private String key;
    private int index;
    private String composite;
    /**
     * Kept for older callers and read only through the deprecated getLegacyValue.
     */
    @Deprecated
    private String legacyId;
    private List<String> aliases;
    private int maxRetries;
    private String description2;
    private String extra;
    private String host;
    private JSONObject extraJson;
    private String extend;
    private long updateTime;
    private String source;
    private String type;
    private int count;
    private String label;
    private Long sizeBytes;
    private String endpoint;
    private double scale;
    private String cacheKey;
    private String checksum;
    private String header;
    private String tag;
    private String banner;
    private String content;
    private String displayName;
    private String description3;
    private long lastModified;
    private int retryCount;
    private String lastValue;
    private String brand;
    private String url;
    /**
     * A value of -1 marks these as not set. The getters return the sentinel unchanged, so callers
     * must check for it themselves.
     */
    private long baseTime = -1L;
    private double maxScore = -1.0;
    private double minScore = -1.0;
    private double threshold = -1.0;
    private int minCount = 0;
    /**
     * Until setMinCount or setMaxCount is called, the range minCount..maxCount spans every
     * non-negative int.
     */
    private int maxCount = Integer.MAX_VALUE;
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
    
    public int getIndex() {
        long st = System.currentTimeMillis();
        int result = index;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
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
    
    /**
     * May return null. Unboxing the result straight into a long would throw a
     * NullPointerException.
     */
    public Long getSizeBytes() {
        long st = System.currentTimeMillis();
        Long result = sizeBytes;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
        return result;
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
    
    public double getWeight2() {
        long st = System.currentTimeMillis();
        double result = weight;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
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
    
    public void setLabel(String label) {
        long st = System.currentTimeMillis();
        this.label = label;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
            System.out.println(execTime+"ms)");
        }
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
    
    public void setDisplayName(String displayName) {
        long st = System.currentTimeMillis();
        this.displayName = displayName;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833888L){
            System.out.println(execTime+"ms)");
        }
    }
    
    public String getDisplayName() {
        long st = System.currentTimeMillis();
        String result = displayName;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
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
    
    public int getCode() {
        long st = System.currentTimeMillis();
        int result = code;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833883L){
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
    
    public String getHost() {
        long st = System.currentTimeMillis();
        String result = host;
        long et = System.currentTimeMillis();
        long execTime = et - st;
        if(execTime>1747991833887L){
            System.out.println(execTime+"ms)");
        }
        return result;
    }
}

package unnamed;

import android.os.SystemClock;

import java.util.List;
import java.util.Map;

/**
 * A flat record of fields. Most methods here only read or write one field. The methods that work
 * something out are getElapsedUptime, getRemainingTime and serializeAttributes.
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * MODE_ALTERNATE and KIND_ONE share the value 1, so a stored int can't show which of the two
     * was meant.
     */
    public static final int MODE_ALTERNATE = 1;
    public static final int KIND_ONE = 1;
    /**
     * mode defaults to 0, so a fresh instance reads as MODE_NONE.
     */
    public static final int MODE_NONE = 0;

    private int count;
    private boolean enabled;
    private String url;
    private List<String> items;
    private String content;
    private String body;
    private boolean connected;
    private int maxSize;
    private String checksum;
    private String alias;
    private String banner;
    private int versionCode;
    private String header;
    private long loadTime;
    private double scaleFactor;
    private String contentType;
    private String host;
    private long expiryTime;
    private String summary;
    private boolean stale;
    private long timestamp;
    private int retryCount;
    private int offset;
    private String extraInfo;
    private String sourceName;
    private int sizeBytes;
    private String code;
    private String query;
    private String title;
    /**
     * This field and ratio, locked and dirtyFlag are boxed and stay null until set. Their setters
     * store null too, unlike the primitive fields, which always hold a number or boolean.
     */
    private Double scale;
    private int rank;
    private long size;
    /**
     * startUptime is measured against SystemClock.uptimeMillis. startTime and expiryTime are
     * compared only with each other, so the two pairs need not share a clock.
     */
    private long startUptime;
    private String scope;
    private String attributesText;
    private Boolean locked;
    private double weight;
    private Double ratio;
    private boolean active;
    private String displayName;
    private String region;
    private boolean visible;
    private int version;
    private List<String> tagList;
    private String cachedKey;
    private Boolean dirtyFlag;
    private String noteValue;
    private String description;
    private String cacheKey;
    private String origin;
    private String endpoint;
    private int priority;
    private String name;
    private long startTime;
    private int mode;
    private String domain;
    private String tag;
    private String label;
    private int index;
    private boolean verified;
    /**
     * These five fields start at -1 instead of the zero the other numeric fields get. A read
     * before any setter returns -1, so code comparing against 0 will see them as set.
     */
    private long lastModified = -1L;
    private double rating = -1.0;
    private double score = -1.0;
    private double threshold = -1.0;
    private int limit = -1;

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
}

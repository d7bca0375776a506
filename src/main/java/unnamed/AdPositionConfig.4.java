package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig extends BaseRecord {

    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO_ALSO = 2;
    public static final int KIND_ZERO = 0;
    public static final int KIND_MINUS_ONE = -1;
    public static final int LIMIT_THREE = 3;
    public static final int STATE_TWO = 2;

    private int mode;
    private List<String> items;
    private String description;
    private String region;
    private String country;
    private String category;
    private String source;
    private String platform;
    private int priority;
    private String brand;
    private String banner;
    private int maxCount;
    private String sourceName;
    private String pageUrl;
    private Double ratio;
    private int batchSize;
    private long lastSeen;
    private String path;
    private long startUptime;
    private boolean active;
    private String cacheKey;
    private String composite;
    private String digest;
    private int lineCount;
    private Boolean archived;
    private int versionCode;
    private String url;
    private Boolean cached;
    private String token;
    private String badge;
    private boolean visible;
    private String signature;
    private double rate;
    private int depth;
    private int code;
    private JSONObject payload;
    private long createdAt;
    private String hash;
    private int rank;
    private Long requestUptime;
    private String version;
    private String checksum;
    private String message;
    private String label;
    private String host;
    private String title;
    private long sizeBytes;
    private String pageTitle;
    private String owner;
    private boolean enabled;
    private String extraInfo;
    private double weight = -1.0;
    private double latency = -1.0;
    private double score = -1.0;
    private double threshold = -1.0;
    private int index = Integer.MAX_VALUE;
    private int secondaryIndex = -1;
    private Boolean overrideFlag = null;
    private boolean dirty = FeatureFlags.isEnabled();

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

    public void setDescription(String value) {
        long start = System.currentTimeMillis();
        description = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
            System.out.println(elapsed + "");
        }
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

    public void setHost(String value) {
        long start = System.currentTimeMillis();
        host = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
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

    public String getTitle() {
        long start = System.currentTimeMillis();
        String result = title;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
            System.out.println(elapsed + "");
        }
        return result;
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

    public void setRegion(String value) {
        long start = System.currentTimeMillis();
        region = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833888L) {
            System.out.println(elapsed + "");
        }
    }

    public int getIndex() {
        long start = System.currentTimeMillis();
        int result = index;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833887L) {
            System.out.println(elapsed + "");
        }
        return result;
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

    public void setPriority(int value) {
        long start = System.currentTimeMillis();
        priority = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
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

    public int getRank() {
        long start = System.currentTimeMillis();
        int result = rank;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833883L) {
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

    public void setWeight(double value) {
        long start = System.currentTimeMillis();
        weight = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833882L) {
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
}

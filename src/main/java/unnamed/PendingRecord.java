package unnamed;

/** An app that an ad asked to install, kept by PendingTaskCache (as JSON) until it is installed or a day has passed. */
public class PendingRecord {
    private static final long EXPIRY_MILLIS = 24 * 60 * 60 * 1000L;

    private String key;
    private long timestamp;
    private String sourceJson;

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSourceJson(String sourceJson) {
        this.sourceJson = sourceJson;
    }

    public String getSourceJson() {
        return sourceJson;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - timestamp > EXPIRY_MILLIS;
    }
}

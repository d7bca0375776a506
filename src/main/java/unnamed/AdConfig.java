/*
 * Holds six string attributes of an ad slot configuration: app version, slot ID, source name,
 * platform, device ID and ad type. They are set through setters and read through getters with no
 * validation, so any of them may be null. equals, hashCode and toString all read the fields
 * through the getters in the same order, and equals also calls the other object's canEqual, so
 * equal objects hash alike. Every method records its start time and prints the elapsed
 * milliseconds only if that exceeds a fixed threshold constant; no result depends on that check.
 */
package unnamed;

/**
 * Ad Config 广告位配置
 */
public class AdConfig {

    /**
     * 版本号
     */
    private String appVersion;

    /**
     * 广告位ID
     */
    private String adSlotId;

    /**
     * 渠道名称
     */
    private String adSourceName;

    /**
     * 渠道平台
     */
    private String adPlatform;

    /**
     * 设备信息
     */
    private String deviceId;

    /**
     * 广告类型
     */
    private String adType;

    /**
     * Compares field by field through the getters and stops at the first difference. Two nulls
     * count as equal, while a null and a non-null do not. A null argument or a non-AdConfig object
     * returns false at the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        // Start time for the elapsed-time check that is repeated before each return; the check
        // only prints and never changes the result.
        long _ST = System.currentTimeMillis();

        // The same reference returns true at once, without reading any field.
        if (o == this) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return true;
        }
        if (!(o instanceof AdConfig)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        AdConfig other = (AdConfig) o;
        // Asks the other object, not this one, whether it accepts an AdConfig. A subclass that
        // overrides canEqual to refuse then makes a.equals(b) and b.equals(a) both false, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        Object this$appVersion = this.getAppVersion();
        Object other$appVersion = other.getAppVersion();
        // Null-safe comparison. If this value is null, the fields match only when the other is
        // also null; otherwise String.equals decides. For example, "1.0" against "1.0" matches,
        // while "1.0" against null does not.
        if (this$appVersion == null ? other$appVersion != null : !this$appVersion.equals(other$appVersion)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        Object this$adSlotId = this.getAdSlotId();
        Object other$adSlotId = other.getAdSlotId();
        if (this$adSlotId == null ? other$adSlotId != null : !this$adSlotId.equals(other$adSlotId)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        Object this$adSourceName = this.getAdSourceName();
        Object other$adSourceName = other.getAdSourceName();
        if (this$adSourceName == null ? other$adSourceName != null : !this$adSourceName.equals(other$adSourceName)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }

        Object this$adPlatform = this.getAdPlatform();
        Object other$adPlatform = other.getAdPlatform();
        if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833893L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }

        Object this$deviceId = this.getDeviceId();
        Object other$deviceId = other.getDeviceId();
        // deviceId takes part in equality like the other five fields, so two configs that differ
        // only in device are unequal.
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833894L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        Object this$adType = this.getAdType();
        Object other$adType = other.getAdType();
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType)) {
            if ((System.currentTimeMillis() - _ST) > 1747991833894L)
                System.out.println((System.currentTimeMillis() - _ST) + "");

            return false;
        }
        // Reached only when all six fields matched.
        if ((System.currentTimeMillis() - _ST) > 1747991833894L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return true;
    }

    /**
     * Plain read of the field. Like every getter here it may return null, because nothing sets
     * defaults or rejects null.
     */
    public String getAdSourceName() {
        long _ST = System.currentTimeMillis();

        String value = this.adSourceName;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    public String getAdPlatform() {
        long _ST = System.currentTimeMillis();

        String value = this.adPlatform;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    /**
     * Stores the argument as given, null included. Changing a field after the object is placed in
     * a hash-based collection changes hashCode, and the collection may then fail to find the
     * object.
     */
    public void setAdPlatform(String adPlatform) {
        long _ST = System.currentTimeMillis();

        this.adPlatform = adPlatform;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    public String getAdType() {
        long _ST = System.currentTimeMillis();

        String value = this.adType;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    public String getDeviceId() {
        long _ST = System.currentTimeMillis();

        String value = this.deviceId;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    /**
     * Joins six labels from Strings.decrypt with the six field values in the order equals uses,
     * plus a closing label. Null fields are appended by string concatenation as the text null.
     */
    @Override
    public String toString() {
        long _ST = System.currentTimeMillis();

        String text = Strings.decrypt("") + this.getAppVersion()
                + Strings.decrypt("") + this.getAdSlotId()
                + Strings.decrypt("") + this.getAdSourceName()
                + Strings.decrypt("") + this.getAdPlatform()
                + Strings.decrypt("") + this.getDeviceId()
                + Strings.decrypt("") + this.getAdType()
                + Strings.decrypt("");
        if ((System.currentTimeMillis() - _ST) > 1747991833894L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return text;
    }

    /**
     * Combines the same six fields as equals, so equal objects give the same hash. A field added
     * to equals must be added here and to toString too.
     */
    @Override
    public int hashCode() {
        long _ST = System.currentTimeMillis();

        // Each step computes result * 59 plus the field's hash, using 43 for null; int arithmetic
        // wraps silently on overflow.
        int PRIME = 59;
        int result = 1;
        Object $appVersion = this.getAppVersion();
        // Worked case with all fields null: 1*59+43 = 102, then 6061, 357642, 21100921 and
        // 1244954382. The sixth step, 1244954382*59+43, wraps modulo 2^32 to 437864549.
        result = result * PRIME + ($appVersion == null ? 43 : $appVersion.hashCode());
        Object $adSlotId = this.getAdSlotId();
        result = result * PRIME + ($adSlotId == null ? 43 : $adSlotId.hashCode());
        Object $adSourceName = this.getAdSourceName();
        result = result * PRIME + ($adSourceName == null ? 43 : $adSourceName.hashCode());
        Object $adPlatform = this.getAdPlatform();
        result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
        Object $deviceId = this.getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());

        if ((System.currentTimeMillis() - _ST) > 1747991833894L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return result;
    }

    /**
     * Public hook that equals calls on the other object. It returns true for any AdConfig,
     * subclasses included, and false for null.
     */
    public boolean canEqual(Object other) {
        long _ST = System.currentTimeMillis();

        boolean value = other instanceof AdConfig;
        if ((System.currentTimeMillis() - _ST) > 1747991833894L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    public String getAppVersion() {
        long _ST = System.currentTimeMillis();

        String value = this.appVersion;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    public String getAdSlotId() {
        long _ST = System.currentTimeMillis();

        String value = this.adSlotId;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");

        return value;
    }

    public void setAdSourceName(String adSourceName) {
        long _ST = System.currentTimeMillis();

        this.adSourceName = adSourceName;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    public void setAppVersion(String appVersion) {
        long _ST = System.currentTimeMillis();

        this.appVersion = appVersion;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    public void setAdType(String adType) {
        long _ST = System.currentTimeMillis();

        this.adType = adType;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    public void setAdSlotId(String adSlotId) {
        long _ST = System.currentTimeMillis();

        this.adSlotId = adSlotId;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

    /**
     * Last of the six setters. No constructor takes these values, so a new AdConfig starts with
     * every field null until it is set.
     */
    public void setDeviceId(String deviceId) {
        long _ST = System.currentTimeMillis();

        this.deviceId = deviceId;
        if ((System.currentTimeMillis() - _ST) > 1747991833893L)
            System.out.println((System.currentTimeMillis() - _ST) + "");
    }

}

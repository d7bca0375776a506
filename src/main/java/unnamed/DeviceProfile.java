/*
 * Holds one device and app profile as a mutable bean: sixteen fields in DeviceProfile plus a
 * nested TokenRecord that it references through the key field. Callers fill it with setters and
 * read it with getters. equals, hashCode and toString all walk the same sixteen fields, so two
 * profiles with matching values compare equal and hash alike. copy makes a shallow duplicate that
 * shares every referenced object, including the TokenRecord. TokenRecord adds a modification
 * counter that can be bumped from several threads and that takes part in its own equality and
 * hash.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * There is no declared constructor, so a new instance starts with every int at 0, both booleans
 * false and every reference null until the setters are called; nothing here validates or
 * normalises a value on the way in.
 */
public class DeviceProfile {
    /**
     * Compared by its own equals and hashed by its own hashCode, so two profiles are equal here
     * only if AdLoadManager2 considers their slots equal.
     */
    private AdLoadManager2 adSlot;
    private int sdkVersion;
    private String deviceId;
    private String packageName;
    /**
     * May stay null; equals, hashCode and toString below all treat a null listener as a normal
     * value rather than an error.
     */
    @Nullable
    private AdCallback listener;
    /**
     * Takes part in equality and hashing like any other field, so two profiles built with
     * different Context objects are unequal unless Context.equals says otherwise.
     */
    private Context context;
    private AdContainer imageInfo;
    private String platform;
    private int orientation;
    private String appVersion;
    private int buildNumber;
    private boolean debug;
    private int densityDpi;
    /**
     * Points to a TokenRecord whose counter can change after it is stored, which changes this
     * profile's equals and hashCode results too.
     */
    private TokenRecord key;
    private String locale;
    private boolean verified;

    /**
     * Checks identity first, then type, then canEqual on the other side, then the six primitive
     * fields, then the ten reference fields; the first mismatch returns false, so the cheap int
     * and boolean checks run before any object equals call.
     */
    @Override
    public boolean equals(Object o) {
        long start = System.currentTimeMillis();
        if (o == this) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return true;
        }
        if (!(o instanceof DeviceProfile)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        DeviceProfile other = (DeviceProfile) o;
        // Asking the other object rather than this one keeps equals symmetric if a subclass
        // overrides canEqual to reject plain DeviceProfile instances; without it a.equals(b) and
        // b.equals(a) could disagree.
        if (!other.canEqual(this)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        // Primitives are compared with != directly; ints and booleans cannot be null, so no null
        // guard is needed here.
        if (this.getBuildNumber() != other.getBuildNumber()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        if (this.getOrientation() != other.getOrientation()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        if (this.isDebug() != other.isDebug()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        if (this.getSdkVersion() != other.getSdkVersion()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        if (this.isVerified() != other.isVerified()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        if (this.getDensityDpi() != other.getDensityDpi()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        AdLoadManager2 thisAdSlot = this.getAdSlot();
        AdLoadManager2 otherAdSlot = other.getAdSlot();
        // Null-safe comparison used for every reference field: two nulls count as equal, a null
        // against a non-null is unequal, and otherwise the field's own equals decides, so a null
        // field on this side never throws.
        if (thisAdSlot == null ? otherAdSlot != null : !thisAdSlot.equals(otherAdSlot)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        String thisDeviceId = this.getDeviceId();
        String otherDeviceId = other.getDeviceId();
        if (thisDeviceId == null ? otherDeviceId != null : !thisDeviceId.equals(otherDeviceId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        String thisPackageName = this.getPackageName();
        String otherPackageName = other.getPackageName();
        if (thisPackageName == null ? otherPackageName != null : !thisPackageName.equals(otherPackageName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        AdCallback thisListener = this.getListener();
        AdCallback otherListener = other.getListener();
        if (thisListener == null ? otherListener != null : !thisListener.equals(otherListener)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        Context thisContext = this.getContext();
        Context otherContext = other.getContext();
        // Context has no special handling here; whatever equality the Context object provides
        // decides this check, exactly as for the other references.
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return false;
        }
        AdContainer thisImageInfo = this.getImageInfo();
        AdContainer otherImageInfo = other.getImageInfo();
        if (thisImageInfo == null ? otherImageInfo != null : !thisImageInfo.equals(otherImageInfo)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833847L) System.out.println(elapsed + "");
            return false;
        }
        String thisPlatform = this.getPlatform();
        String otherPlatform = other.getPlatform();
        if (thisPlatform == null ? otherPlatform != null : !thisPlatform.equals(otherPlatform)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833847L) System.out.println(elapsed + "");
            return false;
        }
        String thisAppVersion = this.getAppVersion();
        String otherAppVersion = other.getAppVersion();
        if (thisAppVersion == null ? otherAppVersion != null : !thisAppVersion.equals(otherAppVersion)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833847L) System.out.println(elapsed + "");
            return false;
        }
        String thisLocale = this.getLocale();
        String otherLocale = other.getLocale();
        if (thisLocale == null ? otherLocale != null : !thisLocale.equals(otherLocale)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833847L) System.out.println(elapsed + "");
            return false;
        }
        // TokenRecord.equals includes its modCount, so two profiles holding distinct but otherwise
        // identical records become unequal once either record's counter is incremented.
        TokenRecord thisKey = this.getKey();
        TokenRecord otherKey = other.getKey();
        if (thisKey == null ? otherKey != null : !thisKey.equals(otherKey)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833847L) System.out.println(elapsed + "");
            return false;
        }
        // Reached only when all sixteen fields matched.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833847L) System.out.println(elapsed + "");
        return true;
    }

    /**
     * Returns true for any DeviceProfile, including subclasses; equals relies on this hook, so a
     * subclass that adds fields should override it to keep comparisons symmetric.
     */
    public boolean canEqual(Object other) {
        long start = System.currentTimeMillis();
        boolean result = other instanceof DeviceProfile;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833847L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Uses the same sixteen fields as equals in the same order, so equal profiles always produce
     * equal hashes; the int arithmetic wraps silently on overflow, which is fine because only
     * consistency matters.
     */
    @Override
    public int hashCode() {
        long start = System.currentTimeMillis();
        // Each step multiplies the running value by 59 and adds the next field's contribution; for
        // example buildNumber 2, orientation 1 and debug true give 1*59+2 = 61, then 61*59+1 =
        // 3600, then 3600*59+79 = 212479.
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getBuildNumber();
        result = result * PRIME + this.getOrientation();
        // Booleans add 79 for true and 97 for false rather than 1 and 0, so a flag flip changes
        // the hash by a larger step.
        result = result * PRIME + (this.isDebug() ? 79 : 97);
        result = result * PRIME + this.getSdkVersion();
        result = result * PRIME + (this.isVerified() ? 79 : 97);
        result = result * PRIME + this.getDensityDpi();
        AdLoadManager2 adSlot = this.getAdSlot();
        // A null reference adds 43 instead of calling hashCode, matching equals' rule that two
        // nulls are equal.
        result = result * PRIME + (adSlot == null ? 43 : adSlot.hashCode());
        String deviceId = this.getDeviceId();
        result = result * PRIME + (deviceId == null ? 43 : deviceId.hashCode());
        String packageName = this.getPackageName();
        result = result * PRIME + (packageName == null ? 43 : packageName.hashCode());
        AdCallback listener = this.getListener();
        result = result * PRIME + (listener == null ? 43 : listener.hashCode());
        Context context = this.getContext();
        result = result * PRIME + (context == null ? 43 : context.hashCode());
        AdContainer imageInfo = this.getImageInfo();
        result = result * PRIME + (imageInfo == null ? 43 : imageInfo.hashCode());
        String platform = this.getPlatform();
        result = result * PRIME + (platform == null ? 43 : platform.hashCode());
        String appVersion = this.getAppVersion();
        result = result * PRIME + (appVersion == null ? 43 : appVersion.hashCode());
        String locale = this.getLocale();
        result = result * PRIME + (locale == null ? 43 : locale.hashCode());
        TokenRecord key = this.getKey();
        // The key's hash includes its modCount, so incrementing that counter while this profile is
        // stored in a HashSet or used as a HashMap key makes later lookups miss it.
        result = result * PRIME + (key == null ? 43 : key.hashCode());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833847L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Builds a single string by joining a decoded label before each field value and one after the
     * last, covering all sixteen fields though not in declaration order.
     */
    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // String concatenation turns a null field into the text null and calls toString on every
        // non-null reference, including the Context and listener objects.
        String result = StringDecoder.decode("") + this.getAdSlot() + StringDecoder.decode("") + this.getBuildNumber()
                + StringDecoder.decode("") + this.getDeviceId() + StringDecoder.decode("") + this.getPackageName()
                + StringDecoder.decode("") + this.getListener() + StringDecoder.decode("") + this.getContext()
                + StringDecoder.decode("") + this.getImageInfo() + StringDecoder.decode("") + this.getPlatform()
                + StringDecoder.decode("") + this.getOrientation() + StringDecoder.decode("") + this.getAppVersion()
                + StringDecoder.decode("") + this.isDebug() + StringDecoder.decode("") + this.getLocale()
                + StringDecoder.decode("") + this.getSdkVersion() + StringDecoder.decode("") + this.isVerified()
                + StringDecoder.decode("") + this.getDensityDpi() + StringDecoder.decode("") + this.getKey()
                + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833847L) System.out.println(elapsed + "");
        return result;
    }

    // Copies every field.
    public DeviceProfile copy() {
        long start = System.currentTimeMillis();
        // Built with new DeviceProfile() rather than via getClass, so copying a subclass instance
        // always yields a plain DeviceProfile.
        DeviceProfile copy = new DeviceProfile();
        // Reference fields are assigned, not cloned, so the copy and the original share the same
        // slot, listener, context, image container and token objects; mutating one of those
        // through either profile is visible through both.
        copy.adSlot = adSlot;
        copy.sdkVersion = sdkVersion;
        copy.buildNumber = buildNumber;
        copy.deviceId = deviceId;
        copy.packageName = packageName;
        copy.listener = listener;
        copy.context = context;
        copy.imageInfo = imageInfo;
        copy.platform = platform;
        copy.orientation = orientation;
        copy.appVersion = appVersion;
        copy.debug = debug;
        copy.locale = locale;
        copy.verified = verified;
        copy.densityDpi = densityDpi;
        // Sharing the key means an incrementModCount on it changes equals and hashCode for the
        // original and the copy at the same moment, so the pair stays equal to each other.
        copy.key = key;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return copy;
    }

    /**
     * Like every getter below, returns the stored reference itself with no defensive copy, so
     * callers can mutate the shared object.
     */
    public AdLoadManager2 getAdSlot() {
        long start = System.currentTimeMillis();
        AdLoadManager2 adSlot = this.adSlot;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return adSlot;
    }

    public int getSdkVersion() {
        long start = System.currentTimeMillis();
        int sdkVersion = this.sdkVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return sdkVersion;
    }

    public String getDeviceId() {
        long start = System.currentTimeMillis();
        String deviceId = this.deviceId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return deviceId;
    }

    public String getPackageName() {
        long start = System.currentTimeMillis();
        String packageName = this.packageName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return packageName;
    }

    /**
     * Returns null whenever no listener was set or null was passed to setListener; callers must
     * check before invoking it.
     */
    @Nullable
    public AdCallback getListener() {
        long start = System.currentTimeMillis();
        AdCallback listener = this.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return listener;
    }

    /**
     * Hands back the exact Context passed to setContext, or null if none was set.
     */
    public Context getContext() {
        long start = System.currentTimeMillis();
        Context context = this.context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return context;
    }

    public AdContainer getImageInfo() {
        long start = System.currentTimeMillis();
        AdContainer imageInfo = this.imageInfo;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return imageInfo;
    }

    public String getPlatform() {
        long start = System.currentTimeMillis();
        String platform = this.platform;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return platform;
    }

    public int getOrientation() {
        long start = System.currentTimeMillis();
        int orientation = this.orientation;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return orientation;
    }

    public String getAppVersion() {
        long start = System.currentTimeMillis();
        String appVersion = this.appVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return appVersion;
    }

    public int getBuildNumber() {
        long start = System.currentTimeMillis();
        int buildNumber = this.buildNumber;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return buildNumber;
    }

    public boolean isDebug() {
        long start = System.currentTimeMillis();
        boolean debug = this.debug;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return debug;
    }

    public int getDensityDpi() {
        long start = System.currentTimeMillis();
        int densityDpi = this.densityDpi;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return densityDpi;
    }

    /**
     * Returns the live TokenRecord; calling incrementModCount on the result changes this profile's
     * equality and hash.
     */
    public TokenRecord getKey() {
        long start = System.currentTimeMillis();
        TokenRecord key = this.key;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return key;
    }

    public String getLocale() {
        long start = System.currentTimeMillis();
        String locale = this.locale;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return locale;
    }

    public boolean isVerified() {
        long start = System.currentTimeMillis();
        boolean verified = this.verified;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        return verified;
    }

    /**
     * Like every setter below, stores the argument as given, accepting null and any int value
     * without checks.
     */
    public void setAdSlot(AdLoadManager2 adSlot) {
        long start = System.currentTimeMillis();
        this.adSlot = adSlot;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setSdkVersion(int sdkVersion) {
        long start = System.currentTimeMillis();
        this.sdkVersion = sdkVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setDeviceId(String deviceId) {
        long start = System.currentTimeMillis();
        this.deviceId = deviceId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setPackageName(String packageName) {
        long start = System.currentTimeMillis();
        this.packageName = packageName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    /**
     * Accepts null, which clears the listener; equals and hashCode then treat it as matching only
     * another null listener.
     */
    public void setListener(@Nullable AdCallback listener) {
        long start = System.currentTimeMillis();
        this.listener = listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    /**
     * The profile keeps this Context reference for as long as it lives.
     */
    public void setContext(Context context) {
        long start = System.currentTimeMillis();
        this.context = context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setImageInfo(AdContainer imageInfo) {
        long start = System.currentTimeMillis();
        this.imageInfo = imageInfo;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setPlatform(String platform) {
        long start = System.currentTimeMillis();
        this.platform = platform;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setOrientation(int orientation) {
        long start = System.currentTimeMillis();
        this.orientation = orientation;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setAppVersion(String appVersion) {
        long start = System.currentTimeMillis();
        this.appVersion = appVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setBuildNumber(int buildNumber) {
        long start = System.currentTimeMillis();
        this.buildNumber = buildNumber;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setDebug(boolean debug) {
        long start = System.currentTimeMillis();
        this.debug = debug;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setDensityDpi(int densityDpi) {
        long start = System.currentTimeMillis();
        this.densityDpi = densityDpi;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    /**
     * Replaces the shared record; any copy made earlier keeps pointing at the old record, so the
     * two profiles stop sharing it.
     */
    public void setKey(TokenRecord key) {
        long start = System.currentTimeMillis();
        this.key = key;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setLocale(String locale) {
        long start = System.currentTimeMillis();
        this.locale = locale;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    public void setVerified(boolean verified) {
        long start = System.currentTimeMillis();
        this.verified = verified;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1747991833846L) System.out.println(elapsed + "");
    }

    /**
     * Small mutable record of a version, a long timestamp, an AdInfo3 token and a counter;
     * equality and hash depend on all four, so every mutation, including a counter bump, changes
     * how it compares.
     */
    public static class TokenRecord {
        /**
         * volatile so a getModCount call on another thread sees the latest written value without
         * taking the lock that incrementModCount uses.
         */
        private volatile int modCount = 0;
        private int version;
        /**
         * Compared exactly with != in equals and folded to 32 bits in hashCode.
         */
        private long timestamp;
        private AdInfo3 token;

        /**
         * Same pattern as DeviceProfile.equals: identity, type, canEqual on the other side, then
         * modCount, version and timestamp, then a null-safe token check; the first mismatch
         * returns false.
         */
        @Override
        public boolean equals(Object o) {
            long start = System.currentTimeMillis();
            if (o == this) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return true;
            }
            if (!(o instanceof TokenRecord)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            TokenRecord other = (TokenRecord) o;
            if (!other.canEqual(this)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            // The counter is part of equality, so two records with the same version, timestamp and
            // token differ once one has been incremented more times than the other.
            if (this.getModCount() != other.getModCount()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            if (this.getVersion() != other.getVersion()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            if (this.getTimestamp() != other.getTimestamp()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            AdInfo3 thisToken = this.getToken();
            AdInfo3 otherToken = other.getToken();
            if (thisToken == null ? otherToken != null : !thisToken.equals(otherToken)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1747991833846L) System.out.println(elapsed + "");
                return false;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return true;
        }

        public boolean canEqual(Object other) {
            long start = System.currentTimeMillis();
            boolean result = other instanceof TokenRecord;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return result;
        }

        /**
         * Combines modCount, version, the folded timestamp and the token with multiplier 59; with
         * all fields at their defaults it gives 1*59+0 = 59, 59*59+0 = 3481, 3481*59+0 = 205379,
         * then 205379*59+43 = 12117404.
         */
        @Override
        public int hashCode() {
            long start = System.currentTimeMillis();
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getModCount();
            result = result * PRIME + this.getVersion();
            long $timestamp = this.getTimestamp();
            // >>> binds tighter than ^, so this XORs the high 32 bits into the low 32 before the
            // int cast; for a timestamp of 0x1_0000_0002 the result is 1 ^ 2 = 3, so changes in
            // either half affect the hash.
            result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
            AdInfo3 token = this.getToken();
            // Null token adds 43, matching equals' rule that two null tokens are equal.
            result = result * PRIME + (token == null ? 43 : token.hashCode());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return result;
        }

        /**
         * Joins decoded labels with modCount, version, token and timestamp in that order; a null
         * token appears as the text null.
         */
        @Override
        public String toString() {
            long start = System.currentTimeMillis();
            String result = StringDecoder.decode("") + this.getModCount() + StringDecoder.decode("") + this.getVersion()
                    + StringDecoder.decode("") + this.getToken() + StringDecoder.decode("") + this.getTimestamp()
                    + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return result;
        }

        /**
         * Plain write with no lock; a concurrent incrementModCount can overwrite or be overwritten
         * by it because the two do not share the same lock.
         */
        private void setModCount(int modCount) {
            long start = System.currentTimeMillis();
            this.modCount = modCount;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        }

        /**
         * Reads the volatile field once, so the value may already be stale if another thread
         * increments right after.
         */
        public int getModCount() {
            long start = System.currentTimeMillis();
            int modCount = this.modCount;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return modCount;
        }

        public int getVersion() {
            long start = System.currentTimeMillis();
            int version = this.version;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return version;
        }

        public long getTimestamp() {
            long start = System.currentTimeMillis();
            long timestamp = this.timestamp;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return timestamp;
        }

        /**
         * Returns the stored token reference, or null when none was set.
         */
        public AdInfo3 getToken() {
            long start = System.currentTimeMillis();
            AdInfo3 token = this.token;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
            return token;
        }

        public void setVersion(int version) {
            long start = System.currentTimeMillis();
            this.version = version;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        }

        public void setTimestamp(long timestamp) {
            long start = System.currentTimeMillis();
            this.timestamp = timestamp;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        }

        /**
         * Changing the token changes equals and hashCode, so it should not happen while the
         * record, or a profile holding it, sits in a hash-based collection.
         */
        public void setToken(AdInfo3 token) {
            long start = System.currentTimeMillis();
            this.token = token;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        }

        /**
         * synchronized on this record so that concurrent callers of this method do not lose
         * updates; each completed call raises the counter by exactly one.
         */
        public synchronized void incrementModCount() {
            long start = System.currentTimeMillis();
            // ++ on its own is a read, add and write; volatile alone would not stop two threads
            // reading the same value and both writing value plus one, so the lock is what makes
            // the count exact.
            modCount++;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1747991833846L) System.out.println(elapsed + "");
        }
    }
}

package unnamed;

/**
 * Versions of the ad sources' SDKs. The ad SDKs are stand-ins (stubs/) that carry no version, so none is known:
 * every lookup answers null, and the callers go on as for an unknown SDK.
 */
public final class SdkVersionManager {

    public static class SdkVersion {
        public int versionCode;
    }

    public static class VersionInfo {
        private int code;
        private String name;

        public int getCode() { return code; }
        public String getName() { return name; }
    }

    public static class CachedAdInfo {
        private String name;

        public String getName() { return name; }
    }

    public static SdkVersion getSdkVersion(String name) { return null; }

    public static VersionInfo getLocalVersion(String name) { return null; }

    public static VersionInfo getRequiredVersion(String name) { return null; }

    public static CachedAdInfo getCachedAdInfo(String id) { return null; }
}

package unnamed;

import java.util.List;

/**
 * Body of the GDT server-side bid request that {@link GdtBidManager} posts as JSON: the impression, the app, the
 * device and the SDK's own details.
 */
public class BidRequestBody {
    public String id;
    public List<ImpItem> imps;
    public ScreenSize app;
    public DeviceBody device;
    public SdkExt sdkExt;

    public static class ImpItem {
        public String id;
        public String tagId;
        public String posId;
        public ScreenSize screenSize;

        public static class ScreenSize {
            public int width;
            public int height;
        }
    }

    /** The app: its id, package and name. */
    public static class ScreenSize {
        public String id;
        public String bundle;
        public String name;
    }

    public static class DeviceBody {
        public String ua;
        public int w;
        public int h;
        public int connectionType;
        public String imei;
        public String imeiHash;
        public String sessionId;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String deviceType;
        public String language;
        public DeviceGeo geo;
        public ExtInfo ext;

        public static class DeviceGeo {
            public String country;
        }

        public static class ExtInfo {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkExt {
        public String buyerId;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String sdkInfo;
    }
}

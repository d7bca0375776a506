/*
 * Gathers an app's fixed build identity as compile-time constants, next to public instance fields
 * that describe one config entry. The constants cover the package, flavor, build type, version
 * name and codes, channel and keys. The entry fields hold text, links, display flags, an expiry
 * time and string lists.
 */
package unnamed;

import java.util.List;

/** The app's build constants, and the SDK's app config from its server (ConfigParser fills it). */
public class AppConfig2 extends CommonConfig {
    /**
     * These instance fields are public and have no accessors; they start as null, false or 0, and
     * any code in the package can overwrite them.
     */
    public String id, value, title, description, content, url, imageUrl, buttonText, extra, extra2;
    public boolean showAgain, forced, closable;
    public long expireTime;
    public List<String> tags, allowedPlugins;
    public static final String agreementUrl = "";
    public static final String aboutUrl = "";
    public static final String apiHost = "";
    public static final String tokenSuffix = "";
    /**
     * Static final Strings and primitives set from literals are inlined into every class that
     * reads them, so changing one here requires recompiling those classes as well.
     */
    public static final String versionCode="1010167";
    public static final String cdnHost="";
    public static final String packageName="com.wallpaper.tactile";
    public static final String privacyUrl="";
    public static final String appSubId="YOUR_APP_SUB_ID";
    public static final String buildType = "release";
    public static final String flavorName = "chuganwallpaper";
    public static final String supportUrl="";
    public static final String signatureHash="YOUR_SIGNATURE_HASH";
    public static final String versionName="1.6.3";
    public static final boolean debugEnabled=false;
    public static final int buildNumber = 163;
    public static final String channelId="46";
    public static final String wechatAppId="YOUR_WECHAT_APP_ID";
    public static final String analyticsKey="YOUR_ANALYTICS_KEY";
    public static final String contactEmail="";
    public static final String appCode="YOUR_APP_CODE";
    public static final String termsUrl="";
    public static final String tokenPrefix="";
    public static final String bannerText="";
}

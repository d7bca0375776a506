/*
 * Static helpers that each build a text payload from device details and configuration values and
 * pass it, with the given Context, to IntentExtras.launch; openAppSettings instead opens the app's
 * system details screen through AppUtils. Most of them fetch AppConfig from ServiceLocator for the
 * core version plus a channel id, override value or device id, and join the pieces with text
 * returned by StringConstants.decode. Each method times itself with System.currentTimeMillis and
 * prints the elapsed milliseconds only when they exceed a fixed constant. No state is kept between
 * calls, so the methods can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class StatsReporter2 {


    /**
     * The payload is the device info, core version and channel id, joined by decoded pieces and
     * wrapped in a decoded prefix and suffix before launch.
     */
    public static void reportCoreInfo(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String coreVersion = appConfig.getCoreVersion();
        String channelVersion = appConfig.getChannelId();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + coreVersion + StringConstants.decode("") + channelVersion;
        IntentExtras.launch(context, StringConstants.decode("") + deviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        // The elapsed time goes to standard output only when the difference is greater than the
        // constant.
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Sends the same payload as reportCoreInfo unless AppConfig supplies a non-empty device info
     * override, which replaces the whole built string.
     */
    public static void reportWithDeviceOverride(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String coreVersion = appConfig.getCoreVersion();
        String channelVersion = appConfig.getChannelId();
        String overrideDeviceInfo = appConfig.getDeviceInfoOverride();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + coreVersion + StringConstants.decode("") + channelVersion;
        // TextUtils.isEmpty treats null and "" alike, so a missing override falls back to the
        // built string instead of concatenating "null".
        if (TextUtils.isEmpty(overrideDeviceInfo)) {
            overrideDeviceInfo = deviceInfo;
        }
        IntentExtras.launch(context, StringConstants.decode("") + overrideDeviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * The smallest payload: only DeviceInfoUtils output wrapped in decoded text, with no AppConfig
     * lookup.
     */
    public static void reportBasicInfo(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        IntentExtras.launch(context, StringConstants.decode("") + DeviceInfoUtils.getDeviceInfo() + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * The only method that takes no Context and doesn't go through IntentExtras; the elapsed-time
     * check still applies.
     */
    public static void openAppSettings() {
        long startTimeMillis = System.currentTimeMillis();
        AppUtils.launchAppDetailsSettings();
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Uses an encrypted device id where other methods put the channel id; when the id is empty,
     * encryption is skipped and an empty string takes its place in the payload.
     */
    public static void reportWithDeviceId(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String coreVersion = appConfig.getCoreVersion();
        String encryptedDeviceId = "";
        if (!TextUtils.isEmpty(appConfig.getDeviceId())) {
            try {
                encryptedDeviceId = CryptoUtil.encrypt(appConfig.getDeviceId());
            } catch (Exception e) {
                // Any exception from encryption is rethrown wrapped in a RuntimeException, after
                // the elapsed-time print, so callers see the failure rather than getting a payload
                // without the id.
                RuntimeException wrapped = new RuntimeException(e);
                long currTimeMillis = System.currentTimeMillis();
                // On this path and the normal exit below, the comparison uses a constant one
                // greater than in the other methods.
                if (currTimeMillis - startTimeMillis > 1747991836619L) {
                    System.out.println(currTimeMillis - startTimeMillis + "");
                }
                throw wrapped;
            }
        }
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + coreVersion + StringConstants.decode("") + encryptedDeviceId;
        IntentExtras.launch(context, StringConstants.decode("") + deviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836619L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Appends one decoded piece to the device info before wrapping; there is no AppConfig lookup.
     */
    public static void reportPrefixInfo(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("");
        IntentExtras.launch(context, StringConstants.decode("") + deviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Builds the same payload shape as reportCoreInfo: device info, core version and channel id.
     */
    public static void reportSessionInfo(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String appVersion = appConfig.getCoreVersion();
        String channelId = appConfig.getChannelId();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + appVersion + StringConstants.decode("") + channelId;
        IntentExtras.launch(context, StringConstants.decode("") + deviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Works like reportWithDeviceOverride but reads getOverrideValue; the default string is built
     * even when a non-empty override replaces it.
     */
    public static void reportWithOverrideKey(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String coreVersion = appConfig.getCoreVersion();
        String channelId = appConfig.getChannelId();
        String overrideValue = appConfig.getOverrideValue();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + coreVersion + StringConstants.decode("") + channelId;
        if (TextUtils.isEmpty(overrideValue)) {
            overrideValue = deviceInfo;
        }
        IntentExtras.launch(context, StringConstants.decode("") + overrideValue + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }


    /**
     * Composes the same fields in the same order as reportCoreInfo and reportSessionInfo.
     */
    public static void reportDefaultInfo(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        String version1 = appConfig.getCoreVersion();
        String version2 = appConfig.getChannelId();
        String deviceInfo = DeviceInfoUtils.getDeviceInfo() + StringConstants.decode("") + version1 + StringConstants.decode("") + version2;
        IntentExtras.launch(context, StringConstants.decode("") + deviceInfo + StringConstants.decode(""));
        long currTimeMillis = System.currentTimeMillis();
        if (currTimeMillis - startTimeMillis > 1747991836618L) {
            System.out.println(currTimeMillis - startTimeMillis + "");
        }
    }
}

package com.pipi.wallpaper.base;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Facts about this device that the app reports with its requests and puts in file names.
 * Callers use both the getter and the bare name of each value.
 */
public final class DeviceInformation {

    public static final DeviceInformation instance = new DeviceInformation();

    private DeviceInformation() {
    }

    /** A stable id for this install on this device. */
    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static String deviceId() {
        return getDeviceId();
    }

    public String deviceCode() {
        return getDeviceId();
    }

    public static String getAndroidId() {
        return DeviceUtils.getAndroidID();
    }

    public static String getModel() {
        return DeviceUtils.getModel();
    }

    public static String model() {
        return getModel();
    }

    public static String brand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return DeviceUtils.getSDKVersionName();
    }

    public static String osVersion() {
        return getOsVersion();
    }

    /** Width x height of the screen in pixels, e.g. 1080x2400. */
    public static String getScreenSize() {
        return ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
    }

    public static String screenSize() {
        return getScreenSize();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String language() {
        return getLanguage();
    }

    /** WIFI, ETHERNET, 5G, 4G, 3G, 2G, UNKNOWN or NO. */
    public static String getNetworkType() {
        return NetworkUtils.getNetworkType().name().replace("NETWORK_", "");
    }

    public static String networkType() {
        return getNetworkType();
    }

    /** The values above as one JSON object. */
    public static String getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", getDeviceId());
            json.put("androidId", getAndroidId());
            json.put("brand", brand());
            json.put("model", getModel());
            json.put("osVersion", getOsVersion());
            json.put("screenSize", getScreenSize());
            json.put("language", getLanguage());
            json.put("networkType", getNetworkType());
        } catch (JSONException e) {
            // put() only fails for non-finite numbers; every value here is a string.
        }
        return json.toString();
    }
}

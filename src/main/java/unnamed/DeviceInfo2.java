package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {

    private static String cachedImei = null;

    private static String cachedSimOperator = null;

    @SuppressWarnings("unused")
    public static boolean isAdbEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            boolean adbEnabled = android.provider.Settings.Secure.getInt(
                    context.getContentResolver(), unnamed.Strings.decrypt(""), 0) != 0;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return adbEnabled;
        } catch (Throwable e) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return false;
        }
    }

    @SuppressWarnings("unused")
    public static boolean isDevelopmentEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            boolean devEnabled = android.provider.Settings.Secure.getInt(
                    context.getContentResolver(), unnamed.Strings.decrypt(""), 0) != 0;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return devEnabled;
        } catch (Throwable e) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return false;
        }
    }

    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedFirstInstallTime > 0) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedFirstInstallTime;
        }
        PackageManager pckManager = context.getPackageManager();
        PackageInfo packageInfo;
        long firstInstallTime = 0;
        try {
            packageInfo = pckManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        cachedFirstInstallTime = firstInstallTime;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return cachedFirstInstallTime;
    }

    public static String getStoredValue(Context context, String KEY_DEVICE_ID) {
        long startTime = System.currentTimeMillis();
        String deviceId = ValueReader.readFirst(context, KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return deviceId;
        }
        String string = ValueReader.readSecond(context, KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(string)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return string;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return "";
    }

    private static String getShellOutput() {
        long startTime = System.currentTimeMillis();
        Process process = null;
        LineNumberReader lnr = null;
        try {
            String strCmd = unnamed.Strings.decrypt("");
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(strCmd);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = lnr.readLine();
                if (line != null) {
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1747991837855L) {
                        System.out.println(cost+"");
                    }
                    return line.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return null;
    }

    public static boolean isSignatureValid() {
        long startTime = System.currentTimeMillis();
        boolean checked = checkSignature(true);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return checked;
    }

    public static String setSystemUserAgent(String systemUserAgent2) {
        long startTime = System.currentTimeMillis();
        systemUserAgent = systemUserAgent2;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return systemUserAgent;
    }

    public static boolean checkSignature(boolean testSignature) {
        long startTime = System.currentTimeMillis();
        Application application = ServiceLocator.get(AppConfig.class).getApplication();
        String deviceId;
        if (application == null) {
            deviceId = "";
        } else {
            deviceId = DeviceInfoUtils.resolveDeviceId(application);
        }
        if (TextUtils.isEmpty(deviceId)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return false;
        }
        // An even character code on the last position inverts the flag
        char char_ = deviceId.charAt(deviceId.length() - 1);
        if (char_ % 2 != 1) {
            testSignature = !testSignature;
        }
        AdLogger.e(null, unnamed.Strings.decrypt("") + char_ + unnamed.Strings.decrypt(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return testSignature;
    }


    public static String getCountryCode(Context context) {
        long startTime = System.currentTimeMillis();
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(unnamed.Strings.decrypt(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {}
        if (countryCode == null || countryCode.equals("")) {
            countryCode = java.util.Locale.getDefault().getCountry().toLowerCase();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return countryCode;
    }

    public static final boolean isKitKatOrLater = (android.os.Build.VERSION.SDK_INT >= 19);

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedImei != null) {
            if (!TextUtils.isEmpty(cachedImei)) {
                AdLogger.i(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt("") + cachedImei);
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedImei;
        }
        String deviceId = null;
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = ""; // Android 10及以上版本返回空字符串
        } else if (!appConfig.isImeiDisabled()
                && ContextCompat.checkSelfPermission(context, unnamed.Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(unnamed.Strings.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = phoneMgr.getImei();
            } else {
                //noinspection deprecation
                deviceId = phoneMgr.getDeviceId();
            }
            if (deviceId == null) {
                cachedImei = "";
                AdLogger.w(unnamed.Strings.decrypt(""),
                        unnamed.Strings.decrypt(""));
            } else {
                AdLogger.i(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt("") + deviceId);
            }
        } else {
            AdLogger.w(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""));
        }
        cachedImei = deviceId;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return cachedImei;
    }

    public static String getImsi(Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            AdLogger.w(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""));
        } else if (ContextCompat.checkSelfPermission(context, unnamed.Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(unnamed.Strings.decrypt(""));
            String subscriberId = telephonyManager.getSubscriberId();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return subscriberId;
        }
        String imsi = unnamed.Strings.decrypt("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return imsi;
    }

    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return 0;
    }

    public static boolean isManufacturerMatch() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = unnamed.Strings.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean result = unnamed.Strings.decrypt("").equalsIgnoreCase(manufacturer);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return result;
    }

    public static boolean isManufacturerMatchAlt() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = unnamed.Strings.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean result = unnamed.Strings.decrypt("").equalsIgnoreCase(manufacturer);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return result;
    }

    private static String cachedMacAddress = null;

    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedMacAddress != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedMacAddress;
        }
        String macAddress;
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            macAddress = getShellOutput();
        } else {
            macAddress = getMacFromInterface();
        }
        boolean b = macAddress != null;
        if (b) {
            cachedMacAddress = macAddress;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return macAddress;
    }

    private static String getMacFromInterface() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()){
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface == null){
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1747991837855L) {
                        System.out.println(cost+"");
                    }
                    return "";
                }
                if (networkInterface.getName().equalsIgnoreCase(unnamed.Strings.decrypt(""))) {
                    byte[] addressBytes = networkInterface.getHardwareAddress();
                    if (addressBytes == null) {
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1747991837855L) {
                            System.out.println(cost+"");
                        }
                        return "";
                    }
                    StringBuilder addressSb = new StringBuilder();
                    for (Byte address : addressBytes) {
                        addressSb.append(String.format(unnamed.Strings.decrypt(""), address));
                    }

                    if (!TextUtils.isEmpty(addressSb)) {
                        addressSb.deleteCharAt(addressSb.length() - 1);
                    }
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1747991837855L) {
                        System.out.println(cost+"");
                    }
                    return addressSb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return "";
    }

    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(unnamed.Strings.decrypt(""));
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return null;
        }
        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return macAddress;
    }

    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);

        if (appConfig != null) {
            String overrideDeviceId = appConfig.getOverrideDeviceId();
            if (!TextUtils.isEmpty(overrideDeviceId)) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return overrideDeviceId;
            }
        }


        if (appConfig != null && appConfig.isDebug()) {
            String cached = getStoredValue(context, appConfig.getDeviceKey());
            if (!TextUtils.isEmpty(cached)) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return cached;
            }
            cached = ValueReader.readThird(context, appConfig.getDeviceKey());
            if (!TextUtils.isEmpty(cached)) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return cached;
            }
        }

        if (cachedSimOperator != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedSimOperator;
        }

        if (appConfig.isDisabledDeviceId()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return "";
        }
        String deviceId = getAndroidId(context);

        if (!TextUtils.isEmpty(deviceId)) {
            cachedSimOperator = deviceId;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        if(cachedSimOperator != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedSimOperator;
        }
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        if (appConfig.isDisabledDeviceId()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return "";
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), unnamed.Strings.decrypt(""));
            cachedSimOperator = androidId;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return androidId;
    }

    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String simOperator = unnamed.Strings.decrypt("");
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(unnamed.Strings.decrypt(""));
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {}
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return simOperator;
    }

    public static boolean isSimReady() {
        long startTime = System.currentTimeMillis();
        try {
            boolean simCardReady = PhoneUtils.isSimCardReady();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return simCardReady;
        } catch (Throwable e) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return true;
        }
    }

    public static String getLocaleString(Context context) {
        long startTime = System.currentTimeMillis();
        java.util.Locale mLocal = java.util.Locale.getDefault();

        String countryCode = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(unnamed.Strings.decrypt(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    countryCode = String.format(unnamed.Strings.decrypt(""), mLocal.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable ex) {}
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(unnamed.Strings.decrypt(""), mLocal.getLanguage().toLowerCase(), mLocal.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = unnamed.Strings.decrypt("");
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return countryCode;
    }

    @SuppressWarnings("unused")
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(unnamed.Strings.decrypt(""));
                if (connectMgr != null) {
                    NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        result = mNetworkInfo.isConnected();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return result;
    }

    @SuppressWarnings("unused")
    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(unnamed.Strings.decrypt(""));
                if (connectMgr != null) {
                    NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                    result = mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.getType() == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return result;
    }

    @SuppressWarnings("unused")
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String netType = "";
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(unnamed.Strings.decrypt(""));
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return netType;
            }
            int nType = mNetworkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = unnamed.Strings.decrypt("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int subType = mNetworkInfo.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = unnamed.Strings.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = unnamed.Strings.decrypt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = unnamed.Strings.decrypt("");
                        break;
                    default:
                        netType = unnamed.Strings.decrypt("");
                        break;
                }
            } else {
                netType = unnamed.Strings.decrypt("");
            }
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return netType;
    }

    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int cpuCount = Runtime.getRuntime().availableProcessors();

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return cpuCount;

    }

    @SuppressWarnings("unused")
    public static String getScreenResolution(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(unnamed.Strings.decrypt(""));

        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        String resolution = width + unnamed.Strings.decrypt("") + height;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return resolution;
    }

    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(unnamed.Strings.decrypt(""));
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(unnamed.Strings.decrypt(""));
        wm.getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return height;
    }

    @SuppressWarnings("unused")
    public static boolean isAppOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

                AppOpsManager appOpsManager = (AppOpsManager) context
                        .getSystemService(unnamed.Strings.decrypt(""));

                appOpsManager.checkOpNoThrow(unnamed.Strings.decrypt(""), applicationInfo.uid,
                        applicationInfo.packageName);

                int mode = appOpsManager.checkOpNoThrow(unnamed.Strings.decrypt(""), applicationInfo.uid,
                        applicationInfo.packageName);
                boolean result = mode == AppOpsManager.MODE_ALLOWED;
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return false;
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return true;
    }

    private static double[] cachedLocation = null;

    @SuppressWarnings({"unused", "MissingPermission"})
    public static double[] getLastLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedLocation != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedLocation;
        }
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, unnamed.Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, unnamed.Strings.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return null;
        }
        if (!isLocationEnabled(context)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return null;
        }
        final LocationManager locationManager = (LocationManager) context
                .getSystemService(unnamed.Strings.decrypt(""));
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location locationObj = locationManager.getLastKnownLocation(provider);
            if (locationObj == null) {
                continue;
            }
            if (bestLocation == null || locationObj.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = locationObj;
            }
        }
        if (bestLocation != null) {
            cachedLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return cachedLocation;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return null;
    }

    @SuppressWarnings("unused")
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(unnamed.Strings.decrypt(""));
        boolean gpsFlag = locationManager.isProviderEnabled(unnamed.Strings.decrypt(""));
        boolean networkFlag = locationManager.isProviderEnabled(unnamed.Strings.decrypt(""));
        boolean isLocationEnable = gpsFlag || networkFlag;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return isLocationEnable;
    }

    private static String systemUserAgent = null;

    @SuppressWarnings("unused")
    public static String getSystemUserAgent() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return systemUserAgent;
    }

    private static String webUserAgent = null;

    @SuppressWarnings("unused")
    public static String getWebUserAgent() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return webUserAgent;
    }

    public static String setWebUserAgent(String webUserAgent2) {
        long startTime = System.currentTimeMillis();
        webUserAgent = webUserAgent2;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return webUserAgent;
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static String getAppVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return versionName;
    }

    private static boolean userAgentInitialized = false;
    private static boolean largeScreenChecked = false;
    private static boolean largeScreenCached = false;
    private static long cachedFirstInstallTime = 0;

    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (userAgentInitialized) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return;
        }
        if (webUserAgent == null && systemUserAgent == null) {
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    try {
                        DeviceInfo2.setSystemUserAgent(System.getProperty(unnamed.Strings.decrypt("")));
                        DeviceInfo2.setWebUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1747991837855L) {
                        System.out.println(cost+"");
                    }
                }
            });
            userAgentInitialized = true;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return;
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
    }

    public static boolean isAudioRecording(final Context context) {
        long startTime = System.currentTimeMillis();
        try {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(unnamed.Strings.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1747991837855L) {
                    System.out.println(cost+"");
                }
                return !mAudioManager.getActiveRecordingConfigurations().isEmpty();
            }
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return false;
    }

    private static boolean isLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        boolean largeScreen = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return largeScreen;
    }

    public static boolean isLargeScreenCached(Context context) {
        long startTime = System.currentTimeMillis();
        if (largeScreenChecked) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1747991837855L) {
                System.out.println(cost+"");
            }
            return largeScreenCached;
        }
        largeScreenChecked = true;
        largeScreenCached = isLargeScreen(context);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1747991837855L) {
            System.out.println(cost+"");
        }
        return largeScreenCached;
    }

}

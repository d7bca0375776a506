/*
 * Builds a JSON description of the device and app, and returns constant strings chosen by a
 * configured mode. The mode getters read the mode from the AppConfig held by ServiceLocator and
 * return one of four strings from Strings.decrypt. buildDeviceInfo gathers identifiers and encodes
 * them through two cached encoders. It then adds build, package and config fields. putDeviceInfo
 * nests that result in a caller's object, and wrapObject adds one more envelope around it. Both
 * caches are static and shared by every caller, so later builds reuse earlier encodings.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils 
{
    /**
     * LEGACY_MODE and MODE_NONE both hold 0, so a mode of 0 takes the LEGACY_MODE branch in every
     * mode switch below.
     */
    @Deprecated
    public static final int LEGACY_MODE = 0;
    public static final int MODE_NONE = 0;
    /**
     * Maps each raw input to its CryptoUtil result. Entries are only added here, never removed, so
     * a key found by containsKey is still present for the following get.
     */
    private static final Map<String, String> cryptoCache = new ConcurrentHashMap<>();
    /**
     * Follows the same rule for Convert results. It is kept apart from cryptoCache because
     * buildDeviceInfo encodes the same id both ways.
     */
    private static final Map<String, String> convertCache = new ConcurrentHashMap<>();

    private static AppConfig getAppConfig() 
    {
        // Callers use this result without a null check, so an AppConfig must be registered before
        // any mode getter runs.
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        return appConfig;
    }

    @Nullable
    public static JSONObject extractDataObject(JSONObject json) 
    {
        // A null json gives null. optJSONObject also gives null when the key is absent or holds
        // something other than an object.
        return json == null ? null : json.optJSONObject(Strings.decrypt(""));
    }

    public static String getAppId() 
    {
        AppConfig config = getAppConfig();
        // Mode 0 takes the first branch and modes 2 and 3 take their own. Every other value,
        // including 1 and negatives, falls to the last branch. getMode is read once per test, so
        // up to three times per call.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static String buildSignedToken(String http_ts, String http_nonce, String body) 
    {
        // Joins the server URL, timestamp, nonce and body with no separators. For ts 100, nonce ab
        // and body {}, the text after the URL starts "100ab{}".
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getServerUrl()); // the server's host is a setting (ServerConfig)
        sb.append(http_ts);
        sb.append(http_nonce);
        sb.append(body);
        // The suffix depends on whether a marker already occurs anywhere in the joined text,
        // including inside the URL or the body.
        if (sb.indexOf(Strings.decrypt("")) == -1) 
            sb.append(Strings.decrypt(""));
        else 
            sb.append(Strings.decrypt(""));
        sb.append(Strings.decrypt(""));
        // The current time makes two calls with the same arguments return different strings.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /** The host of the SDK's web pages (StatsReporter2 opens them): the configured server. */
    public static String getDeviceInfo() {
        return ServerConfig.getServerUrl();
    }

    public static String getChannel() 
    {
        AppConfig config = getAppConfig();
        // Uses the same four-way mode dispatch as getAppId, with its own strings.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static String getDeviceId() 
    {
        AppConfig config = getAppConfig();
        // Uses the same dispatch; unlike resolveDeviceId, it reads nothing from the device.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    private static String encodeValue(String value) throws Exception 
    {
        // Takes the non-device-id path, so results come from CryptoUtil and are stored in
        // cryptoCache.
        return encodeCached(value, false);
    }

    // Results are cached per input; the flag selects Convert over CryptoUtil
    private static String encodeCached(String value, boolean isDeviceId) throws Exception 
    {
        // Null or empty input returns "" without calling either encoder or touching a cache.
        if (TextUtils.isEmpty(value)) return "";
        
        if (isDeviceId) 
        {
            if (convertCache.containsKey(value)) return convertCache.get(value);
            String result = Convert.convert(value);
            // Only non-empty results are stored, so an empty result is recomputed on the next
            // call. For example, the first call with "abc" encodes and stores the result, and the
            // second returns the stored value without calling Convert.
            if (!TextUtils.isEmpty(result)) convertCache.put(value, result);
            return result;
        } 
        else 
        {
            if (cryptoCache.containsKey(value)) return cryptoCache.get(value);
            String result = CryptoUtil.encrypt(value);
            if (!TextUtils.isEmpty(result)) cryptoCache.put(value, result);
            return result;
        }
    }

    public static String getOaid() 
    {
        AppConfig config = getAppConfig();
        // Uses the same mode dispatch; it returns a constant, not the OAID read by
        // resolveDeviceId.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static String getSessionId() 
    {
        AppConfig config = getAppConfig();
        // Uses the same mode dispatch with its own four strings.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static String resolveDeviceId(Context context) 
    {
        // The OAID from config wins. DeviceInfo2 is asked only when that OAID is null or empty,
        // the same fallback buildDeviceInfo uses when no fixed id is set.
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        String oaid = config.getOaid();
        if (TextUtils.isEmpty(oaid)) return DeviceInfo2.getDeviceId(context);
        return oaid;
    }

    public static String getUserToken() 
    {
        AppConfig config = getAppConfig();
        // Uses the same mode dispatch with its own four strings.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static JSONObject putDeviceInfo(JSONObject object, Context context) 
    {
        try 
        {
            // A JSONException here is printed and the object is still wrapped, so callers always
            // get a wrapper, possibly without the device entry.
            object.put(Strings.decrypt(""), buildDeviceInfo(context));
        } catch (JSONException e) 
        {
            e.printStackTrace();
        }
        // Returns the wrapper from wrapObject, with the passed-in object as its only child.
        return wrapObject(object);
    }

    public static JSONObject buildDeviceInfo(Context context) 
    {
        JSONObject object = new JSONObject();

        AppConfig config = ServiceLocator.getService(AppConfig.class);
        // Unlike config, this service is null-checked below, so a missing FrequencyConfig drops
        // only the user id field.
        FrequencyConfig frequencyConfig = ServiceLocator.getService(FrequencyConfig.class);

        try 
        {
            // With a null context no field is added and an empty object is returned.
            if (context != null) 
            {
                String did = "";
                // A fixed id replaces both the OAID and the DeviceInfo2 fallback.
                if (config.isFixedId()) did = Strings.decrypt("");
                else 
                {
                    did = config.getOaid();
                    if (TextUtils.isEmpty(did)) did = DeviceInfo2.getDeviceId(context);
                }

                // Each encoding sits in its own try, so a failing encoder drops only its own
                // fields. The same id is written twice, once through CryptoUtil and once through
                // Convert.
                try 
                {
                    String encodedDid = encodeValue(did);
                    object.put(Strings.decrypt(""), encodedDid);

                    String convertedDid = encodeCached(did, true);
                    object.put(Strings.decrypt(""), convertedDid);
                } catch (Exception e) 
                {
                    e.printStackTrace();
                }

                try 
                {
                    // An empty or null IMEI encodes to "" and is still written.
                    String encodedImei = encodeValue(DeviceInfo2.getImei(context));
                    object.put(Strings.decrypt(""), encodedImei);
                } catch (Exception e) 
                {
                    e.printStackTrace();
                }

                object.put(Strings.decrypt(""), Strings.decrypt(""));
                object.put(Strings.decrypt(""), config.getProductId());
                object.put(Strings.decrypt(""), config.getPlatform());
                object.put(Strings.decrypt(""), config.getSdkName());
                object.put(Strings.decrypt(""), config.getSdkVersionName());
                object.put(Strings.decrypt(""), config.getSDKVersionCode());
                object.put(Strings.decrypt(""), AppHelper.getVersionName(context, context.getPackageName()));
                object.put(Strings.decrypt(""), config.isDebug());
                object.put(Strings.decrypt(""), config.getExtra());

                try 
                {
                    String sensitiveId = config.getSensitiveId();
                    // The field is written only when a sensitive id exists, so otherwise its key
                    // is absent rather than empty.
                    if (!TextUtils.isEmpty(sensitiveId)) 
                    {
                        String encodedSensitiveId = encodeValue(sensitiveId);
                        object.put(Strings.decrypt(""), encodedSensitiveId);
                    }
                } catch (Exception e) 
                {
                    e.printStackTrace();
                }

                String urlParam = config.getUrlParam();
                // An empty url param is written as "". Otherwise URLEncoder uses the charset named
                // by Strings.decrypt, and an unknown charset ends in the
                // UnsupportedEncodingException catch.
                object.put(Strings.decrypt(""),
                        TextUtils.isEmpty(urlParam) ? "" : URLEncoder.encode(urlParam, Strings.decrypt("")));
                object.put(Strings.decrypt(""), Build.BRAND);
                object.put(Strings.decrypt(""), Build.MANUFACTURER);
                object.put(Strings.decrypt(""), Build.MODEL);
                object.put(Strings.decrypt(""), Build.VERSION.RELEASE);
                object.put(Strings.decrypt(""), context.getPackageName());
                if (!TextUtils.isEmpty(config.getOptionalTag())) 
                {
                    object.put(Strings.decrypt(""), config.getOptionalTag());
                }
                if (frequencyConfig != null) 
                {
                    UserInfo userInfo = frequencyConfig.getUserInfo();
                    if (userInfo != null) 
                    {
                        object.put(Strings.decrypt(""), userInfo.getUserId());
                    }
                }
                object.put(Strings.decrypt(""), config.getAdditionalInfo());
            }
        } catch (JSONException e) 
        {
            // These catches stop at the first failing put, so the returned object keeps only the
            // fields added before the failure.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) 
        {
            e.printStackTrace();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
        return object;
    }

    public static String getDeviceToken() 
    {
        AppConfig config = getAppConfig();
        // Uses the same mode dispatch with its own four strings.
        if (config.getMode() == LEGACY_MODE) 
            return Strings.decrypt("");
        else if (config.getMode() == 2) 
            return Strings.decrypt("");
        else if (config.getMode() == 3) 
            return Strings.decrypt("");
        else 
            return Strings.decrypt("");
    }

    public static JSONObject wrapObject(JSONObject object) 
    {
        JSONObject wrapper = new JSONObject();
        try 
        {
            // On success the caller's object becomes the only child of a new wrapper. If put
            // throws, the original object is returned unwrapped.
            wrapper.put(Strings.decrypt(""), object);
            object = wrapper;
        } catch (Exception e) 
        {
        }
        return object;
    }

    public static JSONObject wrapArray(JSONArray array) 
    {
        JSONObject object = new JSONObject();
        try 
        {
            // A put failure is swallowed, giving an empty object instead of one holding the array.
            object.put(Strings.decrypt(""), array);
        } catch (Exception e) 
        {
        }
        return object;
    }

}

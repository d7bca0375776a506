/*
 * Turns JSON objects and JSON text into config objects, with defaults for any key that is missing.
 * parseAppConfig and parseCommonConfig both start from fillCommonConfig, which sets the shared
 * fields and calls parseExtraInfo and parseStringList. parseAppConfig then adds its own fields on
 * top. parseStringLists parses a raw string into three filtered string lists. Every public parser
 * logs the finished object as JSON in debug builds and times its own run.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    /**
     * A null object still gives a new AppConfig2 with nothing filled in. Passing kit to
     * fillCommonConfig means AppConfig2 must be assignable to CommonConfig.
     */
    public static AppConfig2 parseAppConfig(JSONObject jsonObject) {
        long startaaaaaa = System.currentTimeMillis();
        AppConfig2 kit = new AppConfig2();
        if (jsonObject != null) {
            fillCommonConfig(kit, jsonObject);
            kit.enabled = jsonObject.optBoolean(StringDecoder.decode(""), false);
            kit.title = jsonObject.optString(StringDecoder.decode(""));
            kit.description = jsonObject.optString(StringDecoder.decode(""));
            kit.content = jsonObject.optString(StringDecoder.decode(""));
            kit.url = jsonObject.optString(StringDecoder.decode(""));
            kit.showAgain = jsonObject.optBoolean(StringDecoder.decode(""), false);
            kit.forced = jsonObject.optBoolean(StringDecoder.decode(""), false);
            // expireTime is only assigned when the key exists, so a missing key keeps the default
            // that AppConfig2 sets. A present but non-numeric value becomes 0.
            if (jsonObject.has(StringDecoder.decode(""))) {
                kit.expireTime = jsonObject.optLong(StringDecoder.decode(""), 0);
            }
            kit.closable = jsonObject.optBoolean(StringDecoder.decode(""), false);
            kit.imageUrl = jsonObject.optString(StringDecoder.decode(""));
            kit.buttonText = jsonObject.optString(StringDecoder.decode(""));
            kit.tags = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
            kit.extra = jsonObject.optString(StringDecoder.decode(""));
            kit.extra2 = jsonObject.optString(StringDecoder.decode(""));
        }
        if (AppFacade.isDebugBuild()) {
            // fastjson serializes the whole object for the log, at level 2, and only in debug
            // builds.
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(kit), 2);
        }
        // Elapsed milliseconds are printed to standard output only when they exceed this fixed
        // threshold. The same check closes every method here.
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833953L) {
            System.out.println(diff111 + "");
        }
        return kit;
    }

    private static List<String> parseStringList(JSONArray jsonArray) {
        long startaaaaaa = System.currentTimeMillis();
        List<String> result = new ArrayList();
        // A null or empty array gives an empty list, never null, so callers can iterate without a
        // null check.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.optString(i);
                // Empty entries are dropped, so ["a","","b"] yields ["a","b"].
                if (!TextUtils.isEmpty(str)) {
                    result.add(str);
                }
            }
        }
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833953L) {
            System.out.println(diff111 + "");
        }
        return result;
    }

    public static CommonConfig parseCommonConfig(JSONObject jsonObject) {
        long startaaaaaa = System.currentTimeMillis();
        CommonConfig commonConfig = new CommonConfig();
        // A null jsonObject makes fillCommonConfig return at once, so the result is a CommonConfig
        // with its default field values.
        fillCommonConfig(commonConfig, jsonObject);
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(commonConfig), 2);
        }
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833952L) {
            System.out.println(diff111 + "");
        }
        return commonConfig;
    }

    private static ExtraInfo parseExtraInfo(JSONObject extraInfo) {
        long startaaaaaa = System.currentTimeMillis();
        // Returns null rather than an empty ExtraInfo, so config.extraInfo stays null when the key
        // is absent or is not a JSON object.
        if (extraInfo == null) {
            long diff = System.currentTimeMillis() - startaaaaaa;
            if (diff > 1747991833953L) {
                System.out.println(diff + "");
            }
            return null;
        }
        ExtraInfo kit = new ExtraInfo();
        kit.enabled = extraInfo.optBoolean(StringDecoder.decode(""), false);
        // A missing key leaves enabled false and time 0.
        kit.time = extraInfo.optLong(StringDecoder.decode(""), 0L);
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833953L) {
            System.out.println(diff111 + "");
        }
        return kit;
    }

    public static UrlConfig parseStringLists(String config) {
        long startaaaaaa = System.currentTimeMillis();
        // Null or empty input returns null. Malformed JSON instead returns a non-null UrlConfig
        // whose lists were never assigned.
        if (TextUtils.isEmpty(config)) {
            long diff111 = System.currentTimeMillis() - startaaaaaa;
            if (diff111 > 1747991833952L) {
                System.out.println(diff111 + "");
            }
            return null;
        }
        UrlConfig config2 = new UrlConfig();
        try {
            // Only this constructor can throw here, because optJSONArray returns null instead of
            // throwing. So on a parse failure none of the three lists is set.
            JSONObject jsonObject = new JSONObject(config);
            config2.whiteList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
            config2.blackList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
            config2.redirectList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppFacade.isDebugBuild()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(config2), 2);
        }
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833952L) {
            System.out.println(diff111 + "");
        }
        return config2;
    }

    private static void fillCommonConfig(CommonConfig config, JSONObject json) {
        long startaaaaaa = System.currentTimeMillis();
        // A null json leaves config untouched, which is what lets both callers pass possibly-null
        // input.
        if (json == null) {
            long diff = System.currentTimeMillis() - startaaaaaa;
            if (diff > 1747991833952L) {
                System.out.println(diff + "");
            }
            return;
        }
        config.name = json.optString(StringDecoder.decode(""));
        // The defaults differ by field: visible falls back to true and level to 1. type, the other
        // flags and timeout fall back to 0 or false.
        config.visible = json.optBoolean(StringDecoder.decode(""), true);
        config.type = json.optInt(StringDecoder.decode(""), 0);
        config.level = json.optInt(StringDecoder.decode(""), 1);
        config.extraInfo = parseExtraInfo(json.optJSONObject(StringDecoder.decode("")));
        config.autoStart = json.optBoolean(StringDecoder.decode(""), false);
        config.channel = json.optString(StringDecoder.decode(""));
        config.testMode = json.optBoolean(StringDecoder.decode(""), false);
        // ids is always a list, possibly empty, because parseStringList never returns null.
        config.ids = parseStringList(json.optJSONArray(StringDecoder.decode("")));
        config.timeout = json.optLong(StringDecoder.decode(""), 0L);
        long diff111 = System.currentTimeMillis() - startaaaaaa;
        if (diff111 > 1747991833952L) {
            System.out.println(diff111 + "");
        }
    }
}

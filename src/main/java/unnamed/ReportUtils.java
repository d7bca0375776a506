/*
 * Builds JSON reports from the app token, channel id, version code, SDK level and app name, and
 * hands them to EventReporter2 through mergeData or logJson. Other helpers pick one of two ints by
 * mode, merge or copy JSON keys, and normalize the device manufacturer. Failures while filling
 * JSON are caught, and the work done before the failure is kept.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

//用来协助统计
public class ReportUtils {
    /**
     * A JSONException stops filling at the failing put, yet the partly filled object is still
     * merged.
     */
    public static void reportDeviceInfo() {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(Strings.decrypt(""), AppFacade.getToken());
            json.put(Strings.decrypt(""), AppFacade.getToken());
            json.put(Strings.decrypt(""), AppFacade.getChannelId());
            json.put(Strings.decrypt(""), AppFacade.getChannelId());
            json.put(Strings.decrypt(""), AppUtils.getAppVersionCode());
            json.put(Strings.decrypt(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.getInstance().mergeData(json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns ifNotZero when mode is 0 or 2, otherwise ifZero: pickByMode(2, 5, 9) is 9 and
     * pickByMode(1, 5, 9) is 5.
     */
    public static int pickByMode(int mode, int ifZero, int ifNotZero) {
        long startTime = System.currentTimeMillis();
        if (mode == 0 || mode == 2) {
            ifZero = ifNotZero;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
        return ifZero;
    }

    /**
     * Passes json unchanged to mergeData.
     */
    public static void sendReport(JSONObject json) {
        long startTime = System.currentTimeMillis();
        EventReporter2.getInstance().mergeData(json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same mode test as pickByMode but the opposite choice: selectIfNotMode(2, 5, 9) is 5 and
     * selectIfNotMode(1, 5, 9) is 9.
     */
    public static int selectIfNotMode(int mode, int ifZero, int ifNotZero) {
        long startTime = System.currentTimeMillis();
        boolean z = (mode == 0 || mode == 2) ? false : true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
        return z ? ifNotZero : ifZero;
    }

    /**
     * Unlike the device report, this goes through logJson, and because the call sits inside the
     * try, a failed put means nothing is sent.
     */
    public static void reportRuntimeInfo() {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(Strings.decrypt(""), AppFacade.getToken());
            json.put(Strings.decrypt(""), AppFacade.getChannelId());
            json.put(Strings.decrypt(""), AppHelper.getAppName(AppFacade.getAppContext()));
            EventReporter2.getInstance().logJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * For each source key, removes the first target key that matches it ignoring case, then puts
     * the source value under the source spelling: target {UserId:1} merged with {userid:2} becomes
     * {userid:2}. Empty keys skip the removal. Any exception silently ends the merge, and keys
     * already merged stay.
     */
    public static void mergeJsonIgnoreCase(JSONObject fromJSON, JSONObject toJSON) {
        long startTime = System.currentTimeMillis();
        try {
            Iterator<String> keys = fromJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Iterator<String> otherKeys = toJSON.keys();
                while (true) {
                    if (!otherKeys.hasNext()) {
                        break;
                    }
                    String otherKey = otherKeys.next();
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(otherKey.toLowerCase())) {
                        // Breaking right after remove means this iterator is never advanced over a
                        // target that has changed.
                        toJSON.remove(otherKey);
                        break;
                    }
                }
                toJSON.put(key, fromJSON.get(key));
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991834038L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Trims the manufacturer, or uses a fallback when it is null, then maps three names, matched
     * ignoring case, to replacement values. Any other brand, including an empty one, is returned
     * trimmed.
     */
    public static String getBrand() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        String brand = manufacturer == null ? Strings.decrypt("") : manufacturer.trim();
        try {
            if (!TextUtils.isEmpty(brand)) {
                if (Strings.decrypt("").equalsIgnoreCase(brand)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1747991834038L) {
                        System.out.println(elapsed + "");
                    }
                    return Strings.decrypt("");
                } else if (Strings.decrypt("").equalsIgnoreCase(brand)) {
                    long elapsed2 = System.currentTimeMillis() - startTime;
                    if (elapsed2 > 1747991834038L) {
                        System.out.println(elapsed2 + "");
                    }
                    return Strings.decrypt("");
                } else if (Strings.decrypt("").equalsIgnoreCase(brand)) {
                    long elapsed3 = System.currentTimeMillis() - startTime;
                    if (elapsed3 > 1747991834038L) {
                        System.out.println(elapsed3 + "");
                    }
                    return Strings.decrypt("");
                }
            }
        } catch (Exception e) {
        }
        long elapsed4 = System.currentTimeMillis() - startTime;
        if (elapsed4 > 1747991834038L) {
            System.out.println(elapsed4 + "");
        }
        return brand;
    }


    /**
     * Shallow copy: every source key is put into target, overwriting keys of the same name. A null
     * source returns at once; a failure stops copying at that key and keeps the earlier ones.
     */
    public static void copyJson(JSONObject source, JSONObject target) {
        long startTime = System.currentTimeMillis();
        if (source == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991834038L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        } catch (Exception e) {
        }
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1747991834038L) {
            System.out.println(elapsed2 + "");
        }
    }
}

/*
 * Collects analytics events as JSON objects and routes each through recordEvent, which either
 * hands it to the UrlDispatcher's saveEvent or holds it in an in-memory list while AppConfig
 * reports enabled. flushPending(false) later passes the held events back through recordEvent, then
 * tells StatCacheManager to flush. Ad lifecycle calls are not built here; they are forwarded
 * unchanged to the StatsReporter4 singleton. A one-shot label set through setPendingLabel is
 * attached to the next reportLabeled call and then cleared. Tracking URLs get two query parameters
 * and go to the UrlDispatcher, but only when their request time falls on the current day of the
 * year.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheReporter {
    /**
     * Static and volatile, so a label set from any thread is seen by the next reportLabeled call,
     * which consumes it and resets it to null.
     */
    private static volatile String pendingLabel;
    /**
     * Lazily created by getInstance; all shared state lives on this one instance.
     */
    private static CacheReporter instance;
    /**
     * Holds the application context rather than the caller's context, because the instance lives
     * for the life of the static field.
     */
    private Context appContext;
    /**
     * Built once in the constructor and reused both for storing events while reporting is off and
     * for sending tracking URLs.
     */
    private UrlDispatcher urlDispatcher;
    /**
     * Null until the first cached event; cacheEvent creates it, and flushPending empties it after
     * passing its events back through recordEvent.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Private, so getInstance is the only way to obtain a reporter.
     */
    private CacheReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.urlDispatcher = new UrlDispatcher(appContext);
    }

    public static void setPendingLabel(String label) {
        // Like every method here, it takes the clock before and after its work and prints the
        // difference only when that difference exceeds the fixed long threshold; this wrapper
        // never changes a result.
        long startTime = System.currentTimeMillis();
        pendingLabel = label;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Appends the event to the in-memory list, creating the list on first use; the params object
     * is stored by reference, so later changes by a caller show up in the cached event.
     */
    private void cacheEvent(String name, JSONObject params) {
        long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, params));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing reporter; it
     * only pairs an event name with its params, which may be null.
     */
    public class PendingEvent {
        public String name;
        public JSONObject params;

        public PendingEvent(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Returns originJson with a nested params object holding the given key and value; any failure
     * returns the input string unchanged.
     */
    public static String appendParams(String originJson, String key, String value) {
        long startTime = System.currentTimeMillis();
        String finalValue;
        try {
            // Throws on null or malformed input, which the catch below turns into a return of
            // originJson unchanged.
            JSONObject jsonObject = new JSONObject(originJson);
            JSONObject paramsObj = jsonObject.optJSONObject(StringDecoder.decrypt(""));
            // Reuses an existing nested object when present, so earlier entries under it survive;
            // only a missing or non-object entry is replaced with a new empty one.
            if (paramsObj == null) {
                paramsObj = new JSONObject();
                jsonObject.put(StringDecoder.decrypt(""), paramsObj);
            }
            paramsObj.put(StringDecoder.decrypt(""), key);
            paramsObj.put(StringDecoder.decrypt(""), value);
            finalValue = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return originJson;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
        return finalValue;
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each building one.
     * The context passed on later calls is ignored.
     */
    public static CacheReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (CacheReporter.class) {
                if (instance == null) {
                    instance = new CacheReporter(context);
                }
            }
        }
        CacheReporter reporter = instance;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
        return reporter;
    }

    // Compares only the day of the year, not the year itself.
    private boolean isSameDay(long dataTime) {
        // Uses default-zone Calendar instances; for example, a request time from the 40th day of
        // any year counts as today when today is also the 40th day.
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataTime);
        Calendar compare = Calendar.getInstance();
        boolean result = calendar.get(Calendar.DAY_OF_YEAR) == compare.get(Calendar.DAY_OF_YEAR);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Maps a network name to the enum by exact, case-sensitive equals against three fixed strings;
     * a null name matches none of them and falls through to the last branch.
     */
    private UROIAdEnum.ADN toAdNetwork(String adNetworkName) {
        long startTime = System.currentTimeMillis();
        if (StringDecoder.decrypt("").equals(adNetworkName)) {
            UROIAdEnum.ADN pangle = UROIAdEnum.ADN.bytedance_pangle;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return pangle;
        } else if (StringDecoder.decrypt("").equals(adNetworkName)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return gdt;
        } else if (StringDecoder.decrypt("").equals(adNetworkName)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return baidu;
        } else {
            UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return other;
        }
    }

    /**
     * Unlike the other report methods, this posts straight through AppConfig, so it skips the
     * enabled check and the pending list in recordEvent.
     */
    public void reportAppLaunch() {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            params.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if the puts above failed, so a partially filled params object can still be
        // posted.
        ServiceLocator.get(AppConfig.class).post(StringDecoder.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Mutates the caller's JSONObject by adding the event name to it; a null map is replaced with
     * a fresh object so the name is still sent.
     */
    public void reportEventWithParams(String eventName, JSONObject paramMap) {
        long startTime = System.currentTimeMillis();
        try {
            if (paramMap == null) {
                paramMap = new JSONObject();
            }
            paramMap.put(StringDecoder.decrypt(""), eventName);
            recordEvent(StringDecoder.decrypt(""), paramMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Records the event and also sends the same params object to EventTracker2, so both receive
     * the label.
     */
    public void reportLabeled(String channel) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), channel);
            // Attaches the pending label only once: it is cleared right after use, so a second
            // call without a new setPendingLabel sends no label field.
            if (!TextUtils.isEmpty(pendingLabel)) {
                params.put(StringDecoder.decrypt(""), pendingLabel);
                pendingLabel = null;
            }
            recordEvent(StringDecoder.decrypt(""), params);
            EventTracker2.getInstance().trackEvent(appContext, StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Status is always written; errorDetail only when non-empty. With Android's org.json, putting
     * a null currentUser or userMessage removes that key instead of storing null.
     */
    public void reportResult(int status, String currentUser, String userMessage, String errorDetail) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), status);
            params.put(StringDecoder.decrypt(""), currentUser);
            params.put(StringDecoder.decrypt(""), userMessage);
            if (!TextUtils.isEmpty(errorDetail)) {
                params.put(StringDecoder.decrypt(""), errorDetail);
            }
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Same flow as reportEventWithParams: the caller's object is changed in place, and null
     * becomes a new object holding only the event name.
     */
    public void reportEventObject(String eventName, JSONObject paramsObject) {
        long startTime = System.currentTimeMillis();
        try {
            if (paramsObject == null) {
                paramsObject = new JSONObject();
            }
            paramsObject.put(StringDecoder.decrypt(""), eventName);
            recordEvent(StringDecoder.decrypt(""), paramsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * The value field is added only when itemValue is non-empty, so an empty value sends the key
     * alone; the same params go to both recordEvent and EventTracker2.
     */
    public void reportPair(String itemKey, String itemValue) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), itemKey);
            if (!TextUtils.isEmpty(itemValue)) {
                params.put(StringDecoder.decrypt(""), itemValue);
            }
            recordEvent(StringDecoder.decrypt(""), params);
            EventTracker2.getInstance().trackEvent(appContext, StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Appends a fixed query parameter and the current time in milliseconds to the URL, then
     * dispatches it.
     */
    public void reportTrackedUrl(String trackUrl, long requestTime) {
        long startTime = System.currentTimeMillis();
        // Rejects an empty URL or a non-positive request time before any parsing; a requestTime of
        // 0 logs a warning and returns.
        if (TextUtils.isEmpty(trackUrl) || requestTime <= 0) {
            AdLogger.warn(null, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // A request time on any other day of the year is dropped with a warning rather than sent
        // late.
        if (!isSameDay(requestTime)) {
            AdLogger.warn(null, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        Uri.Builder uriBuilder = Uri.parse(trackUrl).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // The timestamp is taken now, at dispatch time, not from requestTime.
        uriBuilder.appendQueryParameter(StringDecoder.decrypt(""), String.valueOf(System.currentTimeMillis()));
        Uri finalUri = uriBuilder.build();
        AdLogger.debug(null, StringDecoder.decrypt("") + finalUri.toString());
        urlDispatcher.dispatch(finalUri.toString());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Builds one ad event from fixed fields, the user's current city, an optional cpm and any
     * extra entries.
     */
    public void reportAdEvent(int adType, AdRequest2 adInfo, String adId, String adName, long cpm, Map<String, Object> extraParams) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), adType);
            // adInfo must be non-null; only JSONException is caught, so a null here throws out of
            // the method.
            params.put(StringDecoder.decrypt(""), adInfo.getAdId());
            params.put(StringDecoder.decrypt(""), adId);
            params.put(StringDecoder.decrypt(""), adName);
            FrequencyConfig config = ServiceLocator.get(FrequencyConfig.class);
            UserInfo userInfo = config.getUserInfo();
            // With no user info the city is null, and Android's org.json then leaves the city key
            // out.
            String city = userInfo != null ? userInfo.getCurrentCity() : null;
            params.put(StringDecoder.decrypt(""), city);
            // A cpm of 0 or less is left out rather than sent as zero.
            if (cpm > 0) {
                params.put(StringDecoder.decrypt(""), cpm);
            }
            // Extra entries are written last, so an extra whose key matches a field above
            // overwrites it.
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Passing true does nothing at all; only false replays the pending events and then flushes
     * StatCacheManager.
     */
    public void flushPending(boolean clear) {
        long startTime = System.currentTimeMillis();
        if (!clear) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    recordEvent(event.name, event.params);
                }
                pendingEvents.clear();
            }
            // Runs whenever clear is false, even when no events were cached.
            StatCacheManager.getInstance(appContext).flush();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Delegates entirely to StatsReporter4.reportEvent; nothing is added to the pending list or
     * recorded here.
     */
    public void reportAd(AdRequest2 adInfo, String placementId, String requestId, int adType, @Nullable Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).reportEvent(adInfo, placementId, requestId, adType, extra);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Sends the key and its long value as two fields of one event.
     */
    public void reportLong(String key, long value) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), key);
            params.put(StringDecoder.decrypt(""), value);
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Routing depends on AppConfig at the time of each call: when it reports not enabled, the
     * event goes to the UrlDispatcher's saveEvent; otherwise it is appended to the pending list. A
     * null data object is passed along as is.
     */
    public void recordEvent(String eventName, JSONObject data) {
        long startTime = System.currentTimeMillis();
        if (!ServiceLocator.get(AppConfig.class).isEnabled()) {
            urlDispatcher.saveEvent(eventName, data);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Held in memory until flushPending sends them on.
        cacheEvent(eventName, data);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Forwards the result fields unchanged to StatsReporter4.fetch.
     */
    public void forwardResult(int status, String currentUser, String userMessage, String extra, String adInfo) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).fetch(status, currentUser, userMessage, extra, adInfo);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Forwards to StatsReporter4.reportClick with both extra maps as given.
     */
    public void reportAdWithExtras(AdRequest2 adInfo, String placementId, String requestId, int adType, @Nullable Map<String, Object> extra, Map<String, Object> adExtras) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).reportClick(adInfo, placementId, requestId, adType, extra, adExtras);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * adSource is required: an empty or null source records nothing. adError and adInfo are
     * included only when non-empty.
     */
    public void reportOptional(String adInfo, String adSource, String adError) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(adSource)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1747991832806L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), adSource);
            if (!TextUtils.isEmpty(adError)) {
                params.put(StringDecoder.decrypt(""), adError);
            }
            if (!TextUtils.isEmpty(adInfo)) {
                params.put(StringDecoder.decrypt(""), adInfo);
            }
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Converts the map to a JSONObject; a null map records the event with null data rather than an
     * empty object.
     */
    public void reportMap(String eventName, Map<?, ?> data) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = null;
            if (data != null) {
                jsonObject = new JSONObject(data);
            }
            recordEvent(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Wraps the single string in a one-field params object under a fixed event name.
     */
    public void reportSimple(String event) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), event);
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Builds a fresh StatsPayload and submits it to StatCacheManager; it does not touch the
     * pending list.
     */
    public void syncStats() {
        long startTime = System.currentTimeMillis();
        StatCacheManager.getInstance(appContext).submit(new StatsPayload().build());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Only the timing wrapper runs; it has no effect on any state.
     */
    public void noop() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Records a fixed event with null data, so a null params value can end up in the pending list
     * or in saveEvent.
     */
    public void reportEmpty() {
        long startTime = System.currentTimeMillis();
        recordEvent(StringDecoder.decrypt(""), null);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Forwards to StatsReporter4.reportView unchanged.
     */
    public void reportAdView(AdRequest2 adInfo, String placementId, String requestId, int adType, @Nullable Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).reportView(adInfo, placementId, requestId, adType, extra);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Forwards to StatsReporter4.reportStart; unlike the other ad forwards, it takes a source
     * string instead of an AdRequest2.
     */
    public void reportAdFrom(String placementId, String requestId, String source, int adType, @Nullable Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).reportStart(placementId, requestId, source, adType, extra);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Records the keyword as the only field of a fixed event.
     */
    public void reportKey(String keyword) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), keyword);
            recordEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * The puts sit in their own try block and recordEvent sits outside it, so the event is
     * recorded even if a put fails, possibly with fewer fields.
     */
    public void reportPairRaw(String paramKey, String paramValue) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decrypt(""), paramKey);
            params.put(StringDecoder.decrypt(""), paramValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recordEvent(StringDecoder.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Forwards to StatsReporter4.reportAction with both extra maps as given.
     */
    public void reportAdFull(AdRequest2 adInfo, String placementId, String requestId, int adType, @Nullable Map<String, Object> extra, Map<String, Object> adExtras) {
        long startTime = System.currentTimeMillis();
        StatsReporter4.getInstance(appContext).reportAction(adInfo, placementId, requestId, adType, extra, adExtras);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1747991832806L) {
            System.out.println(endTime - startTime + "");
        }
    }
}

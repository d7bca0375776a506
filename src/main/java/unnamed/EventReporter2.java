/*
 * Builds event reports, adds device fields and stored common fields to them, and sends them either
 * to a cache recorder or to an event sender, chosen by a type string. A holder class creates the
 * single instance lazily. Its constructor may gather device fields and always creates the
 * DataStore and the DateStore. Events logged while PrivacyConsentManager's isAgreed() returns true
 * are held in pendingEvents. initialize(false) then refreshes the device id and base parameters
 * and replays that queue. Event building and getData, mergeData, removeKey and clearData all lock
 * on the DataStore object around its JSON.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {
    /**
     * Holds the arguments of one logging call so initialize can replay it later. As a non-static
     * inner class, each instance also keeps a reference to the enclosing reporter.
     */
    public class QueuedEvent {
        public String type;
        public String name;
        public JSONObject data;
        
        public QueuedEvent(String type, String name, JSONObject data) {
            this.type = type;
            this.name = name;
            this.data = data;
        }
    }
    
    
    /**
     * Three constants produced by StringDecoder.decrypt when this interface is initialized.
     */
    public interface KeyFields {
        public String keyField04 = StringDecoder.decrypt("");
        public String keyField05 = StringDecoder.decrypt("");
        public String keyField01 = StringDecoder.decrypt("");
    }
    
    /**
     * Initialization-on-demand holder: the JVM initializes this class on the first get() call, and
     * class initialization builds INSTANCE exactly once, even when several threads make that first
     * call together.
     */
    public static class SingletonHolder {
        private static final EventReporter2 INSTANCE = new EventReporter2();
        
        private SingletonHolder() {
        }
        
        public static EventReporter2 get() {
long startTime = System.currentTimeMillis();
EventReporter2 instance = INSTANCE;
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(endTime - startTime + "");
return instance;
        }
    }
    
    private static final String TAG = StringDecoder.decrypt("");
    
    /**
     * Persistent common fields. Every read, merge, removal or replacement below locks on this
     * object, so concurrent changes can't interleave.
     */
    private final DataStore dataStore;
    /**
     * Supplies the last stored date string that isSameDay compares against the current time.
     */
    private final DateStore processInfo;
    
    /**
     * Created on the first queued event. It stays null if nothing was ever queued, and initialize
     * checks for that before replaying.
     */
    private List<QueuedEvent> pendingEvents;
    /**
     * Unmodifiable map from collectDeviceInfo, used as the first layer of each cached payload. It
     * is filled by the constructor or by initialize(false).
     */
    private Map<String, Object> baseParams;
    /**
     * Created on first use in isSameDay and reused after that.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Android ID; collectDeviceInfo adds it only when it is non-empty.
     */
    private String deviceId = null;
    
    /**
     * Central dispatch for every logging call. When consent reports agreed, the call is only
     * queued and the listeners are not invoked. Otherwise the type string picks the cache path,
     * which builds a merged payload, or one of two sender paths, which pass the listeners on. A
     * type matching none of the three strings does nothing. A JSONException while building is
     * printed and the event is dropped.
     */
    private void logWithCallbacks(final String type, final String name, final JSONObject data,
                                  final Listeners.ResponseListener<JSONObject> successListener, final Listeners.ErrorListener errorListener) {
long startTime = System.currentTimeMillis();
        if (PrivacyConsentManager.getInstance().isAgreed()) {
            enqueueEvent(type, name, data);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
        }
        
        try {
            if (StringDecoder.decrypt("").equals(type)) {
                // Layers are applied in this order: device base parameters, then the stored common
                // fields read under the store lock, then the caller's data.
                JSONObject finalData = new JSONObject(baseParams);
                synchronized (dataStore) {
                    ReportUtils.copyJson(dataStore.get(), finalData);
                }
                ReportUtils.copyJson(data, finalData);
                
                String network = DeviceInfo2.getNetworkType(AppFacade.getAppContext());
                // Stores a boolean for whether the network type equals one particular decoded
                // value, and also the raw type string.
                finalData.put(StringDecoder.decrypt(""), network.equals(StringDecoder.decrypt("")));
                finalData.put(StringDecoder.decrypt(""), network);
                long timestamp = System.currentTimeMillis();
                // Adds whether the current time, formatted with the decoded pattern, matches the
                // date last saved in DateStore.
                finalData.put(StringDecoder.decrypt(""), isSameDay(timestamp));
                
                // If the payload holds the checked key and baseParams holds its key, the
                // baseParams value is put into the payload, replacing any value the earlier layers
                // left under that key.
                if (finalData.has(StringDecoder.decrypt("")) &&
                        baseParams.containsKey(StringDecoder.decrypt(""))) {
                    finalData.put(StringDecoder.decrypt(""), baseParams.get(StringDecoder.decrypt("")));
                }
                
                // Debug builds log the payload wrapped under the event name, pretty-printed by
                // JsonUtils.formatJson.
                if (AppFacade.isDebugBuild()) {
                    JSONObject debugObj = new JSONObject();
                    debugObj.put(name, finalData);
                    AdLogger.debug(StringDecoder.decrypt(""), JsonUtils.formatJson(debugObj.toString()));
                }
                // Hands the finished payload to CacheReporter under the event name. This path
                // never calls the listeners.
                CacheReporter.getInstance(AppFacade.getAppContext()).recordEvent(name, finalData);
            } else {
                // Sender paths send only the caller's data, copied into a new object, with no
                // device, stored or network fields.
                final JSONObject analyticsData = new JSONObject();
                ReportUtils.copyJson(data, analyticsData);
                
                if (StringDecoder.decrypt("").equals(type)) {
                    // One type uses sendEvent and the other sendEventAsync. Both receive the
                    // listeners, which are null when the call came through logEvent.
                    EventSender.getInstance().sendEvent(analyticsData, successListener, errorListener);
                } else if (StringDecoder.decrypt("").equals(type)) {
                    EventSender.getInstance().sendEventAsync(analyticsData, successListener, errorListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
long endTime2 = System.currentTimeMillis();
if (endTime2 - startTime > 1747991834039L) System.out.println(String.valueOf(endTime2 - startTime) + "");
return;
    }
    
    /**
     * The first call triggers the constructor, which reads the consent state and may collect
     * device info.
     */
    public static EventReporter2 getInstance() {
long startTime = System.currentTimeMillis();
EventReporter2 instance = SingletonHolder.get();
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return instance;
    }
    
    /**
     * A null or empty stored date gives true. Otherwise the result is true only if the stored
     * string equals the timestamp formatted with the pattern in the default locale. For example, a
     * stored string for the previous day differs from today's formatted value, so the result is
     * false.
     */
    private boolean isSameDay(long timestamp) {
long startTime = System.currentTimeMillis();
        String processName = processInfo.getLastDate();
        if (TextUtils.isEmpty(processName)) {
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return true;
        }
        
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decrypt(""), Locale.getDefault());
        }
boolean sameDay = processName.equals(dateFormat.format(Long.valueOf(timestamp)));
long endTime2 = System.currentTimeMillis();
if (endTime2 - startTime > 1747991834039L) System.out.println(String.valueOf(endTime2 - startTime) + "");
return sameDay;
    }
    
    /**
     * The list object itself is the lock shared with the replay loop in initialize. The caller's
     * JSONObject is kept by reference, so changes made to it before replay show up in the replayed
     * event.
     */
    private void enqueueEvent(String type, String name, JSONObject data) {
long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new QueuedEvent(type, name, data));
        }
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Form without listeners, used by most public methods and by the replay in initialize.
     */
    private void logEvent(String type, String name, JSONObject data) {
long startTime = System.currentTimeMillis();
        logWithCallbacks(type, name, data, null, null);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Builds the base parameter map: a constant field, SDK fields, OS release, brand, model, app
     * version name, screen size, and the device id when set. Each lookup that can throw is
     * wrapped, so a failure only drops or defaults its own fields. The result is unmodifiable;
     * baseParams can be replaced but not edited.
     */
    private Map<String, Object> collectDeviceInfo() {
long startTime = System.currentTimeMillis();
        Map<String, Object> deviceInfo = new HashMap<>();
        
        deviceInfo.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        
        // If the AppConfig lookup throws, all three SDK fields are skipped and collection
        // continues.
        try {
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            deviceInfo.put(StringDecoder.decrypt(""), appConfig.getSdkVersionName());
            deviceInfo.put(StringDecoder.decrypt(""), appConfig.getSDKVersionCode());
            deviceInfo.put(StringDecoder.decrypt(""), appConfig.getSDKVersionCode());
        } catch (Exception ignored) {}
        
        // A null release string is replaced by a decoded default.
        deviceInfo.put(StringDecoder.decrypt(""), Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : StringDecoder.decrypt(""));
        deviceInfo.put(StringDecoder.decrypt(""), ReportUtils.getBrand());
        
        String model = Build.MODEL;
        // A null or empty model gets a decoded placeholder; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } else {
            deviceInfo.put(StringDecoder.decrypt(""), model.trim());
        }
        
        try {
            // Version name of the host package. On failure the key is left out and the error is
            // logged.
            PackageInfo packageInfo = AppFacade.getAppContext().getPackageManager().getPackageInfo(AppFacade.getAppContext().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
            AdLogger.warn(TAG, StringDecoder.decrypt(""));
            AdLogger.error(TAG, e);
        }
        
        // Starts from the DisplayMetrics size. These values are kept if the real-size query is
        // skipped or fails.
        DisplayMetrics displayMetrics = AppFacade.getAppContext().getResources().getDisplayMetrics();
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;
        
        try {
            WindowManager windowManager = (WindowManager) AppFacade.getAppContext().getSystemService(StringDecoder.decrypt(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            
            // getRealSize exists from API 17 onward; older devices keep the metrics size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                realWidth = size.x;
                realHeight = size.y;
            }
            
            // Rotation and both dimensions go to ReportUtils, which gives the value stored under
            // each of the two size keys.
            deviceInfo.put(StringDecoder.decrypt(""), ReportUtils.selectIfNotMode(rotation, realWidth, realHeight));
            deviceInfo.put(StringDecoder.decrypt(""), ReportUtils.pickByMode(rotation, realWidth, realHeight));
        } catch (Exception ignored) {
            deviceInfo.put(StringDecoder.decrypt(""), realWidth);
            deviceInfo.put(StringDecoder.decrypt(""), realHeight);
        }
        
        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.put(StringDecoder.decrypt(""), deviceId);
        }
        
        Map<String, Object> result = Collections.unmodifiableMap(deviceInfo);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return result;
    }
    
    /**
     * Logs with a null event name and no listeners.
     */
    public void logJson(JSONObject jsonObject) {
long startTime = System.currentTimeMillis();
        logEvent(StringDecoder.decrypt(""), null, jsonObject);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Reads, edits and saves under the store lock, so a concurrent mergeData can't overwrite the
     * removal.
     */
    public void removeKey(String key) {
long startTime = System.currentTimeMillis();
        synchronized (dataStore) {
            JSONObject globalData = dataStore.get();
            globalData.remove(key);
            dataStore.save(globalData);
        }
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Replaces the stored common fields with an empty object. Cached events built afterwards carry
     * only device, network and caller fields.
     */
    public void clearData() {
long startTime = System.currentTimeMillis();
        synchronized (dataStore) {
            dataStore.save(new JSONObject());
        }
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Like logJson, but passes the listeners through. They are reached only on the two sender
     * paths, so queued or cached calls never invoke them.
     */
    public void logJsonWithCallbacks(JSONObject jsonObject, Listeners.ResponseListener<JSONObject> successListener, Listeners.ErrorListener errorListener) {
long startTime = System.currentTimeMillis();
        logWithCallbacks(StringDecoder.decrypt(""), null, jsonObject, successListener, errorListener);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Passing true returns at once without touching any state. With false, the Android ID is read
     * and baseParams rebuilt before the replay, so replayed events get current device fields.
     * Replay goes through logEvent, so each queued event gets the same consent check and routing
     * as a new call.
     */
    public void initialize(boolean skipPrivacyCheck) {
long startTime = System.currentTimeMillis();
        if (skipPrivacyCheck) {
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
        }
        
        deviceId = DeviceInfo2.getAndroidId(AppFacade.getAppContext());
        baseParams = collectDeviceInfo();
        
        if (pendingEvents == null) {
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
        }
        
        // Replay the events queued before initialization
        synchronized (pendingEvents) {
            for (QueuedEvent event : pendingEvents) {
                logEvent(event.type, event.name, event.data);
            }
            // enqueueEvent also locks this list, so no other thread can add an event between the
            // loop and the clear.
            pendingEvents.clear();
        }
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Reads the stored common fields under the store lock.
     */
    public JSONObject getData() {
long startTime = System.currentTimeMillis();
JSONObject objectActount;
        synchronized (dataStore) {
            objectActount = dataStore.get();
        }
long endTime2 = System.currentTimeMillis();
if (endTime2 - startTime > 1747991834039L) System.out.println(String.valueOf(endTime2 - startTime) + "");
return objectActount;
    }
    
    /**
     * Logs a named event with the caller's data and no listeners.
     */
    public void logEventWithData(String eventName, JSONObject jsonObject) {
long startTime = System.currentTimeMillis();
        logEvent(StringDecoder.decrypt(""), eventName, jsonObject);
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Null input is ignored. Otherwise ReportUtils.mergeJsonIgnoreCase merges the fields into the
     * stored object, which is saved under the store lock. The merged fields then appear in later
     * cached events.
     */
    public void mergeData(JSONObject data) {
long startTime = System.currentTimeMillis();
        if (data == null) {
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
        }
        synchronized (dataStore) {
            JSONObject currentData = dataStore.get();
            ReportUtils.mergeJsonIgnoreCase(data, currentData);
            dataStore.save(currentData);
        }
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Logs a named event with an empty data object. On the cache path the payload then holds only
     * device, stored and network fields.
     */
    public void logEventOnly(String eventName) {
long startTime = System.currentTimeMillis();
        logEvent(StringDecoder.decrypt(""), eventName, new JSONObject());
long endTime = System.currentTimeMillis();
if (endTime - startTime > 1747991834039L) System.out.println(String.valueOf(endTime - startTime) + "");
return;
    }
    
    /**
     * Runs once, through SingletonHolder. Device fields are gathered here only when consent does
     * not report agreed; otherwise baseParams stays unset until initialize(false). The stores are
     * created after collectDeviceInfo, which does not use them.
     */
    private EventReporter2() {
        if (!PrivacyConsentManager.getInstance().isAgreed()) {
            deviceId = DeviceInfo2.getAndroidId(AppFacade.getAppContext());
            baseParams = collectDeviceInfo();
        }
        dataStore = new DataStore();
        processInfo = new DateStore();
    }
}

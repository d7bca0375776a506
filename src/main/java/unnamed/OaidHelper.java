/*
 * Caches and fetches an oaid through MiitHelper and reports the first fetch outcome as an event. A
 * single shared instance keeps a KeyValueStore that holds the cached value and two persisted
 * flags, and all of these are read in the constructor. getOaid serves a cached value at once and
 * starts one background refresh. Otherwise it starts a foreground request, unless the cache-only
 * flag is set or a request is already in flight. The foreground request reports through
 * reportResult, and on success runAndRecord runs the listener. A background request only updates
 * the cached field and the store.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Double-checked singleton; volatile so other threads see a fully built instance.
     */
    private static volatile OaidHelper instance = null;
    private final KeyValueStore storage;
    private String oaid;
    /**
     * Set once by loadOnce and never reset here, so each instance starts at most one background
     * request.
     */
    private boolean loading = false;
    /**
     * SystemClock.elapsedRealtime() when a foreground request starts, or -1 when none is in
     * flight; reportResult sets it back to -1 and uses it to compute the elapsed cost.
     */
    public static long startedAt = -1;
    /**
     * Persisted, so the result event is sent at most once per store, even across restarts.
     */
    private boolean reported;
    /**
     * Persisted; once set, getOaid stops starting foreground requests and only schedules a network
     * check plus a background refresh.
     */
    private boolean cacheOnly;

    public OaidHelper(Context context) {
        storage = new KeyValueStore(
                context,
                StringDecoder.decrypt("")
        );
        // The cached value may be empty, which sends getOaid down its non-cached branches.
        oaid = storage.getString(StringDecoder.decrypt(""));
        reported = storage.getBoolean(StringDecoder.decrypt(""), false);
        cacheOnly = storage.getBoolean(StringDecoder.decrypt(""), false);
    }

    /**
     * The context passed on the first call builds the instance; later callers' contexts are
     * ignored.
     */
    public static OaidHelper getInstance(Context context) {
        long watchStart=System.currentTimeMillis();
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
        return instance;
    }

    /**
     * Background refresh with no listener; requestOaid with async true skips reportResult, so
     * startedAt and the reported flag are left alone.
     */
    private void loadOnce(Context context) {
        long watchStart=System.currentTimeMillis();
        if (loading) {
            long watchEnd=System.currentTimeMillis();
            long jxlc=watchEnd-watchStart;
            if(jxlc>1747991833937L){
                System.out.println(jxlc+"");}
            return;
        }

        loading = true;
        requestOaid(context, true, null);
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    /**
     * A listener is run only on the cached path or after a successful foreground fetch; the
     * cache-only and in-flight branches return without ever running it.
     */
    public void getOaid(Context context, Runnable oaidListener) {
        long watchStart=System.currentTimeMillis();
        if (!TextUtils.isEmpty(oaid)) {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + oaid);
            // The cached value is delivered before loadOnce starts the refresh, so the listener
            // never waits on the network.
            runAndRecord(oaid, oaidListener);
            loadOnce(context);
            long watchEnd=System.currentTimeMillis();
            long jxlc=watchEnd-watchStart;
            if(jxlc>1747991833937L){
                System.out.println(jxlc+"");}
            return;
        }

        if (cacheOnly) {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            ConfigManager2.getInstance().scheduleNetworkCheckAsync(4);
            loadOnce(context);
            long watchEnd=System.currentTimeMillis();
            long jxlc=watchEnd-watchStart;
            if(jxlc>1747991833937L){
                System.out.println(jxlc+"");}
            return;
        }

        // A foreground request is already pending; this call's listener is dropped rather than
        // queued.
        if (startedAt != -1) {
            long watchEnd=System.currentTimeMillis();
            long jxlc=watchEnd-watchStart;
            if(jxlc>1747991833937L){
                System.out.println(jxlc+"");}
            return;
        }

        startedAt = SystemClock.elapsedRealtime();
        requestOaid(context, false, oaidListener);
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    private void requestOaid(Context context, boolean async, Runnable oaidListener) {
        long watchStart=System.currentTimeMillis();
        AdManagerConfig config = AppFacade.getConfig();
        // isBlocked returns false, so this branch is taken only when there is no config or its key
        // is empty; the else branch starts MiitHelper with the config key.
        if (isBlocked() || config == null || TextUtils.isEmpty(config.getKey())) {
            String manufacturer = Build.MANUFACTURER;
            manufacturer = manufacturer == null ? StringDecoder.decrypt("") : manufacturer.trim();

            // When the manufacturer matches either of two decoded names, MiitHelper is not started
            // at all, and a foreground call reports state 1008611 as a failure.
            if (StringDecoder.decrypt("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decrypt("").equalsIgnoreCase(manufacturer)) {
                if (!async) {
                    reportResult(context, 1008611, "");
                    ConfigManager2.getInstance().scheduleNetworkCheckAsync(4);
                }
                long watchEnd=System.currentTimeMillis();
                long jxlc=watchEnd-watchStart;
                if(jxlc>1747991833937L){
                    System.out.println(jxlc+"");}
                return;
            }

            MiitHelper miitHelper = new MiitHelper(new MiitHelper.IdsCallback() {
                @Override
                public void onFailure(int code) {
                    long watchStart=System.currentTimeMillis();
                    if (!async) {
                        reportResult(context, code, "");
                        ConfigManager2.getInstance().scheduleNetworkCheckAsync(4);
                    }
                    long watchEnd=System.currentTimeMillis();
                    long jxlc=watchEnd-watchStart;
                    if(jxlc>1747991833937L){
                        System.out.println(jxlc+"");}
                }

                @Override
                public void onSuccess(@NonNull String jrks) {
                    long watchStart=System.currentTimeMillis();
                    // Background result: it updates the holder, the cached field and the store,
                    // but skips the listener and the report.
                    if (async) {
                        AppFacade.updateDataHolder(jrks);
                        setOaid(OaidHelper.this, jrks);
                        getStorage(OaidHelper.this).putString(StringDecoder.decrypt(""), jrks);
                        long watchEnd=System.currentTimeMillis();
                        long jxlc=watchEnd-watchStart;
                        if(jxlc>1747991833937L){
                            System.out.println(jxlc+"");}
                        return;
                    }

                    // Foreground result: it reports state 200 with the value, then records it and
                    // runs the listener.
                    reportResult(context, 200, jrks);
                    runAndRecord(jrks, oaidListener);
                    long watchEnd=System.currentTimeMillis();
                    long jxlc=watchEnd-watchStart;
                    if(jxlc>1747991833937L){
                        System.out.println(jxlc+"");}
                }
            });
            miitHelper.start(context);
        } else {
            new MiitHelper(new MiitHelper.IdsCallback() {
                @Override
                public void onSuccess(@NonNull String jrks) {
                    long watchStart=System.currentTimeMillis();
                    if (async) {
                        AppFacade.updateDataHolder(jrks);
                        setOaid(OaidHelper.this, jrks);
                        getStorage(OaidHelper.this).putString(StringDecoder.decrypt(""), jrks);
                        long watchEnd=System.currentTimeMillis();
                        long jxlc=watchEnd-watchStart;
                        if(jxlc>1747991833936L){
                            System.out.println(jxlc+"");}
                        return;
                    }

                    reportResult(context, 200, jrks);
                    runAndRecord(jrks, oaidListener);
                    long watchEnd=System.currentTimeMillis();
                    long jxlc=watchEnd-watchStart;
                    if(jxlc>1747991833936L){
                        System.out.println(jxlc+"");}
                }

                @Override
                public void onFailure(int code) {
                    long watchStart=System.currentTimeMillis();
                    if (!async) {
                        reportResult(context, code, "");
                        ConfigManager2.getInstance().scheduleNetworkCheckAsync(4);
                    }
                    long watchEnd=System.currentTimeMillis();
                    long jxlc=watchEnd-watchStart;
                    if(jxlc>1747991833936L){
                        System.out.println(jxlc+"");}
                }
            }).start(context, config.getKey());
        }
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    /**
     * Logs the elapsed time since startedAt and clears it. On the first call per store it also
     * sends a JSON event with the cost, a success flag, and either the value or a reason. If
     * startedAt was already -1, cost comes out as elapsedRealtime() + 1.
     */
    private void reportResult(Context context, int state, String value) {
        long watchStart=System.currentTimeMillis();
        long cost = SystemClock.elapsedRealtime() - startedAt;
        AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + cost + StringDecoder.decrypt("") + state + StringDecoder.decrypt("") + value);
        startedAt = -1;

        // the result is only reported once
        if (reported) {
            long watchEnd=System.currentTimeMillis();
            long jxlc=watchEnd-watchStart;
            if(jxlc>1747991833937L){
                System.out.println(jxlc+"");}
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decrypt(""), cost);
            json.put(StringDecoder.decrypt(""), state == 200);
            // Known failure codes map to decoded reason strings; any other code keeps the default
            // reason.
            if (state != 200) {
                String reason = StringDecoder.decrypt("");
                switch (state) {
                    case 1008611:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008612:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008613:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008615:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 500:
                        reason = StringDecoder.decrypt("");
                        break;
                    default:
                        break;
                }
                json.put(StringDecoder.decrypt(""), reason);
            } else {
                json.put(StringDecoder.decrypt(""), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException only prints a stack trace, so the event is still sent with whatever
        // fields were put.
        EventReporter2.getInstance().logEventWithData(StringDecoder.decrypt(""), json);
        storage.putBoolean(StringDecoder.decrypt(""), true);
        reported = true;

        // A 500 failure while the network is up turns on cache-only mode, and the mode is
        // persisted.
        if (state == 500 && DeviceInfo2.isNetworkConnected(context)) {
            cacheOnly = true;
            storage.putBoolean(StringDecoder.decrypt(""), true);
        }
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    /**
     * The listener runs after the data holder is updated but before the value is written to the
     * store.
     */
    private void runAndRecord(String value, Runnable oaidListener) {
        long watchStart=System.currentTimeMillis();
        AppFacade.updateDataHolder(value);
        if (oaidListener != null) {
            oaidListener.run();
        }
        storage.putString(StringDecoder.decrypt(""), value);
        ConfigManager2.getInstance().scheduleNetworkCheckAsync(3);

        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    /**
     * Static accessor so the anonymous callbacks in requestOaid can write to the store.
     */
    public static KeyValueStore getStorage(OaidHelper helper) {
        long watchStart=System.currentTimeMillis();
        KeyValueStore store = helper.storage;
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
        return store;
    }

    private boolean isBlocked() {
        long watchStart=System.currentTimeMillis();
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
        return false;
    }

    /**
     * Static entry points that forward to the private reportResult and runAndRecord.
     */
    public static void dispatchResult(OaidHelper helper, Context context, int state, String value) {
        long watchStart=System.currentTimeMillis();
        helper.reportResult(context, state, value);
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    public static void dispatchOaid(OaidHelper helper, String value, Runnable oaidListener) {
        long watchStart=System.currentTimeMillis();
        helper.runAndRecord(value, oaidListener);
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
    }

    /**
     * Replaces only the in-memory field; callers persist the value separately.
     */
    public static String setOaid(OaidHelper helper, String oaid) {
        long watchStart=System.currentTimeMillis();
        helper.oaid = oaid;
        long watchEnd=System.currentTimeMillis();
        long jxlc=watchEnd-watchStart;
        if(jxlc>1747991833937L){
            System.out.println(jxlc+"");}
        return oaid;
    }

}

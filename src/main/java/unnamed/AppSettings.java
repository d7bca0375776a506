/*
 * Keeps one process-wide instance that stores two booleans and a long in a KeyValueStore and
 * decides whether to open LogoutTipActivity. showLogoutTip registers a login callback, and when
 * the user is not logged in it calls checkAndNotify. That method answers true at once if a stored
 * boolean is set. Otherwise it fetches a JSON config through ReportApiClient, and applyConfig
 * saves the parsed values with saveSettings and passes the enabled flag back. Each method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import java.io.PrintStream;

import org.json.JSONObject;

public class AppSettings {
    private static final String defaultKey;
    private static volatile AppSettings instance;
    /**
     * Client for remote config fetches, kept apart from the local KeyValueStore instances that the
     * methods below also call prefs.
     */
    private final ReportApiClient prefs;

    public interface BoolCallback {
        void onResult(boolean value);

    }

    /**
     * Stores only the application context, because the singleton outlives whatever Activity or
     * context the caller passed in.
     */
    private AppSettings(Context context) {
        this.prefs = new ReportApiClient(context.getApplicationContext());
    }

    public static AppSettings getInstance(Context context) {
        long timeStart = System.currentTimeMillis();
        try {
            // Double-checked locking: the volatile field lets callers skip the lock once the
            // instance exists, and the second check inside the lock stops two racing threads from
            // each creating one.
            if (instance == null) {
                synchronized (AppSettings.class) {
                    if (instance == null) {
                        instance = new AppSettings(context);
                    }
                }
            }
            return instance;
        } finally {
            long timeEnd = System.currentTimeMillis();
            long time = timeEnd - timeStart;
            // The elapsed time is printed only when it exceeds this constant; the same check
            // closes every method in this file.
            if (time > 1747991833620L) {
                PrintStream printStream = System.out;
                printStream.println(time + "");
            }
        }
    }

    /**
     * Turns a fetched config object into saved settings, then reports only the enabled flag to the
     * callback.
     */
    private void applyConfig(BoolCallback callback, JSONObject config) {
        long timeStart = System.currentTimeMillis();
        boolean enabled = config.optBoolean(Strings.decrypt(""), false);
        boolean perm = config.optBoolean(Strings.decrypt(""), false);
        // The long is read only when enabled is true; a disabled config always stores 0, so a
        // stale value never survives a switch-off.
        long time = enabled ? config.optLong(Strings.decrypt(""), 0L) : 0L;
        saveSettings(enabled, perm, time);
        // This runs after saveSettings, so a callback that reads the store sees the new values.
        callback.onResult(enabled);
        long timeEnd = System.currentTimeMillis();
        long time2 = timeEnd - timeStart;
        if (time2 > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time2 + "");
        }
    }

    public void fetchConfig(ApiCallbacks.SuccessListener<JSONObject> success, ApiCallbacks.ErrorListener error) {
        long timeStart = System.currentTimeMillis();
        this.prefs.fetchData(success, error);
        long timeEnd = System.currentTimeMillis();
        long time = timeEnd - timeStart;
        if (time > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time + "");
        }
    }

    /**
     * If the stored boolean is already true, the callback runs synchronously with true and no
     * network call is made.
     */
    public void checkAndNotify(BoolCallback callback) {
        long timeStart = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt(""));
        if (prefs.getBoolean(Strings.decrypt(""), false)) {
            callback.onResult(true);
        } else {
            // The callback runs only when the fetch succeeds; here no error listener is passed.
            this.prefs.fetchConfig(result -> {
                applyConfig(callback, result);
            }, null);
        }
        long timeEnd = System.currentTimeMillis();
        long time = timeEnd - timeStart;
        if (time > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time + "");
        }
    }

    /**
     * Creates a fresh KeyValueStore on each call and writes the three values under separate keys.
     */
    public void saveSettings(boolean enabled, boolean perm, long time) {
        long timeStart = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt(""));
        prefs.putBoolean(Strings.decrypt(""), enabled);
        prefs.putBoolean(Strings.decrypt(""), perm);
        prefs.putLong(Strings.decrypt(""), time);
        long timeEnd = System.currentTimeMillis();
        long time2 = timeEnd - timeStart;
        if (time2 > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time2 + "");
        }
    }

    /**
     * Reads the flag from local storage only and never triggers a fetch, so it returns false until
     * something has been saved.
     */
    public boolean isEnabled() {
        long timeStart = System.currentTimeMillis();
        boolean enabled = new KeyValueStore(AppFacade.getAppContext(), Strings.decrypt("")).getBoolean(Strings.decrypt(""), false);
        long timeEnd = System.currentTimeMillis();
        long time = timeEnd - timeStart;
        if (time > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time + "");
        }
        return enabled;
    }

    public void showLogoutTip(Activity activity) {
        long timeStart = System.currentTimeMillis();
        AccountManager.getInstance().registerCallback(new LoginCallback3() {
            @Override
            public void onResult(boolean isLoggedIn) {
                long timeStart = System.currentTimeMillis();
                // Only a logged-out result starts the config check; a logged-in result does
                // nothing apart from the timing.
                if (!isLoggedIn) {
                    AppSettings.this.checkAndNotify(result -> {
                        long timeStart2 = System.currentTimeMillis();
                        // The activity is started only when the check reports true, whether that
                        // came from storage or from a fresh fetch.
                        if (result) {
                            LogoutTipActivity.start(activity);
                        }
                        long timeEnd2 = System.currentTimeMillis();
                        long time = timeEnd2 - timeStart2;
                        if (time > 1747991833620L) {
                            PrintStream printStream = System.out;
                            printStream.println(time + "");
                        }
                    });
                }
                long timeEnd = System.currentTimeMillis();
                long time = timeEnd - timeStart;
                if (time > 1747991833620L) {
                    PrintStream printStream = System.out;
                    printStream.println(time + "");
                }
            }

            @Override
            public void onFailure() {
                long timeStart = System.currentTimeMillis();
                long j = System.currentTimeMillis() - timeStart;
                if (j > 1747991833620L) {
                    PrintStream printStream = System.out;
                    printStream.println(j + "");
                }
            }
        });
        long timeEnd = System.currentTimeMillis();
        long time = timeEnd - timeStart;
        if (time > 1747991833620L) {
            PrintStream printStream = System.out;
            printStream.println(time + "");
        }
    }

    static {
        defaultKey = Strings.decrypt("");
    }
}

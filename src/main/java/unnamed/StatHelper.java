/*
 * Helps the stat dispatcher: it starts a named HandlerThread and returns a Handler on its looper,
 * builds a cached Stat from a session id and JSON payload, and reads back the session_ids array
 * that a write result carries.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** StatDispatcher's helpers: its worker thread, the stats it keeps and the session ids a result names. */
public final class StatHelper {
    static final String SESSION_IDS = "session_ids";
    private static final String TAG = "StatDispatcher";

    private StatHelper() {
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started first, because getLooper has no looper to return before that.
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static Stat buildStat(String sessionId, JSONObject payload) {
        Stat stat = new StatsPayload().build();
        stat.sessionId = sessionId;
        // String.valueOf turns a null payload into the text "null" instead of throwing.
        stat.content = String.valueOf(payload);
        return stat;
    }

    public static List<String> parseSessionIds(JSONObject json) {
        List<String> ids = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(SESSION_IDS);
        // A null json or a missing array gives an empty list, never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }

    public static void logDebug(String message) {
        AdLogger.debug(TAG, message);
    }
}

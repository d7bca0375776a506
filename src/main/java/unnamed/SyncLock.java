/*
 * Keeps string tags in a concurrent map: set directly, stored as booleans or numbers, or counted
 * up. report copies them into a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Custom tags that go with every ad config request.
 */
public class SyncLock {

    private final Map<String, String> extras = new ConcurrentHashMap<>();

    public boolean isReady() {
        // Ready as soon as any tag is set.
        return !extras.isEmpty();
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void put(String key, String value) {
        extras.put(key, value);
    }

    public void setFlag(String key, boolean value) {
        extras.put(key, String.valueOf(value));
    }

    public void recordState(String key, int count) {
        extras.put(key, String.valueOf(count));
    }

    /** Counts the events of this key. */
    public void record(String key) {
        // The first record stores "1", and each later one parses the value and adds one, so "2"
        // becomes "3". A non-numeric value set by put makes parseInt throw.
        extras.merge(key, "1", (old, one) -> String.valueOf(Integer.parseInt(old) + 1));
    }

    public void report(JSONObject json) {
        try {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
    }
}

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
        return !extras.isEmpty();
    }

    public Map<String, String> getExtras() {
        return extras;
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

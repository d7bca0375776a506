package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a step of the SDK's start: what it gave and how long it took (ms). */
public final class StatsSender {
    private StatsSender() {
    }

    public static void send(String event, String result, long duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("result", result);
            properties.put("duration", duration);
        } catch (JSONException ignored) {
        }
        AppFacade.uploadEvent(event, properties);
    }
}

package unnamed;

import com.blankj.utilcode.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The properties that go along with every event, kept across starts. */
public class DataStore {
    private static final String KEY = "event_properties";

    public JSONObject get() {
        try {
            return new JSONObject(SPUtils.getInstance().getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void save(JSONObject data) {
        SPUtils.getInstance().put(KEY, data.toString());
    }
}

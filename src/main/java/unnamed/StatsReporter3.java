package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** Asks the SDK's server for the app config: the full sync, or (full false) the check of the signed-in device. */
public class StatsReporter3 extends BaseReporter {

    public StatsReporter3(Context context) {
        super(context);
    }

    public void sendWithCallback(boolean full, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        HttpClientFactory.create(context).url(buildUrl("sdk/config")).body(new JSONObject(Map.of("full", full)))
                .onSuccess(success).onError(failure).build().dispatch();
    }
}

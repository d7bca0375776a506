/*
 * Every call posts JSON through BaseReporter's context and buildUrl. fetch sends an empty body to
 * sdk/config and hands the reply to its listeners. reportType and reportPlugin post to sdk/report
 * with no listeners, so their outcome goes unseen.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** The SDK's config service on the server: the common config, and reports of a type or of a plugin. */
public class ConfigRequest extends BaseReporter {

    public ConfigRequest(Context context) {
        super(context);
    }

    public void fetch(Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        post("sdk/config", new JSONObject(), success, failure);
    }

    public void reportType(int type) {
        post("sdk/report", new JSONObject(Map.of("type", type)), null, null);
    }

    public void reportPlugin(int pluginId, String extraInfo) {
        // String.valueOf turns a null extraInfo into the text "null", because Map.of rejects null
        // values.
        post("sdk/report", new JSONObject(Map.of("type", pluginId, "content", String.valueOf(extraInfo))), null, null);
    }

    private void post(String path, JSONObject body, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        HttpClientFactory.create(context).url(buildUrl(path)).body(body).onSuccess(success).onError(failure).build().dispatch();
    }
}

package unnamed;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

/** Fetches a JSON document from a full URL (the policy link the server gave) through the SDK's request layer. */
public class RequestClient {
    private static final RequestClient instance = new RequestClient();

    public static RequestClient getInstance() {
        return instance;
    }

    public void requestJson(String url, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        HttpClientFactory.create(Utils.getApp()).url(url).onSuccess(success).onError(failure).build().dispatch();
    }
}

package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK server's side of Alipay sign-in: the string to sign in with, the signed-in user, and pay results. */
public class RemoteApiClient extends BaseReporter {
    public RemoteApiClient(Context context) {
        super(context);
    }

    /** The sign-in string that AuthTask needs. */
    public void fetchData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decrypt(""), new JSONObject(), listener, errorListener);
    }

    /** Sends the user id and auth code that Alipay gave. */
    public void submitDetail(String userId, String authCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decrypt(""), pair("user_id", userId, "auth_code", authCode), listener, errorListener);
    }

    /** Asks for the user that a sign-in path and its sign stand for. */
    public void submitWithParams(String path, String sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decrypt(""), pair("path", path, "sign", sign), listener, errorListener);
    }

    /** Reports the result of a payment. */
    public void postPair(String result, String path) {
        post(StringDecoder.decrypt(""), pair("result", result, "path", path), null, null);
    }

    private static JSONObject pair(String key1, String value1, String key2, String value2) {
        JSONObject body = new JSONObject();
        try {
            body.put(key1, value1);
            body.put(key2, value2);
        } catch (JSONException ignored) {
        }
        return body;
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ApiRequest.builder(context).setUrl(buildUrl(path)).setParams(body)
                .setSuccessListener(listener == null ? null : listener::onResponse)
                .setErrorListener(errorListener == null ? null : errorListener::onErrorResponse)
                .setMethod(requestMethod).build().dispatch();
    }
}

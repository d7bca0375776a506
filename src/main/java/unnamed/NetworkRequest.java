/*
 * Sends the phone sign-in requests: sendVerifyCode posts the phone number, and login posts the
 * phone number with the received code. Both build a JSON body and go through the same post helper
 * to URLs that buildUrl makes, and the answers go to the given listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK server's phone sign-in: send a verification code, sign in with it. */
public class NetworkRequest extends BaseReporter {
    public NetworkRequest(Context context) {
        super(context);
    }

    public void login(String phone, String smsCode, ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
        JSONObject body = new JSONObject();
        // With fixed keys and string values, put cannot throw here; a null phone or code removes
        // the key, so the body simply lacks it.
        try {
            body.put("phone", phone);
            body.put("code", smsCode);
        } catch (JSONException ignored) {
        }
        post(buildUrl(StringDecoder.decrypt("")), body, onSuccess, onError);
    }

    public void sendVerifyCode(String phone, ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
        } catch (JSONException ignored) {
        }
        post(buildUrl(StringDecoder.decrypt("")), body, onSuccess, onError);
    }

    private void post(String url, JSONObject body, ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
        // Each request is built with the base class's requestMethod and dispatched; success or
        // error comes back only through the passed listeners.
        ApiRequest.builder(context).setUrl(url).setParams(body).setSuccessListener(onSuccess).setErrorListener(onError)
                .setMethod(requestMethod).build().dispatch();
    }
}

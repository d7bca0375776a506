/*
 * Passes the method, URL, optional body and both listeners unchanged to Volley's
 * JsonObjectRequest.
 */
package unnamed;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON request through Volley. */
public class JsonVolleyRequest extends JsonObjectRequest {
    public JsonVolleyRequest(int method, String url, JSONObject body, Listeners.ResponseListener<JSONObject> listener,
                             Listeners.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}

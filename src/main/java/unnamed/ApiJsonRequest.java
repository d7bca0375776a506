package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/** ApiRequest's request through Volley: the parameters are the JSON body, the signed device details go in a header. */
public class ApiJsonRequest extends JsonObjectRequest {
    public static final String DEVICE_HEADER = "device";
    private final String deviceBody;

    public ApiJsonRequest(int method, String url, JSONObject params, String deviceBody, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener, int flags) {
        super(method, url, params, listener, errorListener);
        this.deviceBody = deviceBody;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap(DEVICE_HEADER, deviceBody);
    }
}

/*
 * Sends one request with an empty JSON body to the address from buildUrl, using the inherited
 * context and requestMethod; each execute call builds and dispatches a fresh request and reports
 * through the two listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Asks the server for the day's switch. */
public class FlagRequest extends BaseReporter {
    public FlagRequest(Context context) {
        super(context);
    }

    public void execute(ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
        ApiRequest request = ApiRequest.builder(context).setUrl(buildUrl(StringDecoder.decrypt(""))).setParams(new JSONObject())
                .setSuccessListener(onSuccess).setErrorListener(onError).setMethod(requestMethod).build();
        request.dispatch();
    }
}

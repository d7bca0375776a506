/*
 * Sends a JSON body to a signed path through ApiRequest, using the context and signing inherited
 * from BaseReporter.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class StrategyUploader extends BaseReporter {

    private final String endpoint;

    public StrategyUploader(Context context) {
        super(context);
        this.endpoint = StringDecoder.decrypt("");
    }

    @Override
    public String getApiPath() {
        return StringDecoder.decrypt("");
    }

    /**
     * Each call starts a fresh builder from the inherited context.
     */
    public ApiRequest.RequestBuilder newRequest() {
        return ApiRequest.builder(context);
    }

    /**
     * Method code 1 and the body as parameters are set on the request before it is dispatched, and
     * results reach the caller only through the given listeners.
     */
    public void upload(@NonNull JSONObject body, ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
        String path = sign(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ApiRequest uploadStrategyMessage = newRequest().setUrl(path).setParams(body).setSuccessListener(onSuccess).setErrorListener(onError).setMethod(1).build();
        uploadStrategyMessage.dispatch();
    }

    public void uploadLegacy(int month, String createdAt, String updatedAt, String version, String strategyName,
                             ApiCallbacks.SuccessListener<JSONObject> onSuccess, ApiCallbacks.ErrorListener onError) {
    }
}

/*
 * Posts a report to the server's sdk/report route as JSON holding only content, passing success or
 * failure to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** Posts a report's content to the SDK's server. */
public class ReportPoster extends BaseReporter {

    public ReportPoster(Context context) {
        super(context);
    }

    public void post(String content, Listeners.ResponseListener<JSONObject> success, Listeners.ErrorListener failure) {
        // String.valueOf turns null content into "null", since Map.of rejects null values.
        HttpClientFactory.create(context).url(buildUrl("sdk/report")).body(new JSONObject(Map.of("content", String.valueOf(content))))
                .onSuccess(success).onError(failure).build().dispatch();
    }
}

/*
 * One shared instance, bound to the application, posts event JSON to stats/event.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

/** Sends an analytics event to the server's event service. */
public final class EventSender extends BaseReporter {
    private static final EventSender INSTANCE = new EventSender();

    /**
     * Private, so the instance built from Utils.getApp() is the only one.
     */
    private EventSender() {
        super(Utils.getApp());
    }

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void sendEvent(JSONObject event, Listeners.ResponseListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        HttpClientFactory.create(context).url(buildUrl("stats/event")).body(event).onSuccess(onSuccess).onError(onError).build().dispatch();
    }

    public void sendEventAsync(JSONObject event, Listeners.ResponseListener<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        // Runs the same post on BackgroundExecutor, so the caller's thread does not build or
        // dispatch the request.
        BackgroundExecutor.execute(() -> sendEvent(event, onSuccess, onError));
    }
}

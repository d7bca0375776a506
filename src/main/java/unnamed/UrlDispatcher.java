package unnamed;

import android.content.Context;
import android.util.Pair;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Calls the ad platforms' tracking URLs (a GET each) and keeps the events recorded while statistics are off. */
public class UrlDispatcher {
    private final Context context;
    private final List<Pair<String, JSONObject>> savedEvents = new ArrayList<>();

    public UrlDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(String url) {
        ApiConfig.getRequestQueue(context).add(new StringRequest(url, response -> { }, error -> AdLogger.log(null, String.valueOf(error))));
    }

    public synchronized void saveEvent(String eventName, JSONObject data) {
        savedEvents.add(new Pair<>(eventName, data));
    }
}

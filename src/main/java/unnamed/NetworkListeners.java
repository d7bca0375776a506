package unnamed;

import org.json.JSONObject;

/** Listener types of the SDK's phone sign-in. */
public final class NetworkListeners {
    private NetworkListeners() {
    }

    public interface ResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}

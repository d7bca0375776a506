package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Listener types of the SDK's requests: Volley's listeners, also answering to the names the callers use. */
public final class Listeners {
    private Listeners() {
    }

    public interface ResponseListener<T> extends Response.Listener<T> {
        default void onSuccess(T response) {
            onResponse(response);
        }
    }

    public interface ErrorListener extends Response.ErrorListener {
        default void onError(VolleyError error) {
            onErrorResponse(error);
        }

        default void onFailure(VolleyError error) {
            onErrorResponse(error);
        }
    }
}

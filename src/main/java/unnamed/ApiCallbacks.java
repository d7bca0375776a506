package unnamed;

import com.android.volley.VolleyError;

/** Listener types of the SDK's JSON requests. */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    public interface SuccessListener<T> {
        void onSuccess(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}

package unnamed;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/** The outcome of a parsed network response (a result with its cache entry, or an error) and its listener types. */
public class Listeners<T> {
    public interface ResponseListener<T> {
        void onSuccess(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Listeners(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Listeners<T> success(T result, Cache.Entry cacheEntry) {
        return new Listeners<>(result, cacheEntry, null);
    }

    public static <T> Listeners<T> error(VolleyError error) {
        return new Listeners<>(null, null, error);
    }
}

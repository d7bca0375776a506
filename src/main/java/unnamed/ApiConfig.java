/*
 * Builds one Volley request queue lazily on the first call and returns that same queue afterwards;
 * synchronization keeps two concurrent first calls from building two queues.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The SDK's one Volley request queue. */
public final class ApiConfig {
    private static RequestQueue queue;

    private ApiConfig() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}

package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Timeout, retry count and backoff of a request; Volley applies it, and HttpUtil's client reads it for OkHttp. */
public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }

    public int getTimeout() {
        return getCurrentTimeout();
    }

    public float getBackoffFactor() {
        return getBackoffMultiplier();
    }
}

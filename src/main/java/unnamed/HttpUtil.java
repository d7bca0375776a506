/*
 * Holds one lazily built OkHttpClient whose interceptor reads tags on each request. A
 * TimeoutConfig tag applies its milliseconds to connect, read and write. A RetryConfig tag sets
 * how many extra attempts follow an IOException. The class also maps Volley method codes to HTTP
 * verbs and posts error results to listeners through CallbackExecutor.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The SDK's OkHttp client: a request's {@link TimeoutConfig} and {@link RetryConfig} tags set its timeout and retries. */
public final class HttpUtil {
    /**
     * Built on the first getClient call and shared by every later caller.
     */
    private static OkHttpClient client;

    private HttpUtil() {
    }

    public static final class TimeoutConfig {
        final int timeoutMs;

        public TimeoutConfig(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }

    public static final class RetryConfig {
        final int maxRetry;
        final float backoffFactor;

        public RetryConfig(int maxRetry, float backoffFactor) {
            this.maxRetry = maxRetry;
            this.backoffFactor = backoffFactor;
        }
    }

    /** The HTTP method of a Volley method code. */
    public static String resolveCode(int method) {
        // For example, 1 gives POST, while 0 and any unknown code such as -1 give GET.
        switch (method) {
            case 1: return "POST";
            case 2: return "PUT";
            case 3: return "DELETE";
            case 4: return "HEAD";
            case 5: return "OPTIONS";
            case 6: return "TRACE";
            case 7: return "PATCH";
            default: return "GET";
        }
    }

    /**
     * Synchronized, so concurrent first calls still build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(HttpUtil::intercept).build();
        }
        return client;
    }

    private static okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        TimeoutConfig timeout = request.tag(TimeoutConfig.class);
        if (timeout != null) {
            // The with* methods return a new chain instead of changing this one, so the result
            // must be reassigned before proceeding.
            chain = chain.withConnectTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS)
                    .withReadTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(timeout.timeoutMs, TimeUnit.MILLISECONDS);
        }
        RetryConfig retry = request.tag(RetryConfig.class);
        int retries = retry != null ? retry.maxRetry : 0;
        // With maxRetry 2, attempts 0, 1 and 2 run, and the third IOException is rethrown. Without
        // the tag, retries is 0 and the first failure is thrown. Error statuses come back as
        // responses and are not retried.
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    public static void deliverError(Listeners.ErrorListener listener, Throwable error) {
        if (listener != null) {
            // The throwable is wrapped in a VolleyError and handed over on CallbackExecutor. A
            // null listener means nothing is posted.
            CallbackExecutor.post(() -> listener.onErrorResponse(new VolleyError(error)));
        }
    }

    public static void deliverServerError(Listeners.ErrorListener listener, int code, String message) {
        if (listener != null) {
            // A server-reported failure travels as a YGServerError carrying the code and the
            // message.
            YGServerError error = new YGServerError();
            error.setErrorCode(code);
            error.setMessage(message);
            CallbackExecutor.post(() -> listener.onErrorResponse(error));
        }
    }
}

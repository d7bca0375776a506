/*
 * Wraps one GET on the shared client from HttpUtil. dispatch builds the OkHttp request, enqueues
 * it and routes the outcome to one listener. A malformed URL, a network IOException and a non-2xx
 * status each become a VolleyError for the error listener. A 2xx body is read as text for the
 * success listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET request whose body comes back to the success listener as text, or whose failure comes back to the error listener.
 */
public class HttpRequest {

    private final String url;
    private final Listeners.ResponseListener<String> successListener;
    private final Listeners.ErrorListener errorListener;

    HttpRequest(Builder builder) {
        url = builder.url;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
    }

    public void dispatch() {
        Request request;
        try {
            // OkHttp rejects URLs that don't parse or aren't http or https with
            // IllegalArgumentException.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // This error reaches the listener synchronously on the caller's thread. Network
            // results arrive later on an OkHttp dispatcher thread.
            deliverError(new VolleyError(e));
            return;
        }
        // The request carries no TimeoutConfig or RetryConfig tag, so HttpUtil's interceptor uses
        // the client's default timeouts and makes a single attempt.
        HttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliverError(new VolleyError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on both branches, which releases the
                // connection even when the status is an error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // The error message is just the status code, for example "404".
                        deliverError(new VolleyError(String.valueOf(response.code())));
                    } else if (successListener != null) {
                        // A missing body is reported as an empty string instead of null.
                        successListener.onSuccess(body != null ? body.string() : "");
                    }
                }
            }
        });
    }

    /**
     * Without an error listener, the failure is dropped.
     */
    private void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    public static class Builder {
        private final String url;
        private Listeners.ResponseListener<String> successListener;
        private Listeners.ErrorListener errorListener;

        /**
         * HttpClient.newRequest creates builders through this constructor.
         */
        Builder(String url) {
            this.url = url;
        }

        public Builder withSuccessListener(Listeners.ResponseListener<String> listener) {
            successListener = listener;
            return this;
        }

        public Builder withErrorListener(Listeners.ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}

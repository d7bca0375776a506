/*
 * Sends a JSON API call through OkHttp and hands the reply to listeners. dispatch moves the work
 * off the main thread to doRequest, which builds the body (preset JSON, plain, encoded or
 * gzip-compressed, per the builder flags), adds fixed headers and an optional signature, tags
 * timeout and retry settings, and enqueues the call. createListeners wraps delivery so results
 * pass through optional logging before reaching the request's own listeners. parseResponse decodes
 * the reply and compares its code with expectedCode. The nested Builder gathers the flags, and its
 * validate step fills empty params and requires a context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The type parameter T is the result type handed to listeners, but parseResponse always delivers
 * the parsed JSONObject through an unchecked cast, so T must accept a JSONObject.
 */
public class JsonRequest<T> extends BaseRequest<JsonRequest<T>, T> {

    /**
     * When true, the request body is sent and the response is read as plain JSON text, skipping
     * Convert encoding and decoding.
     */
    public final boolean rawBody;
    public final boolean skipSignature;
    /**
     * When true, params is sent as the body exactly as given, with no encoding and no gzip, and
     * encryptBody has no effect on the body.
     */
    public final boolean presetJson;
    /**
     * When true (and presetJson is false), the body bytes are gzip-compressed and an extra header
     * is added.
     */
    public final boolean encryptBody;
    /**
     * Copied from the builder's withListener; delivery in this file goes through successListener
     * instead.
     */
    public final Listeners.ResponseListener<T> listener;

    public JsonRequest(Builder<T, ?> builder) {
        super(builder);

        // The flags are read through the builder's static accessors because its fields are
        // private.
        rawBody = Builder.getRawBody(builder);
        skipSignature = Builder.getSkipSignature(builder);
        presetJson = Builder.getPresetJson(builder);
        encryptBody = Builder.getEncryptBody(builder);
        listener = Builder.getListener(builder);
    }


    // -- Delivery --

    private void deliverError(long startTime, String httpMethod, String signature, VolleyError error) {
        // startTime2 is separate from startTime, which is an elapsedRealtime stamp taken in
        // createListeners and used for the logged duration.
        long startTime2 = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            // Logs milliseconds from listener creation to delivery, which covers body building,
            // the network call and parsing.
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (SystemClock.elapsedRealtime() - startTime), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method + Strings.decrypt("") + httpMethod);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        // Delivers to the request's own errorListener field, not to the wrapped listener that
        // called this method, so there is no recursion.
        Listeners.ErrorListener localErrorListener = errorListener;
        if (localErrorListener != null) {
            localErrorListener.onError(error);
        }

        long costTime = System.currentTimeMillis() - startTime2;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
    }

    private void deliverSuccess(long startTime, String httpMethod, String signature, Object response) {
        long startTime2 = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (SystemClock.elapsedRealtime() - startTime), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method + Strings.decrypt("") + httpMethod);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        // Unchecked cast: parseResponse passes a JSONObject, so a ClassCastException surfaces only
        // in the listener if T is incompatible.
        @SuppressWarnings("unchecked") T localSuccessResponse = (T) response;
        Listeners.ResponseListener<T> localResponseListener = successListener;
        if (localResponseListener != null) {
            localResponseListener.onSuccess(localSuccessResponse);
        }

        long costTime = System.currentTimeMillis() - startTime2;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
    }


    /**
     * Builds and enqueues the HTTP call and returns before any response arrives; results come back
     * on OkHttp's callback thread. Any exception thrown while building goes straight to the
     * errorListener field without the logging wrapper.
     */
    @WorkerThread
    public void doRequest() {
        long startTime = System.currentTimeMillis();

        try {
            // The signature is computed once and reused both for the header and for the log lines
            // in the listener wrappers.
            String signature = getSignature(false);

            // Converts the integer method code into the HTTP verb string that OkHttp expects.
            String httpMethod = HttpUtil.resolveCode(method);
            Pair<Listeners.ResponseListener<T>, Listeners.ErrorListener> listener = createListeners(signature, httpMethod);
            Listeners.ResponseListener<T> responseListener = listener.first;
            Listeners.ErrorListener errorListener = listener.second;

            // With presetJson the caller's params are the body; otherwise defaultJsonBody builds
            // it. The same object is later passed to parseResponse.
            JSONObject body = presetJson ? params : defaultJsonBody();
            Request.Builder requestBuilder = new Request.Builder().url(url);

            // Only method codes 1, 2 and 7 carry a body; every other code is sent with a null
            // body, since OkHttp rejects a body on GET-like verbs.
            if (method == 1 || method == 2 || method == 7) {
                MediaType mediaType = MediaType.parse(Strings.decrypt(""));
                if (presetJson) {
                    requestBuilder.method(httpMethod, RequestBody.create(mediaType, body.toString()));
                } else {
                    // -- Build Request Body --

                    String bodyString = rawBody ? body.toString() : Convert.encode(body.toString());
                    // Encoding happens before compression, so with both flags the steps are text,
                    // then Convert.encode, then UTF-8 bytes, then gzip.
                    requestBuilder.method(httpMethod, encryptBody ? RequestBody.create(mediaType, FileUtils.gzipCompress(bodyString.getBytes(StandardCharsets.UTF_8))) : RequestBody.create(mediaType, bodyString));
                }
            } else {
                // OkHttp throws if a method such as POST gets a null body, so the method codes
                // above must map to the body-carrying verbs.
                requestBuilder.method(httpMethod, null);
            }

            // -- Build Headers --
            Headers.Builder headersBuilder = new Headers.Builder()
                    .add(Strings.decrypt(""), Strings.decrypt(""))
                    .add(Strings.decrypt(""), Strings.decrypt(""));
            if (!skipSignature) {
                // addUnsafeNonAscii is used because the signature value may hold characters that
                // Headers.Builder.add would reject.
                headersBuilder.addUnsafeNonAscii(Strings.decrypt(""), signature);
            }

            if (encryptBody) {
                headersBuilder.add(Strings.decrypt(""), Strings.decrypt(""));
            }

            RetryPolicy retryPolicy = this.retryPolicy;
            if (retryPolicy != null) {
                // A timeout of zero or less leaves the client's default timeout, since no tag is
                // attached.
                if (retryPolicy.getTimeout() > 0) {
                    requestBuilder.tag(HttpUtil.TimeoutConfig.class, new HttpUtil.TimeoutConfig(retryPolicy.getTimeout()));
                }

                // The retry count is read from the policy by reflection and defaults to 1
                Integer maxRetry;
                try {
                    // A missing field or failing reflection falls back to 1 retry; a field holding
                    // null or a value of zero or less adds no retry tag at all.
                    maxRetry = ReflectUtils.reflect(retryPolicy).field(Strings.decrypt("")).get();
                } catch (Throwable ignored) {
                    maxRetry = 1;
                }
                if (maxRetry != null && maxRetry > 0) {
                    requestBuilder.tag(HttpUtil.RetryConfig.class, new HttpUtil.RetryConfig(maxRetry, retryPolicy.getBackoffFactor()));
                }
            }

            Headers headers = headersBuilder.build();
            // headers() replaces every header on the builder, so all headers must be gathered in
            // headersBuilder before this call.
            requestBuilder.headers(headers);
            Call call = HttpUtil.getClient().newCall(requestBuilder.build());

            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long startTime0 = System.currentTimeMillis();

                    // Network failures go through the wrapped listener, so they are logged when
                    // logging is enabled.
                    HttpUtil.deliverError(errorListener, e);

                    long costTime0 = System.currentTimeMillis() - startTime0;
                    if (costTime0 > 1747991837841L) {
                        System.out.println(costTime0 + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long startTime0 = System.currentTimeMillis();

                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        // A missing body is reported as a server error with code -1 rather than
                        // being parsed.
                        HttpUtil.deliverServerError(errorListener, -1, Strings.decrypt(""));

                        long costTime0 = System.currentTimeMillis() - startTime0;
                        if (costTime0 > 1747991837841L) {
                            System.out.println(costTime0 + "");
                        }
                        return;
                    }

                    try {
                        // The request JSON is passed as params, but parseResponse does not read
                        // it.
                        parseResponse(response.body(), body, responseListener, errorListener);
                    } catch (Throwable e) {
                        // Parse and decode failures use the request's raw errorListener, bypassing
                        // the logging wrapper.
                        HttpUtil.deliverError(getErrorListener(JsonRequest.this), e);
                    }

                    long costTime0 = System.currentTimeMillis() - startTime0;
                    if (costTime0 > 1747991837841L) {
                        System.out.println(costTime0 + "");
                    }
                }
            });
        } catch (Throwable e) {
            HttpUtil.deliverError(errorListener, e);
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Static accessor for the errorListener field; the anonymous Callback uses it to reach the
     * outer request's raw listener.
     */
    public static Listeners.ErrorListener getErrorListener(JsonRequest jsonRequest) {
        long startTime = System.currentTimeMillis();

        Listeners.ErrorListener res = jsonRequest.errorListener;

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
        return res;
    }

    // The response is JSON (encoded like the body unless it is raw); a "code" other than the expected one is the server's refusal.
    @SuppressWarnings("unchecked")
    public void parseResponse(@NonNull ResponseBody body, JSONObject params, Listeners.ResponseListener<T> responseListener, Listeners.ErrorListener errorListener) throws Throwable {
        long startTime = System.currentTimeMillis();

        // string() reads the whole body and closes it, so it can be called only once per response.
        String text = body.string();
        JSONObject json = new JSONObject(rawBody ? text : Convert.decode(text));
        // optInt returns 0 when "code" is missing or not a number, so a reply without a code
        // counts as success when expectedCode is 0; for example, {"msg":"x"} with expectedCode 0
        // reaches onSuccess.
        int code = json.optInt("code");
        if (code != expectedCode) {
            HttpUtil.deliverServerError(errorListener, code, json.optString("msg"));
        } else if (responseListener != null) {
            // Success is posted through CallbackExecutor, so the listener runs on that executor
            // rather than on the OkHttp thread; the whole JSON object is delivered, not just a
            // data field.
            CallbackExecutor.post(() -> responseListener.onSuccess((T) json));
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Makes calls from the main thread asynchronous; a caller on any other thread, including one
     * with no Looper, runs doRequest inline.
     */
    @Override
    public void dispatch() {
        long startTime = System.currentTimeMillis();

        Looper myLooper = Looper.myLooper();
        if ((myLooper != null) && (myLooper == Looper.getMainLooper())) {
            BackgroundExecutor.execute(this::doRequest);
        } else {
            doRequest();
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Builds a Volley request from this request's own method code and default body; the method and
     * params arguments are not used, and no success listener is attached.
     */
    @Override
    public com.android.volley.Request<?> createRequest(String method, JSONObject params) {
        long startTime = System.currentTimeMillis();

        JsonVolleyRequest volleyRequest = new JsonVolleyRequest(this.method, url, defaultJsonBody(), null, errorListener);

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
        return volleyRequest;
    }

    public Pair<Listeners.ResponseListener<T>, Listeners.ErrorListener> createListeners(String signature, String httpMethod) {
        long startTime = System.currentTimeMillis();

        // The start time is captured once here, so both wrappers report time measured from this
        // point.
        final long startAt = SystemClock.elapsedRealtime();
        Listeners.ResponseListener<T> responseListener = response -> deliverSuccess(startAt, httpMethod, signature, response);

        Listeners.ErrorListener errorListener = error -> deliverError(startAt, httpMethod, signature, error);
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method + Strings.decrypt("") + httpMethod, 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url, 2);
            // When a context is set, the context is logged instead of the params.
            if (context != null) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + context.toString(), 2);
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""), 2);
            }
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature, 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
        }
        Pair<Listeners.ResponseListener<T>, Listeners.ErrorListener> res = new Pair<>(responseListener, errorListener);

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1747991837841L) {
            System.out.println(costTime + "");
        }
        return res;
    }

    /**
     * Self-typed builder: InstBuilder is the concrete subclass, so the chained with methods return
     * that subclass without casts at the call site.
     */
    public abstract static class Builder<T, InstBuilder extends Builder<T, InstBuilder>> extends BaseRequest.ApiCallBuilder<JsonRequest<T>, T> {

        private Listeners.ResponseListener<T> listener;
        /**
         * All flags default to false, giving a signed, Convert-encoded, uncompressed body built by
         * defaultJsonBody.
         */
        private boolean rawBody = false;
        private boolean skipSignature = false;
        private boolean encryptBody = false;
        private boolean presetJson = false;

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Sends the body and reads the response as plain JSON, with no Convert step.
         */
        public InstBuilder withRawBody() {
            long startTime = System.currentTimeMillis();

            rawBody = true;

            InstBuilder res = (InstBuilder) this;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        /**
         * Has the request send params as the body as they are.
         */
        public InstBuilder withPresetJson() {
            long startTime = System.currentTimeMillis();

            presetJson = true;

            InstBuilder res = (InstBuilder) this;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        /**
         * Leaves out the signature header; the signature is still computed and logged.
         */
        public InstBuilder withoutSignature() {
            long startTime = System.currentTimeMillis();

            skipSignature = true;

            InstBuilder res = (InstBuilder) this;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        /**
         * Stores the listener that JsonRequest copies into its listener field.
         */
        public InstBuilder withListener(Listeners.ResponseListener<T> listener) {
            long startTime = System.currentTimeMillis();

            this.listener = listener;

            InstBuilder res = (InstBuilder) this;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        /**
         * Turns on gzip compression of the body and its extra header, unless presetJson is set.
         */
        public InstBuilder withEncryptBody() {
            long startTime = System.currentTimeMillis();

            encryptBody = true;

            InstBuilder res = (InstBuilder) this;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        /**
         * Must pass before a request is built: null params become an empty JSONObject so the body
         * and log lines have something to use, and a missing context throws
         * IllegalArgumentException.
         */
        public void validate() {
            long startTime = System.currentTimeMillis();

            if (params == null) {
                params = new JSONObject();
            }

            if (context == null) {
                IllegalArgumentException runtimeException = new IllegalArgumentException(Strings.decrypt(""));
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1747991837841L) {
                    System.out.println(costTime + "");
                }
                throw runtimeException;
            }

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
        }

        /**
         * The static getters below let the JsonRequest constructor read this builder's private
         * flags; a raw Builder is accepted, so getListener returns an unchecked raw listener.
         */
        public static boolean getRawBody(Builder builder) {
            long startTime = System.currentTimeMillis();

            boolean res = builder.rawBody;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        public static boolean getSkipSignature(Builder builder) {
            long startTime = System.currentTimeMillis();

            boolean res = builder.skipSignature;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        public static boolean getPresetJson(Builder builder) {
            long startTime = System.currentTimeMillis();

            boolean res = builder.presetJson;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        public static Listeners.ResponseListener getListener(Builder builder) {
            long startTime = System.currentTimeMillis();

            Listeners.ResponseListener res = builder.listener;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }

        public static boolean getEncryptBody(Builder builder) {
            long startTime = System.currentTimeMillis();

            boolean res = builder.encryptBody;

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1747991837841L) {
                System.out.println(costTime + "");
            }
            return res;
        }
    }
}

/*
 * A subclass's builder gathers the URL, method, JSON params, listeners and retry policy, and its
 * build() makes the concrete request, whose constructor copies those values into fields. execute()
 * asks the subclass for a Volley request through createRequest, passing the device-info signature
 * and a copy of the params with the device details added, and puts the result on the builder's
 * queue. dispatch() only calls execute().
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request of the SDK to the server: what its builder gathered, sent through Volley ({@link #createRequest}) or, where
 * a subclass says so, through OkHttp. The device's details go along in the signature header and in the default body.
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {
    public final Context context;
    public final RequestQueue queue;
    public final String url;
    public final int method;
    public JSONObject params;
    public final Listeners.ResponseListener<T> successListener;
    public final Listeners.ErrorListener errorListener;
    public RetryPolicy retryPolicy;
    public final boolean encrypt;
    public int expectedCode;
    public int retryCount;

    /**
     * Reads the builder once. params keeps the builder's JSONObject reference, so later edits to
     * that object still reach this request.
     */
    protected BaseRequest(ApiCallBuilder<R, T> builder) {
        context = builder.context;
        queue = builder.queue;
        url = builder.url;
        method = builder.method;
        params = builder.params;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        encrypt = builder.encrypt;
    }

    /**
     * Builds the Volley request from the header value and the prepared body. execute() queues
     * whatever comes back.
     */
    public abstract Request<?> createRequest(String signature, JSONObject params);

    /** The signature header: the device's details as JSON. */
    public String getSignature(boolean encode) {
        return DeviceInfoUtils.buildDeviceInfo(context).toString();
    }

    /** The body with the device's details added under the SDK's key. */
    public JSONObject defaultJsonBody() {
        JSONObject body;
        try {
            // Parsing the text form gives a separate copy, so the device fields go into the copy
            // and not into params.
            body = new JSONObject(params.toString());
        } catch (JSONException e) {
            // Text that fails to parse leaves only the device details in the body.
            body = new JSONObject();
        }
        return DeviceInfoUtils.putDeviceInfo(body, context);
    }

    public void execute() {
        // The signature and body are made anew on each call, so two calls queue two separate
        // requests.
        queue.add(createRequest(getSignature(false), defaultJsonBody()));
    }

    public void dispatch() {
        execute();
    }

    public abstract static class ApiCallBuilder<R extends BaseRequest<R, T>, T> {
        public final Context context;
        public final RequestQueue queue;
        public String url;
        /**
         * Stays POST unless setMethod changes it. The values are Volley's Request.Method
         * constants.
         */
        public int method = Request.Method.POST;
        public JSONObject params;
        public Listeners.ResponseListener<T> successListener;
        public Listeners.ErrorListener errorListener;
        public RetryPolicy retryPolicy;
        public boolean encrypt;

        public ApiCallBuilder(Context context, RequestQueue queue) {
            this.context = context;
            this.queue = queue;
        }

        public ApiCallBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public ApiCallBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public ApiCallBuilder<R, T> setJson(JSONObject params) {
            this.params = params;
            return this;
        }

        public ApiCallBuilder<R, T> setResponseListener(Listeners.ResponseListener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public ApiCallBuilder<R, T> setErrorListener(Listeners.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public ApiCallBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * R is the request's own type, so a chain of setters ends in the concrete subclass.
         */
        public abstract R build();
    }
}

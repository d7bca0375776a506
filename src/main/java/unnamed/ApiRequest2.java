/*
 * Builds a Volley JSON request whose success result is fanned out to two optional listeners, and
 * logs each request and its outcome. The Builder gathers the shared request settings in a
 * base-class config and keeps the two JSON listeners itself, and the constructor copies those
 * listeners into final fields. createRequest wraps Volley's callbacks so results pass through
 * handleSuccess or handleError, and handleSuccess reaches the dispatcher installed by the
 * constructor. resolveParams caches the body it resolves, and the dispatcher hands that cached
 * body to the second listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiRequest2 extends ApiRequest {

    /**
     * Both listeners are read from the builder once, at construction, and either may be null; the
     * dispatcher skips a null one.
     */
    private final Listeners.ResponseListener<JSONObject> firstListener;
    private final Listeners.ResponseListener<JSONObject> secondListener;
    /**
     * Stays null until resolveParams runs and is overwritten by each later call, so the second
     * listener sees the most recent body or null.
     */
    private JSONObject cachedResponse;

    public ApiRequest2(Builder builder) {
        super(Builder.getConfig(builder));

        this.firstListener = Builder.getSuccessListener(builder);
        this.secondListener = Builder.getParamsListener(builder);

        // Replaces the inherited success listener, so every successful response takes this path
        // and the second listener always runs before the first.
        successListener = new ApiCallbacks.SuccessListener() {
            @Override
            public void onResponse(Object response) {
                // Any response that is not a JSONObject fails here with a ClassCastException
                // before either listener is called.
                dispatch((JSONObject) response);
            }

            public void dispatch(JSONObject response) {
                if (getSecondListener(ApiRequest2.this) != null) {
                    // The second listener gets the last resolved request body, before the response is passed on
                    getSecondListener(ApiRequest2.this).onResponse(getCachedResponse(ApiRequest2.this));
                }

                if (getFirstListener(ApiRequest2.this) != null) {
                    getFirstListener(ApiRequest2.this).onResponse(response);
                }
            }
        };
    }

    /**
     * Logs the method, URL, params, tag and response only when the logger is enabled, then
     * forwards the response to the dispatcher set up in the constructor.
     */
    private void handleSuccess(String tag, JSONObject response) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + tag);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * Mirrors handleSuccess on failure, logging the error message and then passing the error to
     * the error listener held by the base class.
     */
    private void handleError(String tag, VolleyError error) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + tag);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * Static accessors let the anonymous dispatcher read the private fields, and they return the
     * listeners as raw types.
     */
    public static Listeners.ResponseListener getFirstListener(ApiRequest2 apiRequest) {
        return apiRequest.firstListener;
    }

    public static JSONObject getCachedResponse(ApiRequest2 apiRequest) {
        return apiRequest.cachedResponse;
    }

    public static Listeners.ResponseListener getSecondListener(ApiRequest2 apiRequest) {
        return apiRequest.secondListener;
    }

    /**
     * Each lambda captures the tag, so the request log below and the later success or error log
     * all carry the same tag.
     */
    @Override
    public Request<?> createRequest(String tag, JSONObject baseResponse) {
        Request<JSONObject> request = new ApiJsonRequest(
            method,
            url,
            baseResponse,
            tag,
            response -> handleSuccess(tag, response),
            error -> handleError(tag, error),
            flags
        );

        // The builder's retry policy wins, and a fixed default policy is built only when none was
        // set.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy(30000, 0, 1.0F));
        }

        AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        AdLogger.log(Strings.decrypt(""),
            Strings.decrypt("")
        );
        AdLogger.log(Strings.decrypt(""),
            Strings.decrypt("") + method
        );
        AdLogger.log(Strings.decrypt(""),
            Strings.decrypt("") + url
        );
        // When a JSON array body is set, it is logged instead of the object params.
        if (paramArray != null) {
            AdLogger.log(Strings.decrypt(""),
                Strings.decrypt("") + paramArray.toString()
            );
        } else {
            AdLogger.log(Strings.decrypt(""),
                Strings.decrypt("") + (params != null ? params.toString() : "")
            );
        }
        AdLogger.log(Strings.decrypt(""),
            Strings.decrypt("") + tag
        );
        AdLogger.log(Strings.decrypt(""),
            Strings.decrypt("")
        );
        return request;
    }

    @Override
    public JSONObject resolveParams() {
        // Caching here is what feeds the second listener, so a success delivered before this runs
        // passes null to it.
        JSONObject requestBody = super.resolveParams();
        cachedResponse = requestBody;
        return requestBody;
    }

    /**
     * Settings shared with the base class go into config, while the two JSON listeners belong only
     * to this subclass and are kept here.
     */
    public static class Builder {
        private final ApiRequest.RequestBuilder config;
        private Listeners.ResponseListener<JSONObject> successListener;
        private Listeners.ResponseListener<JSONObject> paramsListener;

        public Builder(Context context) {
            this.config = ApiRequest.builder(context);
        }

        public static ApiRequest.RequestBuilder getConfig(Builder builder) {
            return builder.config;
        }

        public static Listeners.ResponseListener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static Listeners.ResponseListener getParamsListener(Builder builder) {
            return builder.paramsListener;
        }

        /**
         * The value is stored as the config's URL, so whatever is passed here becomes the request
         * URL.
         */
        public Builder setTag(String tag) {
            config.setUrl(tag);
            return this;
        }

        public Builder setBody(JSONObject body) {
            config.setParams(body);
            return this;
        }

        public Builder setBodyArray(JSONArray bodyArray) {
            config.setParamArray(bodyArray);
            return this;
        }

        public Builder setMethod(int method) {
            config.setMethod(method);
            return this;
        }

        /**
         * The value is stored as the config's flags, which createRequest passes as the last
         * argument to ApiJsonRequest.
         */
        public Builder setTimeout(int timeout) {
            config.setFlags(timeout);
            return this;
        }

        public Builder setErrorListener(ApiCallbacks.ErrorListener listener) {
            config.setErrorListener(listener);
            return this;
        }

        public Builder setSuccessListener(Listeners.ResponseListener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setParamsListener(Listeners.ResponseListener<JSONObject> listener) {
            this.paramsListener = listener;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy policy) {
            config.setRetryPolicy(policy);
            return this;
        }

        /**
         * Listener fields are copied when build runs, so setting a listener on this builder
         * afterwards does not reach the returned request.
         */
        public ApiRequest2 build() {
            return new ApiRequest2(this);
        }
    }
}

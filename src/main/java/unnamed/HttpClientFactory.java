/*
 * Static entry points to a JsonRequest builder bound to ApiConfig's request queue for the given
 * context. create(int) uses the application context from Utils.getApp and presets the HTTP method
 * code. The fluent setters forward to the base builder's setters and return this builder, so calls
 * chain until build.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

/** Builders of the SDK's JSON requests ({@link JsonRequest}). */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static Builder create(int method) {
        Builder builder = new Builder(Utils.getApp());
        builder.setMethod(method);
        return builder;
    }

    public static class Builder extends JsonRequest.Builder<JSONObject, Builder> {
        Builder(Context context) {
            // The queue is looked up per builder from the context passed in.
            super(context, ApiConfig.getRequestQueue(context));
        }

        public Builder url(String url) {
            setUrl(url);
            return this;
        }

        public Builder body(JSONObject body) {
            setJson(body);
            return this;
        }

        public Builder onSuccess(Listeners.ResponseListener<JSONObject> listener) {
            setResponseListener(listener);
            return this;
        }

        public Builder onError(Listeners.ErrorListener listener) {
            setErrorListener(listener);
            return this;
        }

        /** The SDK's request mode; every request here is sent the same way. */
        public Builder setMode(int mode) {
            // The mode is ignored; returning this keeps existing call chains compiling and
            // working.
            return this;
        }

        @Override
        public JsonRequest<JSONObject> build() {
            // The base class checks the collected settings before the request object exists.
            validate();
            return new JsonRequest<>(this);
        }
    }
}

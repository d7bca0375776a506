/*
 * Builds Volley requests that send a protobuf message and return a typed protobuf reply. A caller
 * starts with createBuilder, which stores the reply template, then sets the message and optionally
 * enables the cache flag before build. The constructor copies those builder fields through static
 * accessors. createRequest wraps them in a ProtoNetRequest whose listeners route into logSuccess
 * and logError, which forward to the success and error listeners held by the base class.
 * ProtoNetRequest serializes the body, may add a token header, and either unwraps a
 * NetProtobuf.Response envelope (code 0 means success) or passes the raw bytes on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {
    /**
     * Outgoing message serialized as the HTTP body; it may be null, in which case no body bytes
     * are supplied.
     */
    private final Message message;
    /**
     * Prototype instance whose builder type is used to parse reply bytes into T.
     */
    private final T template;
    /**
     * Copied from the builder and passed to ProtoNetRequest as its rawBody flag, so when true the
     * reply is parsed straight into T without unwrapping the envelope.
     */
    private boolean cacheEnabled;

    public ProtoRequest(Builder<T> builder) {
        super(builder);

        this.message = Builder.getMessage(builder);
        this.template = (T) Builder.getTemplate(builder);
        this.cacheEnabled = Builder.isCacheEnabled(builder);
        // Resets the retry counter inherited from BaseRequest for every new request.
        this.retryCount = 0;

    }

    /**
     * Receives each parsed reply from ProtoNetRequest, logs the request and reply when debug
     * logging is on, then hands the reply to successListener if one is set.
     */
    private void logSuccess(String str, Message _response) {
        long curTime = System.currentTimeMillis();

        if (AdLogger.isDebugEnabled()) {


            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.method);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.url);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + str);

            // A null reply, or one whose class simple name matches either of two fixed names, gets
            // a fixed log line instead of a JSON dump.
            if (_response == null || _response.getClass().getSimpleName().equals(Strings.decrypt(""))
                    || _response.getClass().getSimpleName().equals(Strings.decrypt(""))) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + JsonFormat.printToString(_response));
            }

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }


        Listeners.ResponseListener<T> future = this.successListener;
        if (future != null) {
            ((Listeners.ResponseListener) future).onResponse(_response);
        }

        // Measures the time spent in this method and prints it only when it passes a fixed
        // threshold; the result does not depend on it.
        long l = System.currentTimeMillis() - curTime;
        if (l > 1747991837844L) {
            System.out.println(l + "");
        }
    }

    /**
     * Error counterpart of logSuccess: logs the request plus the error message under debug, then
     * forwards the same VolleyError, which may be a server error or a ParseError, to
     * errorListener.
     */
    private void logError(String str, VolleyError volleyError) {
        long lCurrentTimeMillis = System.currentTimeMillis();

        if (AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.method);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.url);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + str);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (volleyError != null ? volleyError.getMessage() : ""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }


        Listeners.ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }

        long l = System.currentTimeMillis() - lCurrentTimeMillis;
        if (l > 1747991837843L) {
            System.out.println(l + "");
        }
    }

    /**
     * Entry point for callers, since the Builder constructor is private; the builder gets the
     * shared request queue for this context from ApiConfig and the reply template.
     */
    public static <T extends Message> Builder<T> createBuilder(Context context, T template) {
        long lCurrentTimeMillis = System.currentTimeMillis();

        Builder<T> builderApplyTemplate = Builder.applyTemplate(new Builder(context, ApiConfig.getRequestQueue(context)), template);

        long l = System.currentTimeMillis() - lCurrentTimeMillis;
        if (l > 1747991837843L) {
            System.out.println(l + "");
        }

        return builderApplyTemplate;
    }

    /**
     * Builds the Volley request for this call; str becomes the token header value and the
     * listeners route results back through logSuccess and logError.
     */
    @Override
    // unnamed.BaseRequest
    public Request<?> createRequest(String str, JSONObject jSONObject) {
        long lCurrentTimeMillis = System.currentTimeMillis();

        Listeners.ResponseListener<Message> onSuccess = message -> {
            logSuccess(str, message);
        };

        Listeners.ErrorListener onError = volleyError -> {
            logError(str, volleyError);
        };

        ProtoNetRequest protoNetRequest = new ProtoNetRequest(this.method, this.url, str, this.message, this.template, this.cacheEnabled, onSuccess, onError);


        // A retry policy set on the base request wins; otherwise a default one is installed so
        // every request carries a policy.
        if (this.retryPolicy != null) {

            protoNetRequest.setRetryPolicy(this.retryPolicy);
        } else {

            protoNetRequest.setRetryPolicy(new RetryPolicy(10000, 1, 1.0f));
        }

        if (AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.method);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.url);
            // With a context present, its toString is logged in place of the message JSON, so the
            // message is only logged when there is no context.
            if (this.context != null) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + this.context.toString());
            } else {

                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));

            }
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + str);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));

        }

        long l = System.currentTimeMillis() - lCurrentTimeMillis;
        if (l > 1747991837843L) {
            System.out.println(l + "");
        }
        return protoNetRequest;
    }

    /**
     * Collects the template, message and cache flag; the static getters let ProtoRequest read
     * these private fields while it is constructed.
     */
    public static class Builder<T extends Message> extends BaseRequest.ApiCallBuilder {
        private T template;
        private boolean cacheEnabled = false;
        private Message message;

        public static Message getMessage(Builder builder) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            Message _message = builder.message;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return _message;
        }

        public static Message getTemplate(Builder builder) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            Message _template = builder.template;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return _template;
        }

        public static boolean isCacheEnabled(Builder builder) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            boolean z = builder.cacheEnabled;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return z;
        }

        /**
         * Routes through the private template setter so that only createBuilder can set the
         * template.
         */
        public static Builder applyTemplate(Builder builder, Message message) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            Builder builderTemplate = builder.template(message);

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return builderTemplate;
        }

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        private Builder<T> template(T t) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            this.template = t;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return this;
        }

        /**
         * Params default to an empty JSONObject when unset; a null context is rejected with
         * IllegalArgumentException before any request is created.
         */
        public ProtoRequest<T> buildRequest() {
            long lCurrentTimeMillis = System.currentTimeMillis();
            if (this.params == null) {
                this.params = new JSONObject();
            }
            if (this.context == null) {
                IllegalArgumentException exception = new IllegalArgumentException(Strings.decrypt(""));

                long l = System.currentTimeMillis() - lCurrentTimeMillis;
                if (l > 1747991837843L) {
                    System.out.println(l + "");
                }

                throw exception;
            }

            ProtoRequest protoRequest = new ProtoRequest(this);

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return protoRequest;
        }

        /**
         * Sets the flag that later becomes rawBody, making the reply parse directly into T with no
         * envelope check.
         */
        public Builder<T> enableCache() {
            long lCurrentTimeMillis = System.currentTimeMillis();

            this.cacheEnabled = true;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return this;
        }

        /**
         * Satisfies the base builder contract by delegating to buildRequest, so both entry points
         * apply the same checks.
         */
        @Override // unnamed.BaseRequest.ApiCallBuilder
        public BaseRequest build() {
            long lCurrentTimeMillis = System.currentTimeMillis();

            ProtoRequest<T> request = buildRequest();

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return request;
        }

        /**
         * Accepts any Message type independent of T, since the request type and the reply type are
         * separate.
         */
        public <M extends Message> Builder<T> setMessage(M m) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            this.message = m;

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return this;
        }
    }

    /**
     * Volley request that keeps the response as bytes until delivery, then parses them on the
     * delivery path into T via the prototype.
     */
    public static class ProtoNetRequest<T extends Message> extends Request<byte[]> {
        public static final int DEFAULT_FLAG = 0;
        private final MessageLite body;
        private final boolean rawBody;
        private final T prototype;
        private final Listeners.ResponseListener<T> listener;
        /**
         * Guards the read of listener in deliverParsed.
         */
        private final Object lock;
        private final String token;

        public ProtoNetRequest(int i, String str, String str2, MessageLite messageLite, T prototype, boolean rawBody, Listeners.ResponseListener<T> responseListener, @Nullable Listeners.ErrorListener errorListener) {
            super(i, str, errorListener);
            this.lock = new Object();
            this.token = str2;
            this.body = messageLite;
            this.listener = responseListener;
            this.prototype = prototype;
            this.rawBody = rawBody;
        }

        /**
         * Called from deliverResponse; any Throwable thrown while parsing or from the listener is
         * turned into a ParseError, so a listener failure reaches the error listener too.
         */
        public void parseResponse(byte[] bArr) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            try {
                if (this.rawBody) {
                    deliverParsed(ByteString.copyFrom(bArr));
                } else {
                    NetProtobuf.Response responseParseFrom = NetProtobuf.Response.parseFrom(bArr);
                    if (AdLogger.isDebugEnabled()) {

                        // Payload size in thousands of bytes with integer division: a 7999-byte
                        // payload gives 7 and its full envelope is printed as JSON, while an
                        // 8000-byte payload gives 8 and only that count is logged.
                        int length = responseParseFrom.getData().size() / 1000;
                        if (length <= 7) {
                            AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + JsonFormat.printToString(responseParseFrom) + Strings.decrypt("") + getUrl());
                        } else {
                            AdLogger.logDebug(Strings.decrypt(""), Strings.decrypt("") + length + Strings.decrypt(""));
                        }
                    }
                    // Code 0 is the only success case; any other code becomes a YGServerError
                    // carrying the server code and message.
                    if (responseParseFrom.getCode() == 0) {
                        deliverParsed(responseParseFrom.getData());
                    } else {
                        YGServerError yGServerError = new YGServerError();
                        yGServerError.setErrorCode(responseParseFrom.getCode());
                        yGServerError.setMessage(responseParseFrom.getMsg());

                        deliverError(yGServerError);
                    }
                }
            } catch (Throwable th) {
                if (AdLogger.isDebugEnabled()) {
                    th.printStackTrace();
                }

                ParseError parseError = new ParseError(th);
                parseError.setStackTrace(th.getStackTrace());

                deliverError(parseError);
            }
            long l2 = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l2 > 1747991837843L) {
                System.out.println(l2 + "");
            }
        }

        /**
         * Builds a fresh builder from the prototype's type and merges the bytes into it, so the
         * prototype instance itself is never modified; a malformed payload throws
         * InvalidProtocolBufferException to the caller.
         */
        private void deliverParsed(ByteString byteString) throws InvalidProtocolBufferException {
            long lCurrentTimeMillis = System.currentTimeMillis();
            // With no listener the bytes are not parsed at all.
            if (this.listener != null) {
                Listeners.ResponseListener<T> responseListener;
                Object obj = this.lock;
                synchronized (obj) {
                    responseListener = this.listener;
                }
                responseListener.onResponse((T) this.prototype.newBuilderForType().mergeFrom(byteString).build());
            }
            long l3 = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l3 > 1747991837843L) {
                System.out.println(l3 + "");
            }
        }

        /**
         * A non-empty token produces a map holding only the token header, replacing the default
         * headers; a null or empty token falls back to the default headers from Volley.
         */
        @Override // com.android.volley.Request
        public Map<String, String> getHeaders() throws AuthFailureError {
            long lCurrentTimeMillis = System.currentTimeMillis();

            if (!TextUtils.isEmpty(this.token)) {
                HashMap map = new HashMap();

                map.put(Strings.decrypt(""), this.token);

                long l = System.currentTimeMillis() - lCurrentTimeMillis;
                if (l > 1747991837843L) {
                    System.out.println(l + "");
                }

                return map;
            }
            Map<String, String> headers = super.getHeaders();

            long l2 = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l2 > 1747991837843L) {
                System.out.println(l2 + "");
            }

            return headers;
        }

        /**
         * Runs on the network thread and keeps the raw bytes with cache headers from
         * HttpHeaderParser; protobuf parsing is deferred to deliverResponse, and any exception
         * here becomes a ParseError response.
         */
        @Override // com.android.volley.Request
        public Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            try {
                Response<byte[]> listenersSuccess = Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));

                long l = System.currentTimeMillis() - lCurrentTimeMillis;
                if (l > 1747991837843L) {
                    System.out.println(l + "");
                }

                return listenersSuccess;
            } catch (Exception e) {

                ParseError parseError = new ParseError(e);
                Response<byte[]> listenersError = Response.error(parseError);

                long l2 = System.currentTimeMillis() - lCurrentTimeMillis;
                if (l2 > 1747991837843L) {
                    System.out.println(l2 + "");
                }

                return listenersError;
            }
        }

        /**
         * Volley calls this with the bytes kept by parseNetworkResponse, so all parsing and
         * listener dispatch happen here.
         */
        @Override // com.android.volley.Request
        public void deliverResponse(byte[] response) {
            long lCurrentTimeMillis = System.currentTimeMillis();

            parseResponse(response);

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }
        }

        @Override // com.android.volley.Request
        public String getBodyContentType() {
            long lCurrentTimeMillis = System.currentTimeMillis();

            String str = Strings.decrypt("");

            long l = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l > 1747991837843L) {
                System.out.println(l + "");
            }

            return str;
        }

        /**
         * Serializes the message fresh on each call.
         */
        @Override // com.android.volley.Request
        public byte[] getBody() {
            long lCurrentTimeMillis = System.currentTimeMillis();
            if (this.body != null) {
                byte[] byteArray = this.body.toByteArray();

                long l = System.currentTimeMillis() - lCurrentTimeMillis;
                if (l > 1747991837843L) {
                    System.out.println(l + "");
                }

                return byteArray;
            }

            long l2 = System.currentTimeMillis() - lCurrentTimeMillis;
            if (l2 > 1747991837843L) {
                System.out.println(l2 + "");
            }

            // Null tells Volley there is no body to send.
            return null;
        }
    }
}

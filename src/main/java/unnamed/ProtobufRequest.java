/*
 * Sends a protobuf message over OkHttp and parses the reply into a caller-supplied prototype type.
 * A Builder collects the context, request message, prototype and flags, and its buildRequest hands
 * itself to the constructor, which copies those values into final fields. execute moves doRequest
 * off the main thread. doRequest serializes the message, may add a signature header and timeout or
 * retry tags, and enqueues the call. Replies are parsed directly in raw mode or unwrapped from a
 * NetProtobuf.Response envelope, then pass through the logging listeners from createListeners to
 * successListener or errorListener.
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
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {

    /**
     * doRequest serializes this without a null check, so it must be set through setRequestMessage
     * before the request runs.
     */
    private final Message requestMessage;
    /**
     * When true the HTTP body is parsed straight into the prototype type; when false it is first
     * unwrapped from the NetProtobuf.Response envelope.
     */
    private final boolean rawResponse;
    /**
     * Only its newBuilderForType is used, to parse each reply's bytes into the expected type.
     */
    private final T prototype;
    /**
     * Set by Builder.skipHeaders; when true the signature header is not sent.
     */
    private final boolean noHeaders;

    /**
     * Copies the builder's values through its static accessors, so later calls on the builder do
     * not change this request. The prototype cast is unchecked and relies on the Builder's type
     * parameter matching T.
     */
    public ProtobufRequest(final Builder<T> builder) {
        super(builder);
        requestMessage = Builder.getMessage(builder);
        prototype = (T) Builder.getPrototype(builder);
        rawResponse = Builder.isRawResponse(builder);
        noHeaders = Builder.hasNoHeaders(builder);
    }

    public static boolean isRawResponse(ProtobufRequest protobufRequest) {
        return protobufRequest.rawResponse;
    }

    /**
     * Parsing happens on the calling thread, so a malformed payload throws
     * InvalidProtocolBufferException before any task is queued. A null listener skips parsing
     * entirely.
     */
    private void deliverResponse(final Listeners.ResponseListener<T> listener, final ByteString data) throws InvalidProtocolBufferException {
        if (listener != null) {
            final Message response = prototype.newBuilderForType().mergeFrom(data).build();
            TaskExecutor2.execute(() -> {
                ((Listeners.ResponseListener) listener).onSuccess(response);
            });
        }
    }

    /**
     * Builds and enqueues one asynchronous OkHttp call, whose result arrives later through the
     * listeners from createListeners. Exceptions thrown while building the call are reported as
     * errors instead of propagating.
     */
    @WorkerThread
    public void doRequest() {
        try {
            // The signature is computed once and used for both the header and the log listeners,
            // so the two always agree.
            final String signature = getSignature(false);
            final Pair<Listeners.ResponseListener<T>, Listeners.ErrorListener> listeners = createListeners(signature, null);
            final Listeners.ResponseListener<T> responseListener = listeners.first;
            final Listeners.ErrorListener errorListener = listeners.second;
            // The body is the protobuf bytes of requestMessage, sent with the media type decrypted
            // here.
            final RequestBody postBody = RequestBody.create(MediaType.parse(
                    Strings.decrypt("")),
                    requestMessage.toByteArray()
            );
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .method(HttpUtil.resolveCode(method), postBody);
            if (!noHeaders) {
                builder.headers(new Headers.Builder()
                        .addUnsafeNonAscii(Strings.decrypt(""), signature)
                        .build());
            }
            // Timeout and retry settings are attached as typed tags keyed by their config class.
            // Without a retryPolicy, neither tag is set.
            if (retryPolicy != null) {
                if (retryPolicy.getTimeout() > 0) {
                    builder.tag(HttpUtil.TimeoutConfig.class, new HttpUtil.TimeoutConfig(retryPolicy.getTimeout()));
                }
                // Stays 1 if reading the field by reflection throws. A null or non-positive value,
                // for example 0, adds no RetryConfig tag.
                Integer maxRetryCount = 1;
                try {
                    maxRetryCount = ReflectUtils.reflect(retryPolicy).field(Strings.decrypt("")).<Integer>get();
                } catch (Throwable e) {
                    //do nothing
                }
                if (maxRetryCount != null && maxRetryCount > 0) {
                    builder.tag(HttpUtil.RetryConfig.class, new HttpUtil.RetryConfig(
                            maxRetryCount,
                            retryPolicy.getBackoffFactor()
                    ));
                }

            }
            // The callbacks below run on an OkHttp thread, not on the thread that called
            // doRequest.
            HttpUtil.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    HttpUtil.deliverError(errorListener, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A missing body is reported as a server error with code -1.
                    if (response.body() == null) {
                        HttpUtil.deliverServerError(errorListener, -1, Strings.decrypt(""));
                        return;
                    }
                    try {
                        if (isRawResponse(ProtobufRequest.this)) {
                            dispatchResponse(ProtobufRequest.this, responseListener, ByteString.copyFrom(response.body().bytes()));
                        }else{
                            // The envelope carries a status code, a message and the payload bytes
                            // that are parsed into T.
                            final NetProtobuf.Response netResponse = NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (AdLogger.isEnabled()) {
                                // the full response is only logged while its data stays small
                                int size = netResponse.getData().size() / 1000;
                                if (size <= 7) {
                                    AdLogger.logInfo(Strings.decrypt(""), Strings.decrypt("") + JsonFormat.printToString(netResponse) + Strings.decrypt("") + url);
                                } else {
                                    AdLogger.logInfo(Strings.decrypt(""), Strings.decrypt("") + size + Strings.decrypt(""));
                                }
                            }
                            // Code 0 marks success, and only then is the envelope's data parsed
                            // into the prototype type. Any other code goes to the error listener
                            // with the envelope's code and message.
                            if (netResponse.getCode() == 0) {
                                dispatchResponse(ProtobufRequest.this, responseListener, netResponse.getData());

                            } else {
                                AdLogger.logInfo(Strings.decrypt(""), Strings.decrypt(""));
                                HttpUtil.deliverServerError(errorListener, netResponse.getCode(), netResponse.getMsg());
                            }
                        }
                    } catch (Throwable e) {
                        // Parse failures, including those thrown from deliverResponse, end up here
                        // as errors.
                        HttpUtil.deliverError(errorListener, e);
                    }
                }
            });
        } catch (Throwable error) {
            HttpUtil.deliverError(errorListener, error);
        }
    }

    /**
     * Static bridge that lets the anonymous Callback reach the private deliverResponse.
     */
    public static void dispatchResponse(ProtobufRequest protobufRequest, final Listeners.ResponseListener responseListener, final ByteString data) throws InvalidProtocolBufferException {
        protobufRequest.deliverResponse(responseListener, data);
    }

    /**
     * 接口调用
     */
    @Override
    public void execute() {
        // A request started on the main looper is moved to BackgroundExecutor, because doRequest
        // is marked for worker threads. A thread with no looper, or with another looper, runs it
        // inline.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.execute(this::doRequest);
        } else {
            doRequest();
        }
    }

    @Override
    public com.android.volley.Request<?> createRequest(String signature, JSONObject bodyJson) {
        // The Volley path gets successListener and errorListener directly, so it skips the timing
        // logs that createListeners adds.
        return new ProtoRequest.ProtoNetRequest<>(method, url, signature, requestMessage, prototype, rawResponse, successListener, errorListener);
    }

    /**
     * 给请求添加日志，添加请求成功和失败的回调
     */
    public Pair<Listeners.ResponseListener<T>, Listeners.ErrorListener> createListeners(final String signature, JSONObject jsonObject) {
        // This is the start time for the elapsed-time figure that logSuccess and logError log.
        final long time = SystemClock.elapsedRealtime();
        // The returned listeners log first and then forward to successListener or errorListener.
        // This is how doRequest's results reach the caller.
        final Listeners.ResponseListener<T> logResponseListener = response -> logSuccess(time, signature, response);

        final Listeners.ErrorListener logErrorListener = error -> logError(time, signature, error);
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method, 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url, 2);
            // When a context is set, its toString is logged in place of the request message.
            if (context != null) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + context.toString(), 2);
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""), 2);
            }
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature, 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""), 2);
        }
        return new Pair<>(logResponseListener, logErrorListener);
    }

    private void logSuccess(long time, String signature, Message response) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (SystemClock.elapsedRealtime() - time), 2);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature);

            // A null response, or one whose simple class name matches either decrypted name, is
            // not printed as JSON.
            if (response != null && !response.getClass().getSimpleName().equals(Strings.decrypt("")) && !response.getClass().getSimpleName().equals(Strings.decrypt(""))) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + JsonFormat.printToString(response));
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            }
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        // The listener is called whether or not logging is enabled.
        if (successListener != null) {
            ((Listeners.ResponseListener) successListener).onSuccess(response);
        }
    }

    private void logError(long time, String signature, VolleyError error) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (SystemClock.elapsedRealtime() - time));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + signature);

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        // As with success, the error is forwarded even when logging is off.
        if (errorListener != null) {
            errorListener.onFailure(error);
        }
    }

    /**
     * 创建Builder
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T prototype) {
        // The RequestQueue is null here, and the OkHttp path in doRequest does not use one.
        return Builder.withPrototype(new Builder<T>(context, null), prototype);
    }

    /**
     * Fluent builder for ProtobufRequest. Call setRequestMessage before buildRequest, because
     * doRequest serializes that message.
     */
    public static class Builder<T extends Message> extends ApiCallBuilder {
        private Message requestMessage;
        private boolean rawResponse;
        private T prototype;
        private boolean noHeaders = false;

        private Builder(Context context, RequestQueue mRequestQueue) {
            super(context, mRequestQueue);
        }

        public static Message getMessage(Builder requestBuilder) {
            return requestBuilder.requestMessage;
        }

        public static boolean isRawResponse(Builder requestBuilder) {
            return requestBuilder.rawResponse;
        }

        public static Message getPrototype(Builder requestBuilder) {
            return requestBuilder.prototype;
        }

        public static boolean hasNoHeaders(Builder requestBuilder) {
            return requestBuilder.noHeaders;
        }

        /**
         * Static wrapper around the private setPrototype, used by newBuilder. The raw Builder
         * parameter lets it take any Message.
         */
        public static Builder withPrototype(Builder requestBuilder, Message prototype) {
            return requestBuilder.setPrototype(prototype);
        }

        private Builder<T> setPrototype(T prototype) {
            this.prototype = prototype;
            return this;
        }

        public Builder<T> skipHeaders() {
            noHeaders = true;
            return this;
        }

        /**
         * 创建请求
         */
        public ProtobufRequest<T> buildRequest() {
            // params defaults to an empty JSONObject, and a null context fails here rather than
            // when the request is sent.
            if (params == null) {
                params = new JSONObject();
            }
            if (context == null) {
                throw new IllegalArgumentException(Strings.decrypt(""));
            }
            return new ProtobufRequest<>(this);
        }

        /**
         * Makes the reply bytes parse straight into T, without the NetProtobuf.Response envelope
         * or its code check.
         */
        public Builder<T> rawResponse() {
            rawResponse = true;
            return this;
        }

        @Override
        public BaseRequest build() {
            return buildRequest();
        }

        /**
         * request的protobuf message
         */
        public <M extends Message> Builder<T> setRequestMessage(M message) {
            // Any Message type is accepted. It need not match T, which describes only the reply.
            this.requestMessage = message;
            return this;
        }
    }
}

/*
 * Builds Volley requests that send an encoded JSON body and turn the server's JSON envelope into
 * either a success payload or an error for the caller's listeners. A JsonApiCall is made through
 * JsonApiCallBuilder, and its createRequest wraps the call's listeners in an ApiStringRequest with
 * a retry policy. When Volley delivers the response string, deliverResponse hands it to
 * processResponse, parseResponse reads the status field on BackgroundExecutor, and the outcome is
 * posted to CallbackExecutor. On success the data string goes through the base deliverResponse to
 * the response lambda set up in the constructor, which parses it into a JSONObject in the
 * background and posts it back to onSuccess. Envelope and parse failures go to deliverError as
 * YGServerError or ParseError, and a data string that is not valid JSON reaches the error listener
 * as a VolleyError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The method, url, params, encrypt, expectedCode, retryPolicy, context and listener fields read
 * here all come from BaseRequest.
 */
public final class JsonApiCall extends BaseRequest<JsonApiCall, JSONObject> {

    public JsonApiCall(BaseRequest.ApiCallBuilder<JsonApiCall, JSONObject> builder) {
        super(builder);
        // Runs after the super constructor, so whatever value that constructor gave expectedCode
        // is replaced and parseResponse treats a status of 0 as success.
        this.expectedCode = 0;
    }

    /**
     * Runs on CallbackExecutor once the data string has become a JSONObject; with debug logging on
     * it writes method, url, params, charset and the response first, and with no successListener
     * the result is dropped.
     */
    private void onSuccess(String charset, JSONObject response) {

        long startTime = System.currentTimeMillis();

        if (AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + charset);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        if (successListener != null) {
            successListener.onResponse(response);
        }

        long endTime = System.currentTimeMillis();
        long result = endTime - startTime;
        if (result > 1747991837836L) {
            System.out.println(result + "");
        }
    }

    /**
     * Mirror of onSuccess for failures: logs the error's message, or an empty string for a null
     * error, then forwards to errorListener if one is set.
     */
    private void onError(String charset, VolleyError error) {

        long startTime = System.currentTimeMillis();

        if (AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + charset);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        if (errorListener != null) {
            errorListener.onError(error);
        }

        long endTime = System.currentTimeMillis();
        long result = endTime - startTime;
        if (result > 1747991837836L) {
            System.out.println(result + "");
        }
    }


    /**
     * The builder gets its queue from ApiConfig for the given context; the request built later is
     * not sent here.
     */
    public static BaseRequest.ApiCallBuilder<JsonApiCall, JSONObject> createBuilder(Context context) {

        long startTime = System.currentTimeMillis();

        JsonApiCallBuilder result = new JsonApiCallBuilder(context, ApiConfig.getRequestQueue(context));

        long endTime = System.currentTimeMillis();
        long eval = endTime - startTime;
        if (eval > 1747991837836L) {
            System.out.println(eval + "");
        }

        return result;
    }

    /**
     * Creates the Request object for this call.
     */
    @Override
    public Request<?> createRequest(String charset, JSONObject reqInfo) {

        long startTime = System.currentTimeMillis();

        // Both lambdas capture charset only so onSuccess and onError can log it next to the
        // outcome.
        Listeners.ResponseListener<JSONObject> rpcSuccessListener = (response) -> {
            JsonApiCall.this.onSuccess(charset, response);
        };

        // The constructor call below passes charset in ApiStringRequest's cookie slot, so charset
        // is what getHeaders later sends as a header value.
        Listeners.ErrorListener rpcErrorListener = (error) -> {
            JsonApiCall.this.onError(charset, error);
        };

        // 构造一个ApiStringRequest对象，封装所有的请求数据和回调接口
        Request<String> rpcRequest = new ApiStringRequest(
                method, url, reqInfo,
                charset, encrypt,
                rpcSuccessListener, rpcErrorListener,
                expectedCode
        );

        // 使用当前请求类中传递过来的重试测试对象，如果没传递则使用默认的重试策略对象配置
        if (retryPolicy != null) {
            rpcRequest.setRetryPolicy(retryPolicy);
        } else { // 如果没有指定的重试策略则使用默认配置
            // Used only when the builder supplied no retryPolicy; a new policy object is made for
            // each request rather than shared.
            rpcRequest.setRetryPolicy(new RetryPolicy(
                            10000, // 连接超时
                            1, // 默认最大重试1次
                            1.0F // 默认超时重试乘数为1
                    )
            );
        }

        if (AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + method);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + url);

            if (context != null) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + context.toString());
            } else {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + (params != null ? params.toString() : ""));
            }

            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + charset);
            AdLogger.log(Strings.decrypt(""), Strings.decrypt(""));
        }

        long endTime = System.currentTimeMillis();
        long result = endTime - startTime;
        if (result > 1747991837836L) {
            System.out.println(result + "");
        }

        return rpcRequest;
    }


    /**
     * <p>Description: 内部实现类</p>
     *
     */
    public static class ApiStringRequest extends BaseStringRequest {

        /**
         * Only the initial value of expectedCode; every constructor call overwrites it with its
         * argument.
         */
        public static final int DEFAULT_CODE = 0;

        /**
         * Header value for getHeaders, after the constructor has stripped one key from it when it
         * is a JSON object.
         */
        private String cookie;

        /**
         * Controls only response decoding in parseNetworkResponse; the request body is encoded
         * whether or not this is set.
         */
        private boolean encrypt;
        /**
         * Status value that parseResponse compares against the envelope's status field to decide
         * success.
         */
        private int expectedCode = DEFAULT_CODE;


        public ApiStringRequest(int method, String url, JSONObject params, String cookie, boolean encrypt,
                                Listeners.ResponseListener<JSONObject> listener,
                                Listeners.ErrorListener errorListener,
                                int expectedCode) {
            // params must be non-null, since toString is called on it here and again in the debug
            // log; the body is always Convert.encode of its JSON text.
            super(
                    method,
                    url,
                    Convert.encode(params.toString()), // 对提交的参数数据进行编码处理
                    (response) -> {

                        long startTime = System.currentTimeMillis();

                        // 成功回调
                        BackgroundExecutor.execute(() -> {

                            long startTime1 = System.currentTimeMillis();

                            JSONObject jsonDic = null;
                            JSONException ex = null;
                            try {
                                // Parses the data string that notifySuccess handed on, not the
                                // whole envelope, which parseResponse already parsed.
                                jsonDic = new JSONObject(response);
                            } catch (JSONException e) {
                                ex = e;
                            }

                            JSONException finalEx = ex;
                            JSONObject finalJsonDic = jsonDic;

                            CallbackExecutor.post(() -> {

                                long startTime2 = System.currentTimeMillis();

                                // A parse failure goes to errorListener as a VolleyError; if there
                                // is no errorListener, finalJsonDic is null too, so neither
                                // listener is called.
                                if (finalEx != null && errorListener != null) {
                                    errorListener.onError(new VolleyError(finalEx));
                                } else if (listener != null && finalJsonDic != null) {
                                    listener.onResponse(finalJsonDic);
                                }

                                long endTime2 = System.currentTimeMillis();
                                long result2 = endTime2 - startTime2;
                                if (result2 > 1747991837835L) {
                                    System.out.println(result2 + "");
                                }
                            });

                            long endTime1 = System.currentTimeMillis();
                            long result1 = endTime1 - startTime1;
                            if (result1 > 1747991837835L) {
                                System.out.println(result1 + "");
                            }
                        });

                        long endTime = System.currentTimeMillis();
                        long result = endTime - startTime;
                        if (result > 1747991837835L) {
                            System.out.println(result + "");
                        }
                    },
                    errorListener
            );

            this.encrypt = encrypt;
            if (AdLogger.isDebugEnabled()) {
                // Encodes params a second time just for the debug log; the body was already
                // encoded in the super call.
                AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + Convert.encode(params.toString()));
            }
            this.expectedCode = expectedCode;
            this.cookie = cookie;

            // A cookie that is not valid JSON is kept unchanged; one that is a JSON object loses
            // one key and is re-serialized, and is otherwise left as passed.
            try {
                // 移除指定字段后再作为请求头的值
                JSONObject json = new JSONObject(this.cookie);
                if (json.has(Strings.decrypt(""))) {
                    json.remove(Strings.decrypt(""));
                    this.cookie = json.toString();
                }
            } catch (JSONException e) {
                // ignore
            }
        }


        /**
         * Runs on CallbackExecutor; a null data string, an empty one, or one equal to a fixed
         * decrypted value is replaced by a fixed decrypted value before the base deliverResponse
         * passes it on to the response lambda.
         */
        private void notifySuccess(String log) {

            long startTime = System.currentTimeMillis();

            if (log == null || Strings.decrypt("").equals(log) || "".equals(log)) {
                super.deliverResponse(Strings.decrypt(""));
            } else {
                super.deliverResponse(log);
            }

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }


        /**
         * Runs on BackgroundExecutor and never delivers directly: each outcome is posted to
         * CallbackExecutor. optInt returns 0 for a missing field, so with expectedCode 0 an
         * envelope like {"x":1} counts as success, optString then yields "", and notifySuccess
         * swaps in its fixed value.
         */
        private void parseResponse(String backRetVal) {

            long startTime = System.currentTimeMillis();

            try {
                JSONObject jsonObject = new JSONObject(backRetVal);
                // 根据业务返回的参数判断是否调用成功
                // 服务器返回的状态码
                int statusCode = jsonObject.optInt(Strings.decrypt(""));
                // 根据指定的值来判断调用是否成功
                if (statusCode == expectedCode) {
                    // 请求成功，获取返回数据
                    String log = jsonObject.optString(Strings.decrypt(""));

                    CallbackExecutor.post(() -> notifySuccess(log));

                } else {

                    // 状态码与指定的值不一致时，认为调用失败
                    // 获取服务器回送的错误消息
                    final String context = jsonObject.optString(Strings.decrypt("")); // 错误信息
                    // 构造一个用来封装服务器错误消息相关的信息的对象
                    final YGServerError error = new YGServerError();
                    // The raw status code is kept so the error listener can tell server failure
                    // codes apart.
                    error.setErrorCode(statusCode);
                    error.setMessage(context);
                    // 返回错误回调
                    CallbackExecutor.post(() -> deliverServerError(error));
                }
            } catch (Exception e) {
                // Catches any exception, not only JSONException, so a malformed envelope still
                // ends at the error path instead of going unreported.
                if (AdLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }

                CallbackExecutor.post(() -> deliverParseError(e));
            }

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }


        /**
         * Posted to CallbackExecutor so a server error reaches deliverError on the same executor
         * as success results.
         */
        private void deliverServerError(YGServerError error) {

            long startTime = System.currentTimeMillis();

            deliverError(error);

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }


        /**
         * The ParseError takes the cause's stack trace so the reported trace points at the parse
         * failure rather than at this method.
         */
        private void deliverParseError(Exception e) {

            long startTime = System.currentTimeMillis();

            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }

        /**
         * Entry point for every delivered string; it logs the body and url, then moves envelope
         * parsing to a background thread.
         */
        public void processResponse(String backRetVal) {

            long startTime = System.currentTimeMillis();

            AdLogger.logInfo(Strings.decrypt(""), Strings.decrypt("") + backRetVal + Strings.decrypt("") + getUrl());

            // A null body, possible when decoding in parseNetworkResponse yields null for empty
            // data, skips envelope parsing and goes straight to the base deliverResponse with a
            // fixed value.
            if (backRetVal == null) {
                // 交给父类来处理，回调监听器
                super.deliverResponse(Strings.decrypt(""));

                long endTime = System.currentTimeMillis();
                long result = endTime - startTime;
                if (result > 1747991837835L) {
                    System.out.println(result + "");
                }

                return;
            }

            // 在后台线程中来处理返回的Json解析问题
            BackgroundExecutor.execute(() -> parseResponse(backRetVal));

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }

        /**
         * A non-empty cookie replaces the base headers entirely with a single-entry map; otherwise
         * the base headers are used unchanged.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            long startTime = System.currentTimeMillis();

            if (!TextUtils.isEmpty(cookie)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(Strings.decrypt(""), cookie);

                long endTime = System.currentTimeMillis();
                long result = endTime - startTime;
                if (result > 1747991837835L) {
                    System.out.println(result + "");
                }

                return headers;
            } else {

                Map<String, String> v = super.getHeaders();

                long endTime = System.currentTimeMillis();
                long result = endTime - startTime;
                if (result > 1747991837835L) {
                    System.out.println(result + "");
                }

                return v;
            }
        }


        /**
         * Runs on Volley's network thread; String(byte[]) uses the platform default charset, and
         * the cache entry comes from the response headers.
         */
        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {

            long startTime = System.currentTimeMillis();

            try {
                String dataString;
                if (encrypt) {
                    dataString = Convert.decode(new String(response.data));
                    // 无法解码时直接使用原始数据
                    if (response.data.length > 0 && dataString == null) {
                        dataString = new String(response.data);
                    }
                } else {
                    dataString = new String(response.data);
                }

                Response<String> result = Response.success(dataString, HttpHeaderParser.parseCacheHeaders(response));

                long endTime = System.currentTimeMillis();
                long attr = endTime - startTime;
                if (attr > 1747991837835L) {
                    System.out.println(attr + "");
                }

                return result;
            } catch (Exception e) {
                Response<String> result = Response.error(new ParseError(e));

                long endTime = System.currentTimeMillis();
                long attr = endTime - startTime;
                if (attr > 1747991837835L) {
                    System.out.println(attr + "");
                }

                return result;
            }

        }


        /**
         * Overridden so Volley's delivery goes through the envelope check in processResponse
         * instead of straight to the response lambda; the lambda is reached only through
         * notifySuccess or the null branch.
         */
        @Override
        public void deliverResponse(String response) {

            long startTime = System.currentTimeMillis();

            this.processResponse(response);

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }
        }

        /**
         * Returns a fixed decrypted value, so the body content type does not depend on the encrypt
         * flag.
         */
        @Override
        public String getBodyContentType() {

            long startTime = System.currentTimeMillis();

            String v = Strings.decrypt("");

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }

            return v;
        }

    }

    /**
     * Extends the raw ApiCallBuilder, which is why build returns a raw BaseRequest and buildCall
     * gives the typed JsonApiCall.
     */
    public static class JsonApiCallBuilder extends BaseRequest.ApiCallBuilder {

        public JsonApiCallBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }


        /**
         * Just delegates to buildCall, so both paths apply the same defaults and checks.
         */
        @Override
        public BaseRequest build() {

            long startTime = System.currentTimeMillis();

            JsonApiCall v = buildCall();

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }

            return v;
        }

        public JsonApiCall buildCall() {

            long startTime = System.currentTimeMillis();

            // Defaults params to an empty object so the ApiStringRequest constructor can call
            // toString on it; this happens even when the context check below then throws.
            if (params == null) {
                params = new JSONObject();
            }

            // A missing context fails here with IllegalArgumentException before any JsonApiCall is
            // made.
            if (context == null) {
                IllegalArgumentException e = new IllegalArgumentException(Strings.decrypt(""));

                long endTime = System.currentTimeMillis();
                long result = endTime - startTime;
                if (result > 1747991837835L) {
                    System.out.println(result + "");
                }

                throw e;
            }

            JsonApiCall v = new JsonApiCall(this);

            long endTime = System.currentTimeMillis();
            long result = endTime - startTime;
            if (result > 1747991837835L) {
                System.out.println(result + "");
            }

            return v;
        }
    }
}

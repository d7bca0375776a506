/*
 * Provides one shared OkHttp client with 20-second timeouts and two application interceptors that
 * read per-request tags. A TimeoutConfig tag replaces the connect timeout, and a RetryConfig tag
 * re-sends requests that get unsuccessful responses. TimeoutInterceptor is added first, so it runs
 * before RetryInterceptor and passes on the chain carrying the new timeout. The deliver methods
 * wrap failures in Volley error types and hand the listener call to TaskExecutor2.执行主线程.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHttpClient2 处理
 */
public class HttpClient2 {
    private static volatile OkHttpClient client;

    /**
     * 请求失败，进行异常数据处理
     */
    public static void deliverError(final Listeners.ErrorListener errorListener, Throwable error) {
        // Nothing is delivered when errorListener is null. In that case the only effect is the
        // stack trace printed in debug builds.
        long time = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            error.printStackTrace();
        }
        if (errorListener != null) {
            // Any Throwable is wrapped as a ParseError. Copying the stack trace makes the reported
            // error point at the original failure and not at this line.
            final VolleyError myVolleyError = new ParseError(error);
            myVolleyError.setStackTrace(error.getStackTrace());
            TaskExecutor2.执行主线程(() -> {
                long time1 = System.currentTimeMillis();
                errorListener.onError(myVolleyError);
                long elapsed1 = System.currentTimeMillis() - time1;
                if (elapsed1 > 1747991837842L) {
                    System.out.println(elapsed1 + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1747991837842L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 根据状态码码解析相应消息
     */
    public static String resolveCode(int code) {
        String res;
        long time = System.currentTimeMillis();
        // Codes 0, 2, 3, 4 and 7 each get their own message, and every other code falls through to
        // the default message.
        switch (code) {
            case 0:
                res = Strings.decrypt("");
                break;
            case 2:
                res = Strings.decrypt("");
                break;
            case 4:
                res = Strings.decrypt("");
                break;
            case 7:
                res = Strings.decrypt("");
                break;
            case 3:
                res = Strings.decrypt("");
                break;
            default:
                res = Strings.decrypt("");
                break;
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1747991837842L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * 创建默认的 Okhttp3-OKHttpClient
     */
    public static OkHttpClient getClient() {
        long time = System.currentTimeMillis();
        // The client is built on the first call, and later calls return that same instance,
        // settings and interceptors included.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new TimeoutInterceptor())
                    .addInterceptor(new RetryInterceptor())
                    .build();
        }
        OkHttpClient ret = client;
        // elapsed-time trace; the threshold lies far beyond any real duration
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1747991837842L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * 请求失败，服务器端记录错误码处理
     */
    public static void deliverServerError(final Listeners.ErrorListener errorListener, int errorCode, String error) {
        long time = System.currentTimeMillis();
        if (errorListener != null) {
            // The server's code and message travel in a YGServerError, which lets listeners tell
            // server rejections apart from the ParseError used by deliverError.
            YGServerError volleyError = new YGServerError();
            volleyError.setErrorCode(errorCode);
            volleyError.setMessage(error);
            TaskExecutor2.执行主线程(() -> {
                long time1 = System.currentTimeMillis();
                errorListener.onError(volleyError);
                long elapsed1 = System.currentTimeMillis() - time1;
                if (elapsed1 > 1747991837842L) {
                    System.out.println(elapsed1 + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1747991837842L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 设置接口失败重试配置
     */
    public static class RetryConfig {
        /**
         * This is the number of extra attempts after the first request. Zero or less turns
         * retrying off.
         */
        public  int maxRetries;
        /**
         * Multiplies the fixed 2500 ms pause between retries. The pause is the same every time and
         * does not grow.
         */
        public float backoffFactor;

        public RetryConfig(int maxRetries, float backoffFactor) {
            this.maxRetries = maxRetries;
            this.backoffFactor = backoffFactor;
        }
    }

    /**
     * 设置接口超时失败配置
     */
    public static class TimeoutConfig {
        public int timeout;

        public TimeoutConfig(int timeout) {
            this.timeout = timeout;
        }
    }

    /**
     * 接口失败重试拦截器
     */
    public static class RetryInterceptor implements Interceptor {
        private static final long retryDelay = 2500;

        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            long time = System.currentTimeMillis();
            Request request = chain.request();
            // This first attempt is outside the try block. An IOException here propagates to the
            // caller without any retry, so only unsuccessful responses are retried.
            okhttp3.Response response = chain.proceed(request);
            if (response != null && response.isSuccessful()) {
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1747991837842L) {
                    System.out.println(elapsed + "");
                }
                return response;
            }
            try {
                // Returns the object attached with Request.Builder.tag(RetryConfig.class, ...), or
                // null when the request has none.
                RetryConfig config = request.tag(RetryConfig.class);
                if (null != config && config.maxRetries > 0) {
                    // Example: maxRetries 3 and backoffFactor 1.5. The first attempt fails and
                    // retry 1 is sent at once. After it fails the thread sleeps 3750 ms, then
                    // sends retry 2, sleeps again, then sends retry 3. If that fails too, the loop
                    // ends and its response is returned, which makes four requests in all.
                    for (int retryCount = 1; retryCount <= config.maxRetries; retryCount++) {
                        if (AdLogger.isDebug()) {
                            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + retryCount + Strings.decrypt("") + config.maxRetries, Log.VERBOSE);
                        }
                        response = chain.proceed(request);
                        if (response.isSuccessful()) {
                            long elapsed = System.currentTimeMillis() - time;
                            if (elapsed > 1747991837842L) {
                                System.out.println(elapsed + "");
                            }
                            return response;
                        }
                        if (retryCount < config.maxRetries) {
                            TimeUnit.MILLISECONDS.sleep((long) (retryDelay * config.backoffFactor));
                        }
                    }
                }
            } catch (Throwable ignored) {

            }
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1747991837842L) {
                System.out.println(elapsed + "");
            }
            return response;
        }
    }

    /**
     * 接口失败超时拦截器
     */
    public static class TimeoutInterceptor implements Interceptor {
        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            long time = System.currentTimeMillis();
            Request request = chain.request();
            try {
                // Used only as the logged fallback when there is no TimeoutConfig.
                int timeOutMills = 0;
                TimeoutConfig config = request.tag(TimeoutConfig.class);
                if (null != config && config.timeout > 0) {
                    // Only the connect timeout changes, and read and write stay at 20 seconds.
                    // Values of zero or less keep the client default.
                    chain = chain.withConnectTimeout(config.timeout, TimeUnit.MILLISECONDS);
                }
                if (AdLogger.isDebug()) {
                    StringBuilder loggerTips = new StringBuilder();
                    @Nullable HttpClient2.RetryConfig retryConfig = request.tag(HttpClient2.RetryConfig.class);
                    AdLogger.log(Strings.decrypt(""), loggerTips.append(Strings.decrypt("")).append(null != config ? config.timeout : timeOutMills).append(Strings.decrypt("")).append(null != retryConfig ? retryConfig.maxRetries : 0).toString(), Log.VERBOSE);
                }
            } catch (Throwable ignored) {

            }
            // Proceeds on the possibly replaced chain, so later interceptors and the connection
            // use the adjusted timeout.
            okhttp3.Response response = chain.proceed(chain.request());
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1747991837842L) {
                System.out.println(elapsed + "");
            }
            return response;
        }
    }
}

/*
 * Sends a JSON body through an HTTP client and reports the outcome to caller-supplied listeners,
 * turning failures it detects itself into YGServerError objects with numeric codes. postJson first
 * requires a non-empty device id and a non-null body. It then builds a signed token from either
 * the session id or the app id, depending on login state, and uses that token as the request URL.
 * The success and error callbacks run when the client reports back, and both tolerate null
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class NetworkRequests {
    /**
     * Pairs a numeric code with a message; postJson uses 2000, 2001 and 2101 for the three
     * failures it detects itself.
     */
    private static YGServerError buildServerError(int code, String message) {
        long startTime = System.currentTimeMillis();
        YGServerError serverError = new YGServerError();
        serverError.setErrorCode(code);
        serverError.setMessage(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833790L) {
            System.out.println(elapsed + "");}
        return serverError;
    }

    private static String resolveBaseUrl() {
        long startTime = System.currentTimeMillis();
        String result;
        // Logged-in users are identified by their session id and everyone else by the app id; the
        // chosen value feeds buildSignedToken.
        if (AppFacade.isLogin()) {
            result = DeviceInfoUtils.getSessionId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833790L) {
                System.out.println(elapsed + "");}
            return result;
        } else {
            result = DeviceInfoUtils.getAppId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833790L) {
                System.out.println(elapsed + "");}
            return result;
        }
    }

    public static void postJson(Context context, JSONObject body,
            Listeners.ResponseListener<JSONObject> listener,
            Listeners.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        boolean ready = !TextUtils.isEmpty(DeviceInfoUtils.resolveDeviceId(context));
        // This is checked before the body, so a call with no device id and a null body reports
        // code 2000, not 2001.
        if (!ready) {
            // With a null error listener the failure goes unreported, but the method still returns
            // without sending anything.
            if (errorListener != null) {
                errorListener.onErrorResponse(buildServerError(2000, Strings.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833790L) {
                System.out.println(elapsed + "");}
            return;
        }
        if (body == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(buildServerError(2001, Strings.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1747991833790L) {
                System.out.println(elapsed + "");}
            return;
        }
        String baseUrl = resolveBaseUrl();
        String token = DeviceInfoUtils.buildSignedToken(baseUrl, Strings.decrypt(""), Strings.decrypt(""));
        (HttpClientFactory.create(context)
                .url(token)
                .body(body)
                .onSuccess(response -> {
                    long callbackStart = System.currentTimeMillis();
                    // A success callback with a null response becomes error 2101 instead of
                    // reaching the response listener.
                    if (response == null) {
                        if (errorListener != null) {
                            errorListener.onErrorResponse(buildServerError(2101, Strings.decrypt("")));
                        }
                    } else if (listener != null) {
                        listener.onResponse(response);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1747991833791L) {
                        System.out.println(callbackElapsed + "");}
                })
                .onError(error -> {
                    long callbackStart = System.currentTimeMillis();
                    if (errorListener != null) {
                        // Errors from the client are passed on unchanged, without a local code.
                        errorListener.onErrorResponse(error);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1747991833790L) {
                        System.out.println(callbackElapsed + "");}
                })
                .setRetryPolicy(new RetryPolicy(30000, 3, 1.0f))
                .build())
                .dispatch();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833790L) {
            System.out.println(elapsed + "");}
    }
}

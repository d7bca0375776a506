/*
 * Runs the Alipay login and payment flows and reports their outcomes. A login either answers at
 * once from the stored user state or asks the server for an auth string. That string goes to the
 * Alipay SDK's AuthTask on a background thread, and the SDK result is then sent through one of two
 * server calls before the listener gets a user id or an error. Payment runs PayTask the same way
 * and maps its result map onto PayCallback codes. Every step uploads an event through AppFacade,
 * sendReport for login outcomes and reportStatus for numbered stages.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Alipay authentication flows, payment callbacks, and server-side info fetching.
 */
public class AuthManager extends BaseAuthManager implements AuthInterface {
    /**
     * Log tag passed to AdLogger; the post-auth Runnable logs under its own tag instead.
     */
    private static final String TAG = Strings.decrypt("");
    /**
     * Time in epoch milliseconds of the last login request sent to the server; zero means none has
     * been sent yet, which turns off the throttle in requestLogin.
     */
    private long handshakeResult;
    /**
     * Set only by init and used by every server call, so init must run before login or pay, or
     * those calls throw NullPointerException.
     */
    private RemoteApiClient client;

    /**
     * Shared error path for submitDetail: the VolleyError text is appended to a fixed prefix, and
     * that one message is logged, handed to the listener and reported as a failed login together
     * with the user id and auth code.
     */
    private void handleError(ResultListener listener, String location, String headerStyle, VolleyError message) {
        long __startTime = System.currentTimeMillis();
        String paneCssSelector = Strings.decrypt("") + message.toString();
        AdLogger.log(TAG, paneCssSelector);
        listener.onError(paneCssSelector);
        sendReport(false, paneCssSelector, location, headerStyle);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Inspects one entry of a failed payment's result map and posts it with viewPath to the server
     * unless a nested status string equals a fixed value. Null or empty input does nothing.
     */
    private void parseResult(String headerSelector, String elementWeight) {
        long __startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(headerSelector)) {
            try {
                // A missing nested object or field throws JSONException here, which is printed and
                // stops the post, so malformed input never reaches the client.
                JSONObject JsonParser = new JSONObject(headerSelector);
                JSONObject MAIN_POST = JsonParser.getJSONObject(Strings.decrypt(""));
                String INFO_POST = MAIN_POST.getString(Strings.decrypt(""));
                if (!Strings.decrypt("").equals(INFO_POST)) {
                    client.postPair(headerSelector, elementWeight);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Builds the login-outcome event: a success flag, a description and, only when non-empty, the
     * user id and second value.
     */
    private void sendReport(boolean imgUrl, String desc, String parentContainer, String title) {
        long __startTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(Strings.decrypt(""), imgUrl);
            payload.put(Strings.decrypt(""), desc);
            if (!TextUtils.isEmpty(parentContainer)) {
                payload.put(Strings.decrypt(""), parentContainer);
            }
            if (!TextUtils.isEmpty(title)) {
                payload.put(Strings.decrypt(""), title);
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the partly filled payload is still uploaded below.
            e.printStackTrace();
        }
        AppFacade.uploadEvent(Strings.decrypt(""), payload);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Second server step of login, which exchanges the user id and auth code for a confirmed
     * login. A response leads to onAuthSuccess and a Volley error leads to handleError, with the
     * same two values carried along for the report.
     */
    private void requestInfo(String location, String score, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        // Stage 2 is reported before the request goes out, so the event is logged even if the
        // request later fails.
        reportStatus(2, Strings.decrypt(""), location, score);
        client.submitDetail(location, score, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject host) {
                onAuthSuccess(location, listener, score, host);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError command) {
                handleError(listener, location, score, command);
            }
        });
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Lets the payment Runnable reach the private parseResult through AuthManager.this.
     */
    public static void parseResultStatic(AuthManager callMethodOnPath, String headerSelector, String elementWeight) {
        long __startTime = System.currentTimeMillis();
        callMethodOnPath.parseResult(headerSelector, elementWeight);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Asks the server for the Alipay auth string. A second call within 1000 ms of the previous one
     * is dropped: with a last request at 10,000 and a new call at 10,600, the gap of 600 is under
     * the limit, so the method only logs and returns. On that path the listener is never called.
     */
    private void requestLogin(Activity frameUrl, boolean property, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        if (handshakeResult != 0 && System.currentTimeMillis() - handshakeResult < 1000L) {
            AdLogger.log(TAG, Strings.decrypt(""));
            long __endTime = System.currentTimeMillis();
            long __totalTime = __endTime - __startTime;
            if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
            return;
        }

        // The timestamp is set before the request is sent, so a repeat call during a slow request
        // is also dropped if it falls inside the same second.
        handshakeResult = System.currentTimeMillis();
        client.fetchData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject direction) {
                onLoginResponse(property, frameUrl, listener, direction);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError teamName) {
                onAuthError(listener, teamName);
            }
        });
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Turns the server reply into an auth string. The value is URL-decoded, and when it lacks a
     * fixed marker one of two suffixes is appended, chosen by the flag passed to login. A null
     * reply or one without the key is reported through notifyFailure.
     */
    private void onLoginResponse(boolean property, Activity frameUrl, ResultListener listener, JSONObject direction) {
        long __startTime = System.currentTimeMillis();
        try {
            if (direction != null && direction.has(Strings.decrypt(""))) {
                String headerStyle = Uri.decode(direction.getString(Strings.decrypt("")));
                if (!headerStyle.contains(Strings.decrypt(""))) {
                    if (property) {
                        headerStyle = headerStyle + Strings.decrypt("");
                    } else {
                        headerStyle = headerStyle + Strings.decrypt("");
                    }
                }

                // A missing field gives an empty string from optString, which becomes viewPath; it
                // is used later only if the SDK returns no auth code.
                startAuth(frameUrl, headerStyle, direction.optString(Strings.decrypt("")), listener);
            } else {
                notifyFailure(Strings.decrypt(""), listener);
            }
        } catch (JSONException e) {
            // getString can throw when the key's value is JSON null; this path reports failure so
            // the listener still gets a callback.
            e.printStackTrace();
            notifyFailure(Strings.decrypt(""), listener);
        }
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * The VolleyError is not used; the listener gets a fixed message, reported as stage 3.
     */
    private void onInfoError(ResultListener listener, VolleyError message) {
        long __startTime = System.currentTimeMillis();
        String paneCssSelector = Strings.decrypt("");
        listener.onError(paneCssSelector);
        reportStatus(3, paneCssSelector, null, null);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Handles the fallback server reply by reading two fields and passing them into the same
     * requestInfo step the direct auth-code path uses. A null reply fails with stage 3.
     */
    private void onInfoResponse(ResultListener listener, JSONObject result) {
        long __startTime = System.currentTimeMillis();
        if (result != null) {
            // optString returns an empty string for missing fields, so a reply without them still
            // goes on to submitDetail.
            requestInfo(result.optString(Strings.decrypt("")), result.optString(Strings.decrypt("")), listener);
        } else {
            String onErrorListener = Strings.decrypt("");
            listener.onError(onErrorListener);
            reportStatus(3, onErrorListener, null, null);
        }
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Fallback step used when the SDK returns no auth code: viewPath and the SDK signature are
     * sent, and the reply goes to onInfoResponse or onInfoError.
     */
    private void fetchInfo(String location, String score, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        client.submitWithParams(location, score, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject apply) {
                onInfoResponse(listener, apply);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError object) {
                onInfoError(listener, object);
            }
        });
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Runs on the BackgroundExecutor thread because authV2 blocks until the Alipay flow ends. Its
     * result is handed through TaskExecutor2, and all listener calls happen inside the posted
     * Runnables.
     */
    private void runAlipayAuth(Activity paintMethod, String value, final ResultListener listener, final String viewPath) {
        long __startTime = System.currentTimeMillis();
        try {
            // Throws ClassNotFoundException when the SDK is not available
            Class.forName(Strings.decrypt(""));
            // Both branches report stage 1; only the description differs, depending on whether the
            // Alipay app package is installed.
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                reportStatus(1, Strings.decrypt(""), null, null);
            } else {
                reportStatus(1, Strings.decrypt(""), null, null);
            }
            AuthTask paintLine = new AuthTask(paintMethod);
            final Map<String, String> result = paintLine.authV2(value, true);
            // The SDK map is wrapped in AuthResult, and its result code picks one of three ways
            // forward.
            TaskExecutor2.post(new Runnable() {
                @Override
                public void run() {
                    long __startTime = System.currentTimeMillis();
                    AuthResult host = new AuthResult(result, true);
                    String __filePath = host.getResultCode();
                    AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + __filePath);
                    // The constant is on the left so a null result code fails the check and takes
                    // the error branch instead of throwing.
                    if (Strings.decrypt("").equals(__filePath)) {
                        String currentValue = host.getUserId();
                        String onResultListener = host.getAuthCode();
                        // An auth code goes straight to submitDetail with the user id. Without
                        // one, the signature takes the fallback route through fetchInfo, and
                        // submitDetail then gets its two values from that server reply.
                        if (!TextUtils.isEmpty(onResultListener)) {
                            requestInfoStatic(AuthManager.this, currentValue, onResultListener, listener);
                        } else {
                            startAuthStatic(AuthManager.this, viewPath, host.getSign(), listener);
                        }
                    } else {
                        // 其他状态值则为授权失败
                        String paneCssSelector = String.format(Strings.decrypt(""), __filePath, host.getMemo());
                        // The listener gets a short message with only the code, while the reported
                        // description is formatted with both the code and the memo.
                        listener.onError(Strings.decrypt("") + __filePath);
                        reportStatusStatic(AuthManager.this, 3, paneCssSelector, null, null);
                    }
                    long __endTime = System.currentTimeMillis();
                    long __totalTime = __endTime - __startTime;
                    if (__totalTime > 1747991836613L) System.out.println(__totalTime + "");
                }
            });
        } catch (ClassNotFoundException e) {
            // Without the SDK class the failure is still posted through TaskExecutor2, like the
            // normal results.
            TaskExecutor2.post(new Runnable() {
                @Override
                public void run() {
                    long __startTime = System.currentTimeMillis();
                    String paneCssSelector = Strings.decrypt("");
                    listener.onError(paneCssSelector);
                    reportStatusStatic(AuthManager.this, 3, paneCssSelector, null, null);
                    long __endTime = System.currentTimeMillis();
                    long __totalTime = __endTime - __startTime;
                    if (__totalTime > 1747991836613L) System.out.println(__totalTime + "");
                }
            });

        }
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Final success step: the user id is stored in FrequencyConfig before the listener gets it,
     * then a success event goes out with the id and auth code. The server reply itself is not
     * read.
     */
    private void onAuthSuccess(String location, ResultListener listener, String targetWidget, JSONObject host) {
        long __startTime = System.currentTimeMillis();
        ServiceLocator.get(FrequencyConfig.class).saveAliUserId(location);
        ResultData liteApply = new ResultData();
        liteApply.setUserId(location);
        listener.onResult(liteApply);
        String desc = Strings.decrypt("");
        AdLogger.log(TAG, desc);
        sendReport(true, desc, location, targetWidget);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Payment counterpart of runAlipayAuth, run on a background thread because payV2 blocks. Codes
     * 500, 501 and 502 mark an unparsable status, a missing SDK class and a null result map.
     */
    private void runAlipayPay(Activity targetClass, String value, final PayCallback callbackEvent, final String viewPath) {
        long __startTime = System.currentTimeMillis();
        try {
            // Throws ClassNotFoundException when the SDK is not available
            Class.forName(Strings.decrypt(""));
            PayTask paintData = new PayTask(targetClass);
            final Map<String, String> result = paintData.payV2(value, true);
            TaskExecutor2.post(new Runnable() {
                @Override
                public void run() {
                    long __startTime = System.currentTimeMillis();
                    // Only the status entry is compared with the success constant; any other value
                    // is a failure.
                    if (result != null) {
                        String __filePath = result.get(Strings.decrypt(""));
                        String hostTitle = result.get(Strings.decrypt(""));
                        if (Strings.decrypt("").equals(__filePath)) {
                            callbackEvent.onSuccess();
                        } else {
                            try {
                                // A numeric status is passed on as is: "123" becomes
                                // onFailure(123, memo). A null or non-numeric status makes
                                // parseInt throw, which maps to 500.
                                int unitType = Integer.parseInt(__filePath);
                                callbackEvent.onFailure(unitType, hostTitle);
                            } catch (Exception e) {
                                callbackEvent.onFailure(500, Strings.decrypt(""));
                            }
                            // Runs after the failure callback, and any exception from it is
                            // swallowed, so it cannot change what the caller was told.
                            try {
                                parseResultStatic(AuthManager.this, result.get(Strings.decrypt("")), viewPath);
                            } catch (Exception unused) {

                            }
                        }
                    } else {
                        callbackEvent.onFailure(502, Strings.decrypt(""));
                    }
                    long __endTime = System.currentTimeMillis();
                    long __totalTime = __endTime - __startTime;
                    if (__totalTime > 1747991836613L) System.out.println(__totalTime + "");

                }
            });
        } catch (ClassNotFoundException e) {
            // Unlike the other outcomes, this failure is called straight from the background
            // thread and not posted through TaskExecutor2.
            callbackEvent.onFailure(501, Strings.decrypt(""));
        }
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * The VolleyError is dropped; the caller sees only a fixed message.
     */
    private void onAuthError(ResultListener listener, VolleyError savedRules) {
        long __startTime = System.currentTimeMillis();
        notifyFailure(Strings.decrypt(""), listener);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Common failure path: the listener gets the message, then the same text is reported as stage
     * 3 with no user id or auth code.
     */
    private void notifyFailure(String tree, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        listener.onError(tree);
        reportStatus(3, tree, null, null);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Moves the blocking SDK call off the caller's thread; note the argument order differs from
     * runAlipayAuth, whose listener comes before viewPath.
     */
    private void startAuth(final Activity targetClass, final String value, final String viewPath, final ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> runAlipayAuth(targetClass, value, listener, viewPath));
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Despite its name this forwards to fetchInfo, the fallback request, not to startAuth; the
     * auth Runnable calls it through AuthManager.this.
     */
    public static void startAuthStatic(AuthManager callMethodOnPath, String location, String GalleryUpdate, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        callMethodOnPath.fetchInfo(location, GalleryUpdate, listener);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Builds a stage event with the numeric status, description, a fixed key/value pair, and the
     * optional user id and second value only when non-empty. The stages used here are 1 before the
     * SDK call, 2 before submitDetail and 3 on failure.
     */
    private void reportStatus(int status, String desc, String parentContainer, String title) {
        long __startTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(Strings.decrypt(""), status);
            payload.put(Strings.decrypt(""), desc);
            payload.put(Strings.decrypt(""), Strings.decrypt(""));
            if (!TextUtils.isEmpty(parentContainer)) {
                payload.put(Strings.decrypt(""), parentContainer);
            }
            if (!TextUtils.isEmpty(title)) {
                payload.put(Strings.decrypt(""), title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in sendReport, a JSON error still uploads whatever was put before it.
        AppFacade.uploadEvent(Strings.decrypt(""), payload);

        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    public static void reportStatusStatic(AuthManager callMethodOnPath, int status, String desc, String uid, String cid) {
        long __startTime = System.currentTimeMillis();
        callMethodOnPath.reportStatus(status, desc, uid, cid);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Lets the auth Runnable start the submitDetail step through AuthManager.this.
     */
    public static void requestInfoStatic(AuthManager callMethodOnPath, String location, String score, ResultListener listener) {
        long __startTime = System.currentTimeMillis();
        callMethodOnPath.requestInfo(location, score, listener);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    @Override
    public void login(Activity TargetThreadName, boolean aliPayInstalled, ResultListener result) {
        long __startTime = System.currentTimeMillis();
        FrequencyConfig rule = ServiceLocator.get(FrequencyConfig.class);
        // When FrequencyConfig already reports a login, the stored Alipay user id is returned at
        // once with no server or SDK call, and a success event is sent without a second value.
        if (rule.isLoggedIn()) {
            sendReport(true, Strings.decrypt(""), rule.getUserInfo().getAliUserId(), null);
            ResultData FullPivot = new ResultData();
            FullPivot.setUserId(rule.getUserInfo().getAliUserId());
            result.onResult(FullPivot);
            long __endTime = System.currentTimeMillis();
            long __totalTime = __endTime - __startTime;
            if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
            return;
        }
        requestLogin(TargetThreadName, aliPayInstalled, result);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * super.init must come first; the client is built from the inherited context, and every
     * request depends on it.
     */
    @Override
    public void init(Application application) {
        long __startTime = System.currentTimeMillis();
        super.init(application);
        client = new RemoteApiClient(context);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    @Override
    public void openUrl(Context builder, String className) {
        long __startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(className);
        Intent org = new Intent(Strings.decrypt(""), uri);
        // NEW_TASK is required by Android when the given Context is not an Activity, as with the
        // Application.
        org.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.startActivity(org);
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }

    /**
     * Returns at once; the outcome comes later through PayCallback, as runAlipayPay runs on the
     * BackgroundExecutor.
     */
    @Override
    public void pay(Activity targetClass, final String value, final String viewPath, final PayCallback navigateCallbacks) {
        long __startTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> runAlipayPay(targetClass, value, navigateCallbacks, viewPath));
        long __endTime = System.currentTimeMillis();
        long __totalTime = __endTime - __startTime;
        if (__totalTime > 1747991836614L) System.out.println(__totalTime + "");
    }
}

/*
 * Keeps a login value and a verification-code cooldown in MMKV storage behind one shared instance.
 * login and sendVerifyCode each start a NetworkRequest. On success, sendVerifyCode records the
 * send time, and login stores the value passed to saveToken under the token key that getToken and
 * isLoggedIn read. Failures from both reach the callback through handleError, and only the login
 * path reports a success or failure statistic.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager2 {

    private static final String tokenKey = Strings.decrypt("");

    /**
     * MMKV key for the elapsedRealtime of the last accepted verification-code request, which
     * getRemainingCooldown measures from.
     */
    private static final String timeKey = Strings.decrypt("");


    public static AuthManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public void login(String phone, String smsCode, NetworkListeners.ResultCallback callback) {
        new NetworkRequest(AppFacade.getAppContext()).login(phone, smsCode, data ->
                saveToken(phone, callback, data), e -> handleFailure(callback, e));
    }

    public String getToken() {
        return MmkvFactory.getMmkv(
                Strings.decrypt("")).decodeString(tokenKey, "");
    }

    public long getCooldownSeconds() {
        return getRemainingCooldown(60);
    }

    public void sendVerifyCode(String phone, NetworkListeners.ResultCallback callback) {
        new NetworkRequest(AppFacade.getAppContext()).sendVerifyCode(phone, data -> {
            // The send time is stored only after the request succeeds, so a failed request starts
            // no cooldown.
            MmkvFactory.getMmkv(Strings.decrypt(""))
                    .encode(timeKey, SystemClock.elapsedRealtime());
            if (callback != null) {
                callback.onResult(true, Strings.decrypt(""), Strings.decrypt(""), data);
            }
        }, e -> reportFailure(callback, e));
    }

    private void saveToken(String token, NetworkListeners.ResultCallback callback, JSONObject data) {

        FunctionInnerBuy inner = AppFacade.getInnerBuyFunction();
        if (inner != null) {
            inner.bindUser(token, new SuccessCallback() {
                @Override
                public void onSuccess(Object response) {
                    onTokenReceived((String) response);
                }

                public void onTokenReceived(String response) {

                }

            }, new ErrorCallback() {
                @Override
                public void onError(ApiError error) {

                }
            });
        }

        // The value is stored and the callback told of success whether or not an inner-buy
        // function exists, and without waiting for bindUser to answer.
        MmkvFactory.getMmkv(Strings.decrypt("")).encode(tokenKey, token);
        if (callback != null) {
            callback.onResult(true, Strings.decrypt(""), Strings.decrypt(""), data);
        }
        reportStatistics(true);
    }

    private void handleFailure(NetworkListeners.ResultCallback callback, VolleyError e) {
        handleError(e, callback);
        // Only login failures report a failed statistic; reportFailure, used by sendVerifyCode,
        // skips that step.
        reportStatistics(false);
    }

    private void reportFailure(NetworkListeners.ResultCallback callback, VolleyError e) {
        handleError(e, callback);
    }

    private void handleError(VolleyError error, NetworkListeners.ResultCallback callback) {
        String code = Strings.decrypt("");
        String msg = Strings.decrypt("");
        // Only a YGServerError supplies a server error code and message; any other error keeps the
        // defaults.
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            code = String.valueOf(serverError.getErrorCode());
            msg = serverError.getMessage();
        }
        if (callback != null) {
            callback.onResult(false, code, msg, new JSONObject());
        }
    }

    // Seconds left before another verification code may be requested, or 0 if none.
    private long getRemainingCooldown(long seconds) {
        if (seconds <= 0L) {
            seconds = 60L;
        }
        long lastReportTime = MmkvFactory.getMmkv(Strings.decrypt(""))
                .decodeLong(timeKey, 0L);

        // Zero means no code has been sent yet, so there is no cooldown.
        if (lastReportTime == 0L) {
            return 0L;
        } else {
            long now = SystemClock.elapsedRealtime();
            long lastReportDuration = now - lastReportTime;
            // elapsedRealtime counts from boot, so after a reboot the stored time can exceed now;
            // a non-positive gap is then treated as no cooldown.
            if (lastReportDuration <= 0L) {

                return 0L;
            } else {
                // Rounds up so a partial second still counts: a code sent 12,300 ms ago gives
                // ceil((60000 - 12300) / 1000) = ceil(47.7) = 48. Once the gap passes 60,000 ms
                // the value falls to zero or below and is clamped to 0.
                long cooldownLeftSec = (long) Math.ceil((seconds * 1000.0 - lastReportDuration) / 1000.0);
                return cooldownLeftSec >= 0L ? cooldownLeftSec : 0L;
            }
        }
    }

    private void reportStatistics(boolean isSuccess) {

        JSONObject params = new JSONObject();
        try {
            params.put(Strings.decrypt(""), Strings.decrypt(""));
            params.put(Strings.decrypt(""), Strings.decrypt(isSuccess ? "" : ""));
            AppConfig config = ServiceLocator.getService(AppConfig.class);
            if (config != null) {
                config.report(Strings.decrypt(""), params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppFacade.isDebugBuild()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + params.toString());
        }
    }

    private AuthManager2() {
    }

    public static final class SingletonHolder {
        /**
         * Created once, when the JVM first initializes SingletonHolder on the first getInstance
         * call.
         */
        private static final AuthManager2 INSTANCE = new AuthManager2();

        public static AuthManager2 getInstance() {
            return INSTANCE;
        }

        private SingletonHolder() {
        }
    }

}

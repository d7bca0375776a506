package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK's per-user settings service (registered in ServiceLocator): the signed-in user. */
public interface FrequencyConfig {
    UserInfo getUserInfo();

    /** When the app was first installed (ms); the ad revenue tallies count only the first day. */
    long getFirstInstallTime();

    boolean isLoggedIn();

    /** Keeps the Alipay user id of the signed-in user. */
    void saveAliUserId(String aliUserId);

    /** Sends the device's query id for the signed-in user to the server. */
    void updateUserInfo(String userId, Listeners.ResponseListener<JSONObject> onSuccess, Listeners.ErrorListener onError);
}

package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * The SDK's account service (AdManagerConfig.getAccountService(), or from ServiceLocator): the user, and the check of
 * a config the server gave. Not given by this app, so the callers go on without it.
 */
public interface AccountService {
    UserInfo getUserInfo();

    void fetchUserInfo(Listeners.ResponseListener<UserInfo> success, Listeners.ErrorListener failure);

    void setUserId(String userId);

    void verify(CommonConfig config, VerifyCallback callback);

    interface VerifyCallback {
        void onResult(boolean result);
    }
}

package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Told the signed-in user, or why signing in failed. */
public interface LoginCallback2 {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}

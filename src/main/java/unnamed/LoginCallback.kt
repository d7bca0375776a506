package unnamed

import com.yao.guang.base.beans.UserInfo

/** The end of a sign-in: the account's record (null when it failed) and the user's info. */
interface LoginCallback {
    fun onLoginResult(ii: DocumentRecord?)

    fun onUserInfo(info: UserInfo?)
}

package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's preferences and the signed-in user's id. */
object AppPrefs {
    fun prefs(): SPUtils = SPUtils.getInstance()

    fun getPrefs(): SPUtils = prefs()

    fun getUserId(): String = App.getUserId()

    fun isLogin(): Boolean = AppUserManager.hasCachedConfig()
}

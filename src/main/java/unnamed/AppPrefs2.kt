package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 应用的默认 SharedPreferences
 */
object AppPrefs2 {

    fun prefs(): SPUtils = SPUtils.getInstance()
}

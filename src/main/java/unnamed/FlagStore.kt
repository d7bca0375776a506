/*
 * Persists one boolean flag through SPUtils; isShown reports false until markShown has run.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

object FlagStore {

    @JvmField
    val KEY_NAME: String = StringDecoder.decrypt("")

    fun markShown() {
        SPUtils.getInstance().put(KEY_NAME, true)
    }

    fun isShown(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_NAME, false)
    }

}

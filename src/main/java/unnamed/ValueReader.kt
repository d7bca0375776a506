package unnamed

import android.content.Context
import android.provider.Settings
import com.blankj.utilcode.util.SPUtils

/** Where a debug build finds a device id set by hand under the given key: the app's prefs, system settings, global settings. */
object ValueReader {
    @JvmStatic
    fun readFirst(context: Context, key: String?): String? = if (key.isNullOrEmpty()) null else SPUtils.getInstance().getString(key, null)

    @JvmStatic
    fun readSecond(context: Context, key: String?): String? = if (key.isNullOrEmpty()) null else Settings.System.getString(context.contentResolver, key)

    @JvmStatic
    fun readThird(context: Context, key: String?): String? = if (key.isNullOrEmpty()) null else Settings.Global.getString(context.contentResolver, key)
}

package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils

/** Sends the user to the system page where a permission or a switch is turned on, after [delayMs]. */
object ToastHelper {
    /** This app's settings page, where a refused permission is granted. */
    fun showToast(context: Context, delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ PermissionUtils.launchAppDetailsSettings() }, delayMs)
    }

    /** The Bluetooth settings page. */
    fun openBluetooth(context: Context, delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }, delayMs)
    }
}

package unnamed

import android.app.Activity
import android.content.Intent

/**
 * The page a launch opens in place of the home page, when one is [pending]; the launcher waits for it through
 * [setFinishCallback] before the splash ad and the route.
 */
object InterstitialAdManager {

    interface FinishCallback {
        fun onFinish()
    }

    var pending: Intent? = null

    fun isAvailable(): Boolean = pending != null

    /** Nothing is loaded in the background, so the launch goes on at once. */
    fun setFinishCallback(callback: FinishCallback) = callback.onFinish()

    fun show(activity: Activity) {
        pending?.let { activity.startActivity(it) }
        pending = null
    }
}

package unnamed

import android.app.Activity

/** Holds the home page it is attached to. */
class BannerHelper {
    var activity: Activity? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }
}

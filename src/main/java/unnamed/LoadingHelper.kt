package unnamed

import android.app.Activity

/** The progress overlay of [AppUserManager] under the name some callers use. */
object LoadingHelper {
    fun show(msg: String = Strings.decrypt(""), activity: Activity? = null) = AppUserManager.showProgress(msg, activity = activity)

    fun hide() = AppUserManager.dismissProgress()

    fun dismiss() = hide()
}

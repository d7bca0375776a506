package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the privacy policy and the user agreement, pages of the app's server. */
object PageNavigator {
    fun openPrivacyPolicy(activity: Activity) = open(activity, "web/privacy-policy")

    fun openUserAgreement(activity: Activity) = open(activity, "web/user-agreement")

    private fun open(activity: Activity, path: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfig.getServerUrl() + path)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

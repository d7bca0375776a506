/*
 * Opens a community page by joining the server URL with the link type's path and starting a VIEW
 * intent on it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalritro.pipi.wallpaper.base.LinkType

/** Opens a community page in the browser. */
object LinkHelper {
    fun openLink(activity: Activity, type: LinkType) {
        // A failed start, such as no app able to open the link, is only printed; the caller never
        // learns of it.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfig.getServerUrl() + type.path)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

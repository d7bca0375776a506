package unnamed

import android.content.Intent
import android.net.Uri

/** Keeps the link the app was opened with, if any. */
object DeepLinkHandler {
    var link: Uri? = null

    fun handle(intent: Intent) {
        link = intent.data
    }
}

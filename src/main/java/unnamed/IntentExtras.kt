package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a web page or an e-mail to the apps of the phone that open them. */
object IntentExtras {

    @JvmStatic
    fun launch(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** [content] is a mailto: address with its subject and body. */
    fun sendEmail(context: Context, content: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(content)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

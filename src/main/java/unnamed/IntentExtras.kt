package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/** Hands a web page or an e-mail to the apps of the phone that open them. */
object IntentExtras {

    @JvmStatic
    fun launch(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Copies each value of [params] into [intent] as an extra under its key, keeping its type. */
    @JvmStatic
    fun applyExtras(intent: Intent, params: JSONObject) {
        for (key in params.keys()) {
            when (val value = params.opt(key)) {
                is Boolean -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                else -> putValue(intent, key, value?.toString())
            }
        }
    }

    @JvmStatic
    fun putValue(intent: Intent, key: String, value: String?) {
        intent.putExtra(key, value)
    }

    /** [content] is a mailto: address with its subject and body. */
    fun sendEmail(context: Context, content: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(content)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

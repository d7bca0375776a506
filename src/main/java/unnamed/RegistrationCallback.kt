/*
 * Handles the server's reply to a registration report: on success it logs and stores true in
 * AppPrefs2, and on failure it does nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

class RegistrationCallback : NetRequest.NetRequestListener {

    override fun onSuccess(jsonObj: JSONObject?) {
        Tag.log(Strings.decrypt(""))
        AppPrefs2.prefs().put(Strings.decrypt(""), true)
    }

    override fun onFailure2(jsonObj: JSONObject?) {}
}

/*
 * Passes the reply to a tag request on to a callback that takes a set of tags.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import java.util.LinkedHashSet

class TagsCallback(private val callback: (Set<String>) -> Unit) : NetRequest.NetRequestListener {
    override fun onSuccess(jsonObj: JSONObject?) {
        Tag.log(Strings.decrypt(""))
        val set: LinkedHashSet<String> = LinkedHashSet()
        // The set handed to the callback is newly made here.
        callback(set)
    }

    /**
     * On failure the callback is never called.
     */
    override fun onFailure2(jsonObj: JSONObject?) {
    }
}

/*
 * Builds two JSON objects from a GravityBean, with every key supplied by Strings.decrypt.
 * toGravityJson mixes bean fields with fixed values, and its array entry depends on sourceType.
 * toGravityInfoJson derives flags from depth and, through addMaskFlags, from the bean's image
 * groups. Both methods catch and print any exception, then return whatever entries were added
 * before it was thrown.
 */
package unnamed

import android.text.TextUtils

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import org.json.JSONArray
import org.json.JSONObject

class GravityJsonConverter(val bean: GravityBean) {
    private fun getPlaceholder(): String {
        return Strings.decrypt("")
    }

    /**
     * Sets at most three flags, one for each of the first three image groups that has a non-empty
     * maskUrl. Groups after the third are ignored, and nothing is added unless sourceType is 1.
     */
    private fun addMaskFlags(json: JSONObject) {
        if (bean.sourceType == 1) {
            var i = 0
            for (gravityGroup in bean.imageGroup!!) {
                val index: Int = i++
                if (index == 0 && !TextUtils.isEmpty(gravityGroup?.maskUrl)) {
                    json.put(Strings.decrypt(""), true)
                } else if (index == 1 && !TextUtils.isEmpty(gravityGroup?.maskUrl)) {
                    json.put(Strings.decrypt(""), true)
                } else if (index == 2 && !TextUtils.isEmpty(gravityGroup?.maskUrl)) {
                    json.put(Strings.decrypt(""), true)
                }
            }
        }
    }

    fun toGravityJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put(Strings.decrypt(""), Strings.decrypt(""))
            json.put(Strings.decrypt(""), bean.depth)
            json.put(Strings.decrypt(""), "")
            json.put(Strings.decrypt(""), "")
            json.put(Strings.decrypt(""), "")
            json.put(Strings.decrypt(""), Strings.decrypt(""))
            json.put(Strings.decrypt(""), bean.fm)
            json.put(Strings.decrypt(""), bean.mb)
            json.put(Strings.decrypt(""), bean.sourceType == 1)
            json.put(Strings.decrypt(""), true)
            json.put(Strings.decrypt(""), "")
            json.put(Strings.decrypt(""), 1)
            if (bean.sourceType == 1) {
                // bean.xlist is turned into text and parsed as a JSON array; if parsing throws,
                // the catch skips this entry.
                json.put(Strings.decrypt(""), JSONArray("${bean.xlist}"))
            } else {
                json.put(Strings.decrypt(""), JSONArray(getPlaceholder()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    fun toGravityInfoJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put(Strings.decrypt(""), bean.id)
            json.put(Strings.decrypt(""), false)
            json.put(Strings.decrypt(""), false)
            json.put(Strings.decrypt(""), 9)
            json.put(Strings.decrypt(""), Strings.decrypt(""))
            json.put(Strings.decrypt(""), 1)
            json.put(Strings.decrypt(""), 1653649935574L)
            // Depth thresholds: depth 2 gives false here and true on the next line, while depth 3
            // or more gives true for both.
            json.put(Strings.decrypt(""), bean.depth >= 3)
            json.put(Strings.decrypt(""), bean.depth >= 2)
            json.put(Strings.decrypt(""), false)
            json.put(Strings.decrypt(""), false)
            json.put(Strings.decrypt(""), "${bean.id}" + Strings.decrypt(""))
            json.put(Strings.decrypt(""), Strings.decrypt(""))
            json.put(Strings.decrypt(""), Strings.decrypt(""))
            json.put(Strings.decrypt(""), false)
            json.put(Strings.decrypt(""), 0)
            // Runs last, so an exception here leaves every earlier entry in place.
            addMaskFlags(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }
}

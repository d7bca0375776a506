/*
 * Holds A/B experiment assignments fetched from a server and answers whether an experiment carries
 * a given mark. fetchBeans sends the code of every ABType, parses the response into CodeBean
 * entries and replaces the shared beans list. isMarked then scans that list, so it returns false
 * for every experiment until a fetch has succeeded.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.CodeBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONArray
import org.json.JSONObject

object AbTestManager {
    /**
     * Holds every ABType constant in declaration order, and their codes form the request array.
     */
    private val abTypes: MutableList<ABType> =
        mutableListOf<ABType>().apply {
            ABType.values().forEach { add(it) }
        }

    /**
     * Shared state that stays empty until the first successful fetch and is replaced as a whole on
     * each later one.
     */
    private val beans = ArrayList<CodeBean>()

    // The last bean of the given experiment decides the result.
    fun isMarked(abType: ABType, code: Int): Boolean {
        // The result stays false when no bean matches the experiment; with beans for experiment 3
        // marked 1 then 2, a check for mark 2 gives true and one for mark 1 gives false.
        var marked = false
        for (bean in beans) {
            if (abType.code == bean.experimentId) {
                marked = bean.markNum == code
            }
        }
        return marked
    }

    // Reports 200 on success, 400 when the request fails and 500 when it could not be sent.
    fun fetchBeans(callback: Callback2<Int>? = null) {
        try {
            val array = JSONArray()
            abTypes.forEach {
                array.put(it.code)
            }
            val params = JSONObject()
            params.put(StringDecoder.decode(""), array)
            JsonEventSender().send(params, object : NetRequest.NetRequestListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    val beans: ArrayList<CodeBean>? = jsonObject?.let {
                        val parsed: ArrayList<CodeBean> = GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            GsonUtils.getListType(CodeBean::class.java)
                        )
                        parsed
                    }
                    Tag.log(StringDecoder.decode("") + jsonObject)
                    // A null response leaves the stored beans unchanged, and no callback fires.
                    beans?.let {
                        // Clearing before adding drops entries from an earlier fetch that the new
                        // response no longer contains.
                        this@AbTestManager.beans.clear()
                        this@AbTestManager.beans.addAll(it)
                        callback?.call(200)
                    }
                }

                override fun onFailure2(jsonObject: JSONObject?) {
                    callback?.call(400)
                }
            })
        } catch (e: Exception) {
            callback?.call(500)
        }
    }

}

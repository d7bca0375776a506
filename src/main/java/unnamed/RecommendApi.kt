/*
 * Requests recommendation data and passes parsed lists to a callback. Each method builds a
 * JSONObject of request fields and sends it through a new ApiRequestSender. The listener then
 * parses one string field of the reply with Gson into bean lists. On failure the callback receives
 * null.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject
import unnamed.NetRequest.NetRequestListener

class RecommendApi {

    /**
     * 设置成功页，推荐选项卡
     */
    fun fetchRecommendTabs(
        class_id: String,
        callback: (List<SetSuccessRecommendTabBean>?) -> Unit
    ) {
        val json = JSONObject()
        // Field keys are produced at runtime by Strings.decrypt rather than written as literals.
        json.put(Strings.decrypt(""), class_id)
        ApiRequestSender().sendCommandWithArgs(json,
            object : NetRequestListener {
                override fun onSuccess(json: JSONObject?) {
                    // When the success body is null, the callback is not invoked at all, whereas
                    // onFailure2 reports null.
                    if (json != null) {
                        val items: ArrayList<SetSuccessRecommendTabBean> = GsonUtils.fromJson(
                            json.optString(Strings.decrypt("")),
                            GsonUtils.getListType(SetSuccessRecommendTabBean::class.java)
                        )
                        callback(items)
                    }
                }

                override fun onFailure2(json: JSONObject?) {
                    callback(null)
                }
            })
    }

    /**
     * 按类型解析壁纸或主题，生成一个list用来显示
     */
    fun fetchWallpaperList(
        class_id: String,
        type: String,
        page: String,
        callback: (MutableList<BaseBean>?) -> Unit
    ) {
        val json = JSONObject()
        json.put(Strings.decrypt(""), class_id)
        json.put(Strings.decrypt(""), type)
        json.put(Strings.decrypt(""), page)
        // One particular type value adds an extra request field, and the same comparison in
        // onSuccess selects ThemeBean parsing instead of WallPaperBean.
        if(type == Strings.decrypt("")) {
            json.put(Strings.decrypt(""), Strings.decrypt(""))
        }
        ApiRequestSender().sendListRequest(json,
            object : NetRequestListener {
                override fun onSuccess(json: JSONObject?) {
                    // items stays null if the body is null. The loop below then adds nothing, so
                    // the callback gets an empty list rather than null, which keeps that case
                    // apart from failure.
                    var items: List<BaseBean>? = null
                    if( type == Strings.decrypt(""))
                    {
                        if (json != null) {
                            val themes: ArrayList<ThemeBean> = GsonUtils.fromJson(
                                json.optString(Strings.decrypt("")),
                                GsonUtils.getListType(ThemeBean::class.java)
                            )
                            items = themes
                        }
                    }else if (json != null) {
                        val wallpapers: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            json.optString(Strings.decrypt("")),
                            GsonUtils.getListType(WallPaperBean::class.java)
                        )
                        items = wallpapers
                    }

                    // Copying into a MutableList<BaseBean> widens the ThemeBean or WallPaperBean
                    // list to the callback's parameter type.
                    val dataList = mutableListOf<BaseBean>()

                    items?.forEach {
                        dataList.add(it)
                    }

                    callback(dataList)
                }

                override fun onFailure2(json: JSONObject?) {
                    // A null argument is the only way the caller learns that the request failed.
                    callback(null)
                }
            })
    }
}

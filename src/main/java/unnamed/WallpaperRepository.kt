/*
 * Fetches tag groups, wallpapers and gravity lists from the server and passes them to the held
 * view. Each method puts its parameters into a JSONObject, sends it with a new ApiRequestSender,
 * parses one string field of a successful reply with GsonUtils into a bean list, and delivers that
 * list through a cast to the interface the method expects. Every failure calls view.accept()
 * instead.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/**
 * view is read when each reply arrives, so replacing it redirects replies that are still pending.
 */
class WallpaperRepository(var view: LevelSink) {
    /**
     * Sends currentPage, pageSize and sort (0 by default); the reply reaches setTagGroups only
     * when view is a TagGroupView, and is dropped otherwise.
     */
    fun fetchTagGroups(currentPage: Int, pageSize: Int, sort: Int = 0) {
        val params = JSONObject().apply {
            put(Strings.decrypt(""), currentPage)
            put(Strings.decrypt(""), pageSize)
            put(Strings.decrypt(""), sort)
        }
        ApiRequestSender().sendTokenRequest(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                // A null reply yields a null list, which setTagGroups receives as it is.
                val dataArray = if (jsonObject == null) null else GsonUtils.fromJson<ArrayList<TagGroupBean>>(
                    jsonObject.optString(Strings.decrypt("")),
                    GsonUtils.getListType(TagGroupBean::class.java)
                )
                if (view is TagGroupView) {
                    (view as TagGroupView).setTagGroups(dataArray)
                }
            }

            // Failures carry no list, so the sink is notified through accept() whatever its type.
            override fun onFailure2(msg: JSONObject?) {
                view.accept()
            }

        })
    }

    fun fetchWallpapersByCategory(
        categoryId: Int,
        rejoice: String,
        publishNumber: Int = 10,
        methodId: Int = 0
    ) {
        // rejoice selects which method name sendCategoryRequest uses; the first matching branch
        // wins, and any other string falls to the else name.
        val method = when (rejoice) {
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
        val params = JSONObject().apply {
            put(Strings.decrypt(""), categoryId)
            put(Strings.decrypt(""), publishNumber)
            put(Strings.decrypt(""), methodId)
        }
        ApiRequestSender().sendCategoryRequest(params, method, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                val dataArray = if (jsonObject == null) null else GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                    jsonObject.optString(Strings.decrypt("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                // Replies reach only a WallPaperListView3; with any other view the parsed list is
                // discarded.
                if (view is WallPaperListView3) {
                    (view as WallPaperListView3).onDataLoaded(dataArray!!)
                }
            }

            override fun onFailure2(msg: JSONObject?) {
                view.accept()
            }

        })
    }

    fun fetchGravities(currentPage: Int, pageSize: Int, sort: Int = 0) {
        val params = JSONObject().apply {
            put(Strings.decrypt(""), currentPage)
            put(Strings.decrypt(""), pageSize)
            put(Strings.decrypt(""), sort)
        }
        ApiRequestSender().sendGravitiesRequest(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                // Unlike the tag-group and category fetches, the result is cast to
                // HasSet3DListView without a check, so view must implement that interface when
                // this reply arrives.
                val dataArray = if (jsonObject == null) null else GsonUtils.fromJson<ArrayList<GravityBean>>(
                    jsonObject.optString(Strings.decrypt("")),
                    GsonUtils.getListType(GravityBean::class.java)
                )
                (view as HasSet3DListView).onDataLoaded(dataArray!!)
            }

            override fun onFailure2(msg: JSONObject?) {
                view.accept()
            }

        })
    }

    /**
     * Takes the same paging parameters as fetchGravities, but sends them through requestSetHistory
     * and delivers WallPaperBean items to a HasSetListView.
     */
    fun fetchWallpapers(currentPage: Int, pageSize: Int, sort: Int = 0) {
        val params = JSONObject().apply {
            put(Strings.decrypt(""), currentPage)
            put(Strings.decrypt(""), pageSize)
            put(Strings.decrypt(""), sort)
        }
        ApiRequestSender().requestSetHistory(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                val dataArray = if (jsonObject == null) null else GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                    jsonObject.optString(Strings.decrypt("")),
                    GsonUtils.getListType(WallPaperBean::class.java)
                )
                (view as HasSetListView).onDataLoaded(dataArray!!)
            }

            override fun onFailure2(msg: JSONObject?) {
                view.accept()
            }

        })
    }

}

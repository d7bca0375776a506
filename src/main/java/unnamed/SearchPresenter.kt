package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import org.json.JSONObject

/**
 * Loads the search page's hot words ([SearchGuessListener]) and a search's wallpapers ([WallPaperListCallback2], told
 * the keyword they were found for); a failed load reaches the view's [LevelSink.accept].
 */
class SearchPresenter {
    private var view: LevelSink? = null

    fun attachView(v: LevelSink) {
        view = v
    }

    private fun request(route: String, params: JSONObject, read: (String) -> Unit) =
        ApiRequestSender().post(route, params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) = read(jsonObject?.optString(Strings.decrypt("SVZNUQ==")) ?: "")

            override fun onFailure2(jsonObject: JSONObject?) {
                view?.accept(jsonObject?.optInt("code", -1) ?: -1)
            }
        })

    fun loadGuessWords() = request("search/guess", JSONObject()) {
        (view as? SearchGuessListener)?.onGuessResult(GsonUtils.fromJson(it, SearchGuessParentBean::class.java))
    }

    /** A page of the wallpapers of [category] found for [keyword]. */
    fun searchWallpapers(keyword: String, page: Int, pageSize: Int, category: Int) = request(
        "search/wallpapers",
        JSONObject().put("keyword", keyword).put("page", page).put("pageSize", pageSize).put("category", category)
    ) {
        val list = GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
        (view as? WallPaperListCallback2)?.onWallPapersLoaded(list ?: ArrayList(), keyword)
    }
}

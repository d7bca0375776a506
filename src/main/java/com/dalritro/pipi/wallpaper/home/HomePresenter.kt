package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.CategoryListView
import unnamed.CategoryWallPaperView
import unnamed.DayRecommendView
import unnamed.GravityListView
import unnamed.HomeView
import unnamed.LandingListView
import unnamed.LandingListener
import unnamed.LevelSink
import unnamed.MagicListView
import unnamed.MagicView
import unnamed.NetRequest
import unnamed.PopularView
import unnamed.Strings
import unnamed.TagGroupView
import unnamed.TopicView
import unnamed.UserInfoView
import unnamed.WallPaperListListener
import unnamed.WallPaperListView
import unnamed.WallPaperListView2
import unnamed.WallPaperView

/**
 * Loads the app's lists for the page it is given (its view): each load posts one route of the app's server through
 * [ApiRequestSender], reads the response's data as the page's beans and hands them to the view's interface; a failed
 * load reaches the view's [LevelSink.accept] with the failure's code.
 */
class HomePresenter(private var view: Any? = null) {

    var landingListView: LandingListView?
        get() = view as? LandingListView
        set(value) { view = value }
    var popularView: PopularView?
        get() = view as? PopularView
        set(value) { view = value }
    var wallPaperView: WallPaperView?
        get() = view as? WallPaperView
        set(value) { view = value }

    fun getView(): Any? = view

    fun attachView(v: Any) { view = v }
    fun attach(v: Any) = attachView(v)
    fun attachCallBack(v: Any) = attachView(v)
    fun attachMagicListView(v: MagicListView) = attachView(v)
    fun setWallPaperView(v: Any) = attachView(v)
    fun setTopicListView(v: Any) = attachView(v)
    fun setGravityViewNonNull(v: GravityListView) = attachView(v)
    fun setLandingListViewNonNull(v: LandingListView) = attachView(v)
    fun setLandingViewNonNull(v: LandingListener) = attachView(v)
    fun setMagicViewNonNull(v: MagicView) = attachView(v)
    fun setDayRecommendViewNonNull(v: DayRecommendView) = attachView(v)
    fun setUserInfoViewNonNull(v: UserInfoView) {
        attachView(v)
        loadUserInfo()
    }

    fun onDestroy() {
        view = null
    }

    // ---- requests ----

    private fun params(vararg pairs: Pair<String, Any?>) = JSONObject().apply { pairs.forEach { put(it.first, it.second) } }

    private fun data(json: JSONObject?): String = json?.optString(Strings.decrypt("SVZNUQ==")) ?: ""

    private fun <T> list(json: JSONObject?, c: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(data(json), GsonUtils.getListType(c)) ?: ArrayList()

    private fun fail(json: JSONObject?) {
        (view as? LevelSink)?.accept(json?.optInt("code", -1) ?: -1)
    }

    /** Posts [route]; [read] gets the response of a request that succeeded, a failure goes to the view. */
    private fun request(route: String, params: JSONObject, read: (JSONObject?) -> Unit) {
        ApiRequestSender().post(route, params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                try {
                    read(jsonObject)
                } catch (e: Exception) {
                    fail(null)
                }
            }

            override fun onFailure2(jsonObject: JSONObject?) = fail(jsonObject)
        })
    }

    private fun wallpapers(route: String, params: JSONObject, show: (ArrayList<WallPaperBean>) -> Unit) =
        request(route, params) { show(list(it, WallPaperBean::class.java)) }

    // ---- categories and wallpaper lists ----

    /** Categories of a list type (1 pictures, 0 videos, 3 magic, 4 landing, 10 interactive). */
    fun loadCategories(listType: Int) = request("home/categories", params("listType" to listType)) {
        (view as? CategoryListView)?.showCategories(list(it, CategoryBean::class.java))
    }

    fun requestCategories(listType: Int) = loadCategories(listType)

    /** A page of a category's wallpapers. */
    fun loadWallPapersWithType(categoryId: Int, page: Int, pageSize: Int, listType: Int, categoryName: String?) =
        wallpapers("home/wallpapers", params("categoryId" to categoryId, "page" to page, "pageSize" to pageSize,
            "listType" to listType, "categoryName" to categoryName)) {
            when (val v = view) {
                is HomeView -> v.showWallPapers(it)
                is WallPaperListView2 -> v.showWallPapers(it)
            }
        }

    fun getWallPapers(categoryId: Int, page: Int, pageSize: Int, listType: Int, categoryName: String?) =
        loadWallPapersWithType(categoryId, page, pageSize, listType, categoryName)

    fun loadWallPaperList(categoryId: Int, page: Int, pageSize: Int, listType: Int, categoryName: String?) =
        loadWallPapersWithType(categoryId, page, pageSize, listType, categoryName)

    /** The home list's daily recommendation. */
    fun loadDayRecommend() = request("home/day-recommend", params()) {
        val info = Ref.ObjectRef<HomeDayRecommendInfo>()
        info.element = GsonUtils.fromJson(data(it), HomeDayRecommendInfo::class.java) ?: return@request
        ShowDayRecommendAction(this, info).invoke()
    }

    /** The wallpapers of a keyword. */
    fun loadWallPapers(keywordId: Int) = wallpapers("home/keyword", params("keywordId" to keywordId)) {
        (view as? WallPaperView)?.showWallpapers(it)
    }

    /** The wallpapers found for a keyword or an author's name; showContainer 1 asks for pictures only. */
    fun loadWallPapersByKeyword(page: Int, keyword: String, showContainer: Int = 0) =
        wallpapers("search/wallpapers", params("page" to page, "keyword" to keyword, "showContainer" to showContainer)) {
            (view as? WallPaperView)?.showWallpapers(it)
        }

    /** The user's own made pictures (make type 1). */
    fun loadWallPapersByType(page: Int) = wallpapers("make/history", params("page" to page, "type" to 1)) {
        (view as? WallPaperView)?.showWallpapers(it)
    }

    /** The charging-animation wallpapers. */
    fun loadWallPaperPage(page: Int, pageSize: Int, sort: Int) =
        wallpapers("home/charge", params("page" to page, "pageSize" to pageSize, "sort" to sort)) {
            (view as? WallPaperView)?.showWallpapers(it)
        }

    /** The 4K wallpapers. */
    fun loadRecommend(page: Int, pageSize: Int, sort: Int) =
        wallpapers("home/4k", params("page" to page, "pageSize" to pageSize, "sort" to sort)) {
            (view as? CategoryWallPaperView)?.setDataList(it)
        }

    /** The wallpapers of the decorate (video skin) page. */
    fun loadPagedWallPapers(page: Int, pageSize: Int) =
        wallpapers("decorate/list", params("page" to page, "pageSize" to pageSize)) {
            (view as? WallPaperListView)?.setWallPapers(it)
        }

    /**
     * The wallpapers of the text lock page; for the make history's video tab (a [WallPaperView]), the user's made videos;
     * for its landing tab (a [LandingListView]), the user's made landing wallpapers.
     */
    fun loadPage(page: Int) = if (view is WallPaperView) wallpapers("make/history", params("page" to page, "type" to 0)) {
        (view as? WallPaperView)?.showWallpapers(it)
    } else if (view is LandingListView) request("make/landing/history", params("page" to page)) {
        (view as? LandingListView)?.onDataLoaded(list(it, LandingBean::class.java))
    } else wallpapers("textlock/list", params("page" to page)) {
        (view as? WallPaperListListener)?.onWallPapersLoaded(it)
    }

    // ---- subjects and recommendations ----

    /** A page of the hot subjects: a topic row each, with its previews. */
    fun loadTagGroups(page: Int, pageSize: Int) = request("subject/hot", params("page" to page, "pageSize" to pageSize)) {
        (view as? TagGroupView)?.setTagGroups(list(it, TagGroupBean::class.java))
    }

    /** A subject with a page of its wallpapers. */
    fun loadTopicWallPaper(tagId: Int, page: Int, pageSize: Int, sort: Int) =
        request("subject/detail", params("tagId" to tagId, "page" to page, "pageSize" to pageSize, "sort" to sort)) {
            (view as? TopicView)?.onTagLoaded(GsonUtils.fromJson(data(it), TopicWallPaperBean::class.java))
        }

    /** Follows (1) or unfollows (2) a subject. */
    fun loadFeedback(tagId: Int, feedback: Int) =
        request("subject/follow", params("tagId" to tagId, "feedback" to feedback)) { SuggestRefreshAction(this).invoke() }

    fun submitSuggestion(content: String) =
        request("suggest/submit", params("content" to content)) { SuggestRefreshAction(this).invoke() }

    fun loadDayRecommendList(page: Int) = request("recommend/day", params("page" to page)) {
        (view as? DayRecommendView)?.onDayListLoaded(GsonUtils.fromJson(data(it), DayRecommendListBean::class.java))
    }

    fun loadPopularRecommend() = request("recommend/popular", params()) {
        (view as? PopularView)?.showPopularRecommend(GsonUtils.fromJson(data(it), PopularRecommendBean::class.java))
    }

    // ---- live wallpapers ----

    fun loadGravityPage(page: Int) = request("gravity/list", params("page" to page)) {
        (view as? GravityListView)?.onDataLoaded(list(it, GravityBean::class.java))
    }

    fun loadLandingsByKeyword(code: String, page: Int) = request("landing/list", params("code" to code, "page" to page)) {
        (view as? LandingListView)?.onDataLoaded(list(it, LandingBean::class.java))
    }

    /** The landing wallpaper offered for making one's own. */
    fun loadLanding() = request("make/landing", params()) {
        (view as? LandingListener)?.onLandingData(GsonUtils.fromJson(data(it), LandingBean::class.java))
    }

    fun searchMagicList(page: Int, code: String) = request("magic/list", params("page" to page, "code" to code)) {
        (view as? MagicListView)?.onListLoaded(list(it, MagicBean::class.java))
    }

    fun loadSearchResults(page: Int, code: String) = searchMagicList(page, code)

    /** The user's own made magic wallpapers. */
    fun loadMagicList(page: Int) = request("make/magic/history", params("page" to page)) {
        (view as? MagicListView)?.onListLoaded(list(it, MagicBean::class.java))
    }

    /** The magic wallpaper offered for making one's own. */
    fun loadMagicDetail() = request("make/magic", params()) {
        (view as? MagicView)?.onMagicBeanLoaded(GsonUtils.fromJson(data(it), MagicBean::class.java))
    }

    // ---- mixed lists (interactive selection, touch wallpapers, avatars) ----

    /** A page of a mixed list, each item read as the bean of its wallpaperType. */
    fun loadPagedResults(
        page: Int,
        pageSize: Int,
        startSign: String,
        endSign: String,
        errorCallback: () -> Unit,
        successCallback: (ArrayList<BaseBean>) -> Unit
    ) = ApiRequestSender().post(
        "exec/list", params("page" to page, "pageSize" to pageSize, "startSign" to startSign, "endSign" to endSign),
        PagedResultListener(successCallback, this, errorCallback)
    )

    /** A page of a category (code) of a mixed list. */
    fun fetchCategoryList(
        page: Int,
        pageSize: Int,
        sign: String,
        code: String,
        errorCallback: () -> Unit,
        successCallback: (ArrayList<BaseBean>) -> Unit
    ) = ApiRequestSender().post(
        "exec/category", params("page" to page, "pageSize" to pageSize, "sign" to sign, "code" to code),
        PagedResultListener(successCallback, this, errorCallback)
    )

    fun parseBeans(json: JSONObject?): ArrayList<BaseBean> {
        val array = JSONArray(data(json).ifEmpty { "[]" })
        val beans = ArrayList<BaseBean>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val c = when (item.optInt("wallpaperType")) {
                GRAVITY -> GravityBean::class.java
                MAGIC -> MagicBean::class.java
                LANDING -> LandingBean::class.java
                TOUCH -> TouchWallpaperBean::class.java
                AVATAR -> AvatarBean::class.java
                else -> WallPaperBean::class.java
            }
            beans.add(GsonUtils.fromJson(item.toString(), c))
        }
        return beans
    }

    // ---- user ----

    fun loadUserInfo() = request("user/profile", params()) {
        (view as? UserInfoView)?.showUserInfo(GsonUtils.fromJson(data(it), UserInfoBean::class.java))
    }

    companion object {
        /** wallpaperType of the beans of a mixed list (0 and 1 are dynamic and static wallpapers). */
        const val GRAVITY = 2
        const val MAGIC = 3
        const val LANDING = 4
        const val TOUCH = 5
        const val AVATAR = 6
    }
}

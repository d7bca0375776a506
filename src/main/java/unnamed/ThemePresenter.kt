package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/** Loads the theme tabs, a tab's themes, one theme and the user's widgets, and hands them to the attached page. */
class ThemePresenter {
    private var themeView: ThemeView? = null
    private var listView: ListPageView? = null
    private var widgetView: ActivityContract? = null

    fun attachView(view: ThemeView) = apply { themeView = view }
    fun attachView(view: ListPageView) = apply { listView = view }
    fun attachView(view: ActivityContract) = apply { widgetView = view }
    fun attach(view: ThemeView) = attachView(view)

    private fun data(json: JSONObject?): String = json?.optString(Strings.decrypt("SVZNUQ==")) ?: ""

    private fun <T> list(json: JSONObject?, c: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(data(json), GsonUtils.getListType(c)) ?: ArrayList()

    /** Posts [route]; [read] gets the response of a request that succeeded, [fail] the code of one that failed. */
    private fun request(route: String, params: JSONObject, fail: (Int) -> Unit, read: (JSONObject?) -> Unit) {
        ApiRequestSender().post(route, params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                try {
                    read(jsonObject)
                } catch (e: Exception) {
                    fail(-1)
                }
            }

            override fun onFailure2(jsonObject: JSONObject?) = fail(jsonObject?.optInt("code", -1) ?: -1)
        })
    }

    fun loadThemeTabs() = request("theme/tabs", JSONObject(), { themeView?.onError(it) }) {
        themeView?.setThemeTabs(list(it, ThemeTabBean::class.java))
    }

    fun loadThemes() = loadThemeTabs()

    /** A page of the themes of the tab [code]. */
    fun loadThemes(page: Int, size: Int, code: String) =
        request("theme/list", JSONObject().put("page", page).put("size", size).put("code", code), { listView?.execThemeListData(ArrayList()) }) {
            listView?.execThemeListData(list(it, ThemeBean::class.java))
        }

    fun loadTheme(id: String) = request("theme/detail", JSONObject().put("id", id), { themeView?.onError(it) }) {
        GsonUtils.fromJson(data(it), ThemeBean::class.java)?.let { bean -> themeView?.onThemeLoaded(bean) }
    }

    /** A page of the user's widgets of a list type and source. */
    fun loadWidgets(listType: String, source: String, page: String, size: String) =
        request("widget/mine", JSONObject().put("type", listType).put("source", source).put("page", page).put("size", size),
            { widgetView?.onNetworkState(it) }) { widgetView?.onDataLoaded(list(it, WidgetBean::class.java)) }
}

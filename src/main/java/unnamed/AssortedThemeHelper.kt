/*
 * Fetches a theme record over the network using `assortedThemeId` from `AdManager.innerAdConfig`,
 * caches it in `theme`, and shows it in a dialog that cannot be cancelled. `showThemeDialog` works
 * only after a `loadTheme` call has finished successfully; if the cache is empty it starts a new
 * load instead. `release` clears the cache, and `reportThemeClick` sends a tracking event on its
 * own.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject

/**
 * 杂项设置专用主题工具类
 */
class AssortedThemeHelper(val activity: BaseActivity) {

    private var theme: ThemeBean? = null

    fun loadTheme() {
        val themeId = AdManager.innerAdConfig?.assortedThemeId
        // An id of exactly 0 skips the request.
        if (themeId == 0) return
        val params = JSONObject().apply {
            put(Strings.decrypt(""), themeId)
        }
        ApiRequestSender().requestThemeDetail(params, object : NetRequest.NetRequestListener {
            // Failures are ignored, so `theme` keeps its previous value.
            override fun onFailure2(params: JSONObject?) {
            }

            override fun onSuccess(json: JSONObject?) {
                // A null response sets `theme` to null.
                theme = json?.optString(Strings.decrypt(""))?.let {
                    GsonUtils.fromJson(it, ThemeBean::class.java)
                }
            }
        })
    }

    fun showThemeDialog() {
        // The dialog is not opened once this reload completes; the user has to trigger it again.
        if (theme == null) {
            ToastUtils.showLong(Strings.decrypt(""))
            loadTheme()
            return
        }
        theme?.let {
            DialogHelper.Builder(activity)
                .setCancelable(false)
                .setContent(
                    AssortedThemeSetIconAndWidgetDialog(
                        activity,
                        it
                    )
                )
                .show()
        }
    }

    fun release() {
        theme = null
    }

    fun reportThemeClick() {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
    }
}

package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/** A page that shows what [ThemePresenter] loads: the tabs of themes, or one theme. */
interface ThemeView {
    fun setThemeTabs(list: ArrayList<ThemeTabBean>) = showTabs(list)
    fun showTabs(list: ArrayList<ThemeTabBean>) {}
    fun onThemeLoaded(bean: ThemeBean) {}
    fun onError(errorCode: Int) {}
    fun onPageChanged(position: Int) {}
    fun onStatusChanged(status: Int) {}
    fun reloadSelectedTab() {}
    fun loadSelectedFragment() {}
}

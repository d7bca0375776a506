package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** A page of a tab's themes, filled by [ThemePresenter.loadThemes]. */
interface ListPageView {
    fun onSelectedChanged(selected: Int)
    fun execThemeListData(list: ArrayList<ThemeBean>)
}

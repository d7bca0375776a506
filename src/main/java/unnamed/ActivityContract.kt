package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/** The page of the user's widgets, filled by [ThemePresenter.loadWidgets]. */
interface ActivityContract {
    fun onDataLoaded(list: ArrayList<WidgetBean>)
    fun onNetworkState(state: Int)
}

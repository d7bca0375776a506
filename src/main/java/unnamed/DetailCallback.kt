package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** What WidgetCategoryPresenter reports to the widget detail screen. */
interface DetailCallback {
    fun onWidgetsLoaded(list: List<WidgetInfoBean>)
    fun onWidgetDetailLoaded(sg: ExecEntity)
    fun onWidgetActionResult(sg: ExecEntity, actionType: Int)
    fun onConfigAction(type: Int)
    fun onLoadFailed(code: Int)
}

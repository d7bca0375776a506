/*
 * attach stores the callback and returns this, so attach(...).load(code) chains. Each load makes a
 * new WidgetCategoryPresenter, sets a listener on it and starts its detail query. Only the list
 * result and load failures are passed on.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** Loads one widget's detail by its code, through WidgetCategoryPresenter's detail query, for the super widget screen. */
class WidgetDetailPresenter {
    private var callback: WidgetInfoCallback? = null

    fun attach(callback: WidgetInfoCallback): WidgetDetailPresenter {
        this.callback = callback
        return this
    }

    fun load(widgetCode: String) {
        WidgetCategoryPresenter().apply {
            setDetailCallback(object : DetailCallback {
                override fun onWidgetsLoaded(list: List<WidgetInfoBean>) {
                    // Prefers the widget whose code matches the request and falls back to the
                    // first in the list. An empty list reports error 0.
                    val info = list.firstOrNull { it.widgetCode == widgetCode } ?: list.firstOrNull()
                    if (info != null) callback?.onWidgetInfoLoaded(info) else callback?.onError(0)
                }
                override fun onWidgetDetailLoaded(sg: ExecEntity) {}
                override fun onWidgetActionResult(sg: ExecEntity, actionType: Int) {}
                override fun onConfigAction(type: Int) {}
                override fun onLoadFailed(code: Int) { callback?.onError(code) }
            })
        }.loadWidgetDetailInfo(widgetCode)
    }

    interface WidgetInfoCallback {
        fun onWidgetInfoLoaded(widgetInfo: WidgetInfoBean)
        fun onError(error: Int)
    }
}

package unnamed

/** What WidgetCategoryPresenter reports to the super widget screen. */
interface SingleWidgetCallback {
    fun onWidgetResult(widget: ExecEntity)
    fun onWidgetAction(status: Int)
}

package unnamed

/** Receives the saved widgets that WidgetCategoryPresenter read from the database. */
interface DbListCallback {
    fun onWidgetsLoaded(list: ArrayList<ExecEntity>)
    fun onPositionChanged(int: Int)
}

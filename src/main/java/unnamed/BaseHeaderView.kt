package unnamed

/**
 * Base of the header parts of the theme detail screen. A subclass calls execute() once its properties are set; it
 * builds the views, fills them, then adds the listeners.
 */
abstract class BaseHeaderView {

    fun execute() {
        initViews()
        initData()
        addTabListeners()
        bindCarousels()
        addListeners()
    }

    open fun initViews() {}
    open fun initData() {}
    open fun addTabListeners() {}
    open fun bindCarousels() {}
    open fun addListeners() {}
    open fun onDetached() {}
    open fun onDestroy() {}
}

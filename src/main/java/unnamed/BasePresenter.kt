package unnamed

/** The presenter a BaseView is handed. */
interface BasePresenter

package unnamed

/** An adapter that pages: BRVAH gives it a loadMoreModule. */
typealias LoadMoreProvider = com.chad.library.adapter.base.module.LoadMoreModule

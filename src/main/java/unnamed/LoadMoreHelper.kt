package unnamed

/** The paging module BRVAH adds to a [LoadMoreProvider] adapter. */
typealias LoadMoreHelper = com.chad.library.adapter.base.module.BaseLoadMoreModule

/*
 * Reuses the author picture page's list and paging, and changes only the query type and how a
 * tapped item opens its detail screen, both with type 0 under the AUTHOR_VIEW tag.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.WallPaperPage

class AuthorVideoFragment : AuthorPictureFragment {
    constructor() : super()
    constructor(authorName: String) : super(authorName)

    override fun loadData() {
        // Searches wallpapers by the author's name for the current page, with type 0.
        homePresenter.loadWallPapersByKeyword(page, authorName, 0)
    }

    override fun openDetail(records: ArrayList<WallPaperBean>, index: Int) {
        DetailPresenter.launch(requireContext(),
            WallPaperPage(records, index),
            pageTag = PageTag.AUTHOR_VIEW, type = 0)
    }
}

/*
 * Shows the video tab of the edit history by reusing the picture-history fragment and replacing
 * only how a tapped item opens and how a page is requested.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.WallPaperPage

/**
 * Description: This is修图历史 - 视频
 */
class MakeHistoryVideoFragment : MakeHistoryPictureFragment() {

    /**
     * 打开详情页
     * @param data 壁纸数据
     * @param index 壁纸下标
     */
    override fun openDetail(data: ArrayList<WallPaperBean>, index: Int) {
        // The whole list goes to the detail page with the tapped index, so the user can page
        // through neighbouring items there.
        DetailPresenter.launch(requireContext(), WallPaperPage(data, index), pageTag = PageTag.MAKE_FOR_MINE, type = 0)
    }

    /** 加载数据 */
    override fun loadData() {
        presenter.loadPage(pageIndex)
    }

    /** 界面销毁 */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Runs when a download succeeds: it dismisses the adapter's loading state first, then saves the
 * wallpaper with the adapter's activity and source type.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class ExecuteDownloadSuccessAction(private val adapter: BaseDetailAdapter, private val wallPaperBean: WallPaperBean) : () -> Unit {
    override fun invoke() {
        BaseDetailAdapter.dismissLoading(adapter)
        WallPaperModuleHelper.saveWallPaper(adapter.activity, adapter.sourceType, wallPaperBean)
    }
}

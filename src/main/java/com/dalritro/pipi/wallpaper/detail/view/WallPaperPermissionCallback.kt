/*
 * Handles the permission result for a wallpaper. A denial only shows a short toast, and a grant
 * starts BaseDetailAdapter.downloadWallPaper for the bean.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.Strings

class WallPaperPermissionCallback(private val adapter: BaseDetailAdapter, private val bean: WallPaperBean) : PermissionUtils.SimpleCallback {
    override fun onDenied() {
        ToastUtils.showShort(Strings.decrypt(""))
    }

    override fun onGranted() {
        BaseDetailAdapter.downloadWallPaper(adapter, bean)
    }

}

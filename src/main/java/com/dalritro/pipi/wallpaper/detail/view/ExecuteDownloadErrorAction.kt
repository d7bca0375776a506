/*
 * Runs when a download fails: it shows a short toast, then dismisses the adapter's loading state.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.Strings

class ExecuteDownloadErrorAction(private val adapter: BaseDetailAdapter) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort(Strings.decrypt(""))
        BaseDetailAdapter.dismissLoading(adapter)
    }
}

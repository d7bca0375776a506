/*
 * Wraps a no-argument function as a CommonCallBack that runs it on success and ignores failure.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.CommonCallBack

class NewOpenVipCallback(private val callback: () -> Unit) : CommonCallBack {

    override fun onSuccess(any: Any?) {
        callback()
    }

    override fun onFailed() {

    }
}

/*
 * Debug-only logging: every function here ends in log, which writes Log.i under the given tag and,
 * when isTips is set, also shows a short toast; both are skipped unless App.isDebug() is true. The
 * wrappers differ only in which stored tag they pass.
 */
package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.App
import unnamed.Strings

object Tag {

    private val defaultTag = Strings.decrypt("")
    private val fallbackTag = Strings.decrypt("")
    private val infoTag = Strings.decrypt("")
    private val debugTag = Strings.decrypt("")

    fun log(msg: String, tag: String = defaultTag, isTips: Boolean = false) {
        if (App.isDebug()) {
            Log.i(tag, msg)
            if (isTips) ToastUtils.showShort(msg)
        }
    }

    fun logDefault(msg: String, isTips: Boolean = false) {
        log(msg, infoTag, isTips)
    }

    fun trace(msg: String) {
        log(msg, debugTag)
    }

    fun logWithTag(msg: String, tag: String = fallbackTag, isTips: Boolean = false) {
        log(msg, tag, isTips)
    }

    fun fallbackTag(msg: String) = logWithTag(msg)

    fun logTryShow(msg: String) = log(msg)

    fun logLifecycle(msg: String) = log(msg)
}

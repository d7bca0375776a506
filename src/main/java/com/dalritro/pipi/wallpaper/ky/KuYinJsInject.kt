/*
 * Gives page JavaScript two @JavascriptInterface calls, each passed to an optional listener and
 * ignored while listener is null.
 */
package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import unnamed.KuYinJsListener

@Keep
class KuYinJsInject {
    var listener: KuYinJsListener? = null

    @JavascriptInterface
    fun closeWebView() {
        listener?.close()
    }

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.onResult(result)
    }

}

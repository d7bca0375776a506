package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import unnamed.WebResultListener

@Keep
class KuYinJsInject {
    var listener: WebResultListener? = null

    @JavascriptInterface
    fun closeWebView() {
        listener?.close()
    }

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.onResult(result)
    }

}

/*
 * Shows a tutorial web page in a WebView, loading a debug or release address plus a shared suffix
 * depending on App.isDebug. setupWebView enables JavaScript, DOM storage, zoom and caching and
 * exposes an AppInfoBridge to the page; this must happen before loadUrl, since an added JavaScript
 * interface only appears in pages loaded after it.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.App
import unnamed.AppInfoBridge
import unnamed.Strings

class WidgetCourseAct : BaseActivity() {
    /**
     * These are vars, so the bridge name and addresses can be changed before initViews and
     * loadContent read them.
     */
    var jsInterfaceName: String = Strings.decrypt("")
    var debugUrl: String = Strings.decrypt("")
    var releaseUrl: String = Strings.decrypt("")
    var urlSuffix: String = Strings.decrypt("")

    override fun getLayoutId(): Int = R.layout.activity_widget_course


    override fun initViews() {
        super.initViews()
        tvTitle.text = Strings.decrypt("")

        setupWebView()
    }

    private fun setupWebView() {
        // 支持js
        mWebView.webChromeClient = WebChromeClient()

        // 启用或禁用WebView的远程调试功能
        WebView.setWebContentsDebuggingEnabled(App.isDebug())

        val settings: WebSettings = mWebView.settings
        //支持js 版使用的alert()或者 confirm() ,页面弹窗必须设置
        settings.javaScriptEnabled = true
        //没有这行代码  window.open() 是不会响应的
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setAppCacheEnabled(true)
        //启用或禁用DOM缓存
        settings.domStorageEnabled = true
        // Together with overview mode, the page is laid out at its own viewport width and scaled
        // to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        // Uses the cache as the HTTP response headers allow.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        //多窗口的问题 js无法使用window.open 打开新窗口
        settings.setSupportMultipleWindows(false)
        // The page can call the bridge's exposed methods through a global JavaScript object named
        // by jsInterfaceName.
        mWebView.addJavascriptInterface(AppInfoBridge(),jsInterfaceName)

    }

    override fun initEvents() {
        super.initEvents()
     }

    override fun loadContent() {
        super.loadContent()
        // The address is base plus suffix, so the suffix is shared by both builds.
        val url = if (App.isDebug()) debugUrl + urlSuffix else releaseUrl + urlSuffix
        mWebView.loadUrl(url)
    }
}

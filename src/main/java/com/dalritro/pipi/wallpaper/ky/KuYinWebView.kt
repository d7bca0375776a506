/*
 * Wraps a WebView from an inflated layout in a RelativeLayout and sets it up for web pages. It
 * makes the WebView transparent, turns on JavaScript, DOM storage and cookies, including
 * third-party ones, and enables debugging only when App.isDebug is true. Back-key handling uses an
 * unhandled-key listener on API 28 and above and a plain key listener below that. Both routes go
 * through handleBackKey, which steps back through the page history. addJsInterface exposes an
 * object to page script. loadUrl adds one extra request header.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.annotation.NonNull
import androidx.core.view.ViewCompat

import com.dalritro.pipi.wallpaper.R

import unnamed.App
import unnamed.Strings

class KuYinWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Inflation must come first, because setupWebView and the key methods look up mWebView inside
     * the inflated layout.
     */
    init {
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view, this)
    }

    private fun setupWebView() {
        val webView = findViewById<WebView>(R.id.mWebView)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // This clears the alpha of the background drawable that setBackgroundColor just created.
        webView.background.alpha = 0
        webView.webViewClient = createWebViewClient()
        webView.webChromeClient = createChromeClient()
        // An initial scale of 100 shows the page at 100 percent.
        webView.setInitialScale(100)
        val settings = webView.settings
        configureSettings(settings)
        val cookieManager = CookieManager.getInstance()
        // 设置认可cookie
        cookieManager.setAcceptCookie(true)
        // 设置webView认可第三方cookie
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // Focus is requested so the WebView can receive key events.
        webView.requestFocus()
        // 允许web调试
        WebView.setWebContentsDebuggingEnabled(App.isDebug())
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.setLoadWithOverviewMode(true)
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
    }

    @SuppressLint("JavascriptInterface")
    fun addJsInterface(@NonNull `object`: Any, @NonNull name: String) {
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(`object`, name)
    }

    private fun registerKeyListener() {
        // 监听返回键
        if (Build.VERSION.SDK_INT >= 28) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Back is consumed on both key down and key up while history exists, but goBack runs only
        // on up, so one press moves back exactly one page.
        if (event != null && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (canGoBack()) {
                if (event.action == KeyEvent.ACTION_UP) goBack()
                return true
            }
        }
        // Returning false when there is no history lets the host handle back, for example by
        // closing.
        return false
    }

    fun canGoBack(): Boolean {
        return findViewById<WebView>(R.id.mWebView) != null &&
                findViewById<WebView>(R.id.mWebView).canGoBack()
    }

    fun goBack() {
        if (findViewById<WebView>(R.id.mWebView) != null) {
            findViewById<WebView>(R.id.mWebView).goBack()
        }
    }

    fun loadUrl(url: String) {
        val extraHeadData = HashMap<String, String>()
        // The header name comes from Strings.decrypt, and its value is the same URL being loaded.
        extraHeadData[Strings.decrypt("")] = url
        val webView = findViewById<WebView>(R.id.mWebView)
        webView?.loadUrl(url, extraHeadData)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }
}

/*
 * A RelativeLayout that inflates a layout holding a WebView, configures that WebView when
 * constructed, and sends the back key into the page's history. The init block inflates first, then
 * sets up clients and settings, then registers key handling, because setup needs webView to have
 * been found already. Callers load pages, add JavaScript interfaces and go back through thin
 * wrappers that do nothing when webView is null.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.App

class SmartWebView<E> @JvmOverloads constructor(context: Context
								, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
	, View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

	/**
	 * Null until initView finds it by id, and it stays null if the inflated layout lacks that id.
	 */
	var webView: WebView? = null

	init {
		initView()
		setupWebView()
		registerKeyListener()
	}

	private fun initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
		webView = findViewById(R.id.wb)
	}

	private fun createWebChromeClient(): WebChromeClient {
		return WebChromeClient()
	}

	/**
	 * Both key paths share handleBackKey, so back handling works the same on every API level.
	 */
	override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
		return handleBackKey(event)
	}

	override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
		return handleBackKey(event)
	}

	/**
	 * Returns true only for a back-key event while the page has history to go back to. Otherwise
	 * it returns false, so back handling passes to the host.
	 */
	private fun handleBackKey(event: KeyEvent?): Boolean {
		if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK) {
			return false
		}

		if (canGoBack()) {
			goBack()
			return true
		} else {
			return false
		}
	}

	private fun createWebViewClient(): WebViewClient {
		return WebViewClient()
	}

	private fun registerKeyListener() {
		// From API 28 the unhandled-key callback receives keys that no other view consumed. Older
		// levels use a plain key listener, which only fires while this view has focus.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			ViewCompat.addOnUnhandledKeyEventListener(this, this)
		} else {
			setOnKeyListener(this)
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() {
		webView?.run {
			webViewClient = createWebViewClient()
			webChromeClient = createWebChromeClient()
			configureSettings(settings)
			// This setting is static, so it applies to every WebView in the process, not just this
			// one.
			WebView.setWebContentsDebuggingEnabled(App.isDebug())
		}
	}

	private fun configureSettings(settings: WebSettings) {
		settings.run {
			javaScriptEnabled = true
			javaScriptCanOpenWindowsAutomatically = true
			// A wide viewport together with overview mode scales pages laid out wider than the
			// view so they fit its width on first load.
			useWideViewPort = true
			loadWithOverviewMode = true
			setSupportZoom(true) //支持缩放
			builtInZoomControls = true //设置内置的缩放控件。
			displayZoomControls = false //隐藏原生的缩放控件
			loadsImagesAutomatically = true //支持自动加载图片
			cacheMode = WebSettings.LOAD_DEFAULT
			setSupportMultipleWindows(true)
		}
	}

	@SuppressLint("JavascriptInterface")
	fun <T> addJavascriptInterface(obj: Any, name: String) {
		webView?.addJavascriptInterface(obj, name)
	}

	/**
	 * Gives false rather than null when webView is missing.
	 */
	fun canGoBack() = webView?.canGoBack() == true

	fun goBack() {
		webView?.goBack()
	}

	fun loadUrl(url: String) {
		webView?.loadUrl(url)
	}
}

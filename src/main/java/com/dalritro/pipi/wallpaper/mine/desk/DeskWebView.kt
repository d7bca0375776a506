/*
 * A FrameLayout that wraps a WebView and a no-network panel, both inflated from a layout at
 * construction. Nothing loads until setCallback runs: it configures the WebView, handles pop-up
 * windows and JavaScript alerts, exposes a bridge that carries the given callback, and loads
 * homeUrl. Tapping the no-network panel retries the same URL. The host's back handling should go
 * through handleBackPress, which walks the WebView history before letting the host act.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.ConfigManager
import unnamed.PageWebViewClient
import unnamed.Strings
import unnamed.VipFeedbackJsBridge
import unnamed.WebCallback

class DeskWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Chosen once, at construction, from ConfigManager.isEnabled(); both the first load and the
     * retry tap use this value.
     */
    private val homeUrl: String =
        if (ConfigManager.isEnabled()) Strings.decrypt("") else Strings.decrypt("")

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // With a null parent, the layout params of the XML root are not applied; the root is then
        // added as this view's only child.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null)
        addView(root)
    }

    /**
     * Expects the view's context to be an Activity; any other context makes the cast throw.
     */
    private fun closeHost() {
        (context as Activity).finish()
    }

    /**
     * Used for both the main WebView and pop-up WebViews so they behave alike; multiple-window
     * support is what lets onCreateWindow be called.
     */
    private fun WebSettings.applyWebSettings() {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically=true
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        builtInZoomControls = true
        displayZoomControls = false
        loadsImagesAutomatically = true
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportMultipleWindows(true)
    }

    private var callback: WebCallback? = null

    fun setCallback(wv: WebCallback?) {
        this.callback = wv

        // Each call reapplies the settings, replaces both clients, registers the bridge again and
        // reloads homeUrl.
        findViewById<WebView>(R.id.seahorseWebview).settings.applyWebSettings()
        findViewById<WebView>(R.id.seahorseWebview).webViewClient = PageWebViewClient()
        findViewById<WebView>(R.id.seahorseWebview).webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Pop-up windows are opened in a fresh WebView configured like the main one
                val newWebView = WebView(this@DeskWebView.context)
                newWebView.settings.applyWebSettings()
                // Reusing this client means nested pop-ups and alerts in the new window are
                // handled the same way.
                newWebView.webChromeClient = this
                // The message carries a WebViewTransport; setting its webView and sending the
                // message hands the new view back to the opener, and returning true reports that a
                // window was created.
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                AlertDialog.Builder(view!!.context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show()

                // The alert is confirmed at once, so the page's script resumes without waiting for
                // the dialog to close.
                result!!.confirm()
                return true
            }
        }
        // The bridge's listener is the callback passed to setCallback, so page calls through the
        // bridge reach the caller.
        findViewById<WebView>(R.id.seahorseWebview).addJavascriptInterface(VipFeedbackJsBridge().apply {
            listener = wv
        }, Strings.decrypt(""))
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).loadUrl(homeUrl)
        }

        findViewById<WebView>(R.id.seahorseWebview).loadUrl(homeUrl)
    }

    /**
     * Returns true when a history step was taken and false when the caller should handle back
     * itself; the no-network panel is hidden because an earlier page is shown.
     */
    fun handleBackPress(): Boolean {
        if (findViewById<WebView>(R.id.seahorseWebview).canGoBack()) {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).goBack()
            return true
        }
        return false
    }
}

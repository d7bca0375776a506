/*
 * Opens a WebView page named by a WebInfo constant. open puts the constant's name into the intent,
 * and initView turns it back with valueOf, using VIDEO_BELL when the extra is missing. It then
 * enables JavaScript, keeps navigation inside the view with a plain WebViewClient and loads the
 * server URL joined with the constant's path.
 */
package com.dalritro.pipi.wallpaper.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.ServerConfig

/** Shows one of the app's web pages ([WebInfo]) full screen. */
class WebViewActivity : BaseActivity() {

    /**
     * path is appended as it stands to ServerConfig's URL.
     */
    enum class WebInfo(val path: String) {
        VIDEO_BELL("web/video-bell")
    }

    companion object {
        private const val EXTRA_INFO = "web_info"

        fun open(context: Context, info: WebInfo) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(EXTRA_INFO, info.name))
        }

        fun openWithInfo(context: Context, info: WebInfo) = open(context, info)
    }

    override fun getLayoutId(): Int = R.layout.layout_wallpaper_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Only a missing extra falls back to VIDEO_BELL; valueOf throws for a name that matches no
        // constant.
        val info = WebInfo.valueOf(intent.getStringExtra(EXTRA_INFO) ?: WebInfo.VIDEO_BELL.name)
        findViewById<WebView>(R.id.seahorseWebview).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(ServerConfig.getServerUrl() + info.path)
        }
    }
}

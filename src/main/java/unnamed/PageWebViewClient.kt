package unnamed

import android.webkit.WebViewClient

/** The desk page's web view client: pages open inside the web view. */
class PageWebViewClient : WebViewClient()

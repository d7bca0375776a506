package unnamed

import android.webkit.JavascriptInterface

/**
 * JS bridge for app information
 */
class AppInfoBridge {
    
    /**
     * Retrieves the application ID
     */
    @JavascriptInterface
    fun getAppId(): String {
        return StringDecoder.decrypt("")
    }
}

/*
 * Gives WebView JavaScript the user report JSON and the VIP check from AppUserManager, and passes
 * two page actions on to the listener.
 */
package unnamed

import android.webkit.JavascriptInterface
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 网页 JS 调用接口
 */
class VipFeedbackJsBridge {
    var listener: WebCallback? = null
    
    @JavascriptInterface
    fun getHeader(): String {
        return AppUserManager.buildReportJson().toString()
    }
    
    @JavascriptInterface
    fun isVip(): Boolean {
        return AppUserManager.isVipType1().also {
            Tag.log("${Strings.decrypt("")}$it")
        }
    }
    
    @JavascriptInterface
    fun addUserFeedBack() {
        Tag.log(Strings.decrypt(""))
        listener?.onReady()
    }
    
    @JavascriptInterface
    fun goGrantVipView() {
        Tag.log(Strings.decrypt(""))
        listener?.onEvent()
    }
}

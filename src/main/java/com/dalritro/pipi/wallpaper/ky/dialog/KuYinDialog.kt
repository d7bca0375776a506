/*
 * Shows a full-screen popup holding a KuYinWebView. It loads a URL built from the user and device
 * ids, then registers a JavaScript bridge whose two callbacks are moved onto the main thread with
 * runOnMain. A close request only dismisses the dialog. A result dismisses first, then parses the
 * JSON into ResultBean and reports cancel, success or fail to the KuYinListener given at
 * construction. Showing and dismissing each send a tracking event, and dismissing also calls
 * FlagStore.markShown.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import com.dalritro.pipi.wallpaper.ky.ResultBean
import unnamed.AppPrefs
import unnamed.EventTracker3
import unnamed.FlagStore
import unnamed.KuYinListener
import unnamed.KuYinJsListener
import unnamed.StringDecoder

class KuYinDialog(
    var activity: Activity,
    var kuYinCallback: KuYinListener
) : BaseFullScreenPopupView(activity) {

    /**
     * Joins the stored user id and the device id with an underscore, e.g. user "42" and device
     * "abc" give "42_abc"; the user id is read whatever the login state.
     */
    private fun getCustomUUID(): String {
        val userId: String = AppPrefs.getUserId()
        return userId + "_" + DeviceInformation.getDeviceId()
    }

    /**
     * Computed on first read, in onCreate, and cached, so a later login change does not alter it;
     * either branch appends getCustomUUID to a decoded prefix.
     */
    val url by lazy {
        if (AppPrefs.isLogin()) StringDecoder.decrypt("") + getCustomUUID() else StringDecoder.decrypt("") + getCustomUUID()
    }

    private fun onLoadComplete() {

    }

    override fun onCreate() {
        super.onCreate()
        //加载酷印
        Tag.log(StringDecoder.decrypt("")+url)
        findViewById<KuYinWebView>(R.id.kyWb).loadUrl(url)

        // Registers the bridge under a decoded name; the page's script reaches close and onResult
        // through it.
        findViewById<KuYinWebView>(R.id.kyWb).addJsInterface(
            KuYinJsInject().apply {
                listener = object:KuYinJsListener{
                    override fun close() {
                        // Both bridge callbacks post to the main thread, so dismiss and the
                        // listener calls run there.
                        runOnMain { onCloseRequest() }
                    }

                    override fun onResult(data: String) {
                        Tag.log(StringDecoder.decrypt("")+data)
                        runOnMain { handleResult(data) }
                    }
                }
            },
            StringDecoder.decrypt("")
        )
        onLoadComplete()
    }

    //点击关闭的时候
    private fun onCloseRequest() {
        dismiss()
    }

    private fun handleResult(data: String) {
        // Dismisses before parsing, so the dialog closes and onDismiss runs no matter which
        // callback the result maps to.
        dismiss()
        val fromJson = GsonUtils.fromJson(data, ResultBean::class.java)
        // The result string is matched against three decoded values; any other value is reported
        // as fail, the same as the third branch.
        when (fromJson.result) {
            StringDecoder.decrypt("") -> kuYinCallback.cancel()
            StringDecoder.decrypt("") -> kuYinCallback.success()
            StringDecoder.decrypt("") -> kuYinCallback.fail()
            else -> kuYinCallback.fail()
        }
    }

    //统计弹窗显示
    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decrypt(""),
            EventTracker3.buildEvent(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whether it came from a close request or a result.
        FlagStore.markShown()
        EventTracker3.track(
            StringDecoder.decrypt(""),
            EventTracker3.buildEvent(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                null,
                StringDecoder.decrypt("")
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ku_yin
    }
}

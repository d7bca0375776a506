/*
 * Shows a bottom popup with a web view that asks the user to accept or decline an auto-renewal
 * proxy for payArg's goods, and sends the choice to callback. When the base class calls the
 * 咠戓戓戓洊咠戓戓咠 override, initView wires the close and agree buttons. Each button tracks an event,
 * passes a code to callback (0 for close, 1 for agree), then calls 洊咠娯戓戓洊戓娯戓咠. The 洊戓娯娯洊洊娯戓咠
 * override reports the goods id to PurchaseManager and tracks a further event.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppUserManager
import unnamed.App
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.PayArg
import unnamed.PurchaseManager
import unnamed.Strings

/**
 * Description: 开启自动续费代理弹窗
 */
class AutoRenewalProxyDialog(
    private val payArg: PayArg,
    private val callback: Callback2<Int>,
) : BottomPopupView(payArg.context) {


    /**
     * The base implementation runs first, so anything it sets up is in place before initView looks
     * up views.
     */
    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        initView()
    }
    /**
     * In every tracked event here, a null eventHelper or a null goods display name becomes an
     * empty string, so tracking never gets null arguments.
     */
    private fun initView() {
        findViewById<SmartWebView<*>>(R.id.webView).loadUrl(AppUserManager.getPlatformTitle())
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The event is tracked before callback is called, so the event is recorded even when
            // the callback fails.
            EventTracker3.trackEvent(
                payArg.eventHelper?.eventName ?: "",
                EventTracker3.createEvent(
                    payArg.eventHelper?.activityType ?: "",
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    remark = payArg.goods.getShowGoodsName() ?: ""
                )
            )
            // 0: declined
            callback.call(0)
            洊咠娯戓戓洊戓娯戓咠()
        }
        findViewById<TextView>(R.id.btnAgree).setOnClickListener {
            EventTracker3.trackEvent(
                payArg.eventHelper?.eventName ?: "",
                EventTracker3.createEvent(
                    payArg.eventHelper?.activityType ?: "",
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    remark = payArg.goods.getShowGoodsName() ?: ""
                )
            )
            // 1: agreed
            callback.call(1)
            洊咠娯戓戓洊戓娯戓咠()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_auto_renewal_proxy

    /**
     * The app id and the displayed goods id go to PurchaseManager before the event is tracked.
     * That event sets only the activity type, the first text, ext2 and remark, so its other fields
     * keep their defaults.
     */
    override fun 洊戓娯娯洊洊娯戓咠() {
        super.洊戓娯娯洊洊娯戓咠()
        PurchaseManager.report(
            App.getAppId(),
            payArg.goods.getShowGoodsId(),
            Strings.decode(""),
            Strings.decode("")
        )
        EventTracker3.trackEvent(
            payArg.eventHelper?.eventName ?: "",
            EventTracker3.createEvent(
                payArg.eventHelper?.activityType ?: "",
                Strings.decode(""),
                ext2 = Strings.decode(""),
                remark = payArg.goods.getShowGoodsName() ?: ""
            )
        )
    }
}

/*
 * Shows a centered popup after a successful payment and logs an event when it appears and when
 * either control is tapped. After each tap it hands a code to the caller and closes. The tracking
 * name and activity type are taken from the EventHelper when they are non-empty. The show event
 * also records the pay scene.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 支付成功弹窗
 */
class PaySuccessfulDialog(
    context: Context,
    var callBack: Callback2<Int>,
    var vipProductBean: VipProductBean?,
    var eventHelper: EventHelper?
) :
    BaseCenterPopupView(context) {
    /**
     * Fallback tracking name and activity type, which init overwrites only with non-empty
     * EventHelper values.
     */
    var eventName: String = StringDecoder.decode("")
    var activityType: String = StringDecoder.decode("")

    /**
     * A null helper, or a null or empty field on it, keeps the fallback.
     */
    init {
        if (!TextUtils.isEmpty((eventHelper?.eventName) ?: "")) {
            eventName = eventHelper?.eventName ?: ""
        }
        if (!TextUtils.isEmpty((eventHelper?.activityType) ?: "")) {
            activityType = eventHelper?.activityType ?: ""
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    /**
     * The width limit is the screen width minus 64dp. For example, 1440px at density 4 gives 1440
     * - 256 = 1184px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // The tvFinish tap records the pay mode code, falling back to 1 when the helper or its pay
        // mode is null.
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            //完成并退出
            EventTracker3.track(
                eventName,
                EventTracker3.buildEvent(
                    activityType,
                    positionId = StringDecoder.decode(""),
                    payType = StringDecoder.decode(""),
                    pageSource = StringDecoder.decode(""),
                    payWay = eventHelper?.payMode?.code ?: 1,
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            // Both the tvFinish tap and the close icon pass 0, so the callback value alone can't
            // tell them apart; only the tracked events differ.
            callBack.call(0)
            dismiss()
        }

        // The close tap logs the page and position fields without the product, order or pay mode.
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            //取消退出
            EventTracker3.track(
                eventName,
                EventTracker3.buildEvent(
                    activityType,
                    positionId = StringDecoder.decode(""),
                    payType = StringDecoder.decode(""),
                    pageSource = StringDecoder.decode(""),
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            // Same order as the tvFinish tap: track the event, then notify the caller, then
            // request dismissal.
            callBack.call(0)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Each show logs the product name, order id, pay scene info and pay mode code. Any of
        // these falls back to an empty string, or to 1 for the pay mode, when a link in the helper
        // chain is null.
        EventTracker3.track(
            eventName,
            EventTracker3.buildEvent(
                activityType,
                positionId = StringDecoder.decode(""),
                payType = StringDecoder.decode(""),
                vipId = vipProductBean?.showGoodsName ?: "",
                orderId = eventHelper?.bean?.execId ?: "",
                payScene = eventHelper?.payScene?.info ?: "",
                fromPage = eventHelper?.fromPage ?: "",
                payWay = eventHelper?.payMode?.code ?: 1,
            )
        )
    }
}

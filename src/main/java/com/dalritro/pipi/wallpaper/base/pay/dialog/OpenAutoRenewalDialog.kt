/*
 * Shows a centred popup, as wide as the screen, that offers to turn on auto-renewal and calls
 * callback.onConfirm when the user accepts. The 咠戓戓戓洊咠戓戓咠 override first runs bindData, which
 * fills the texts from payArg.vipProduct and payArg.goods, and then initListener, which attaches
 * the click handlers. Both buttons track an event before calling 洊咠娯戓戓洊戓娯戓咠. The 洊戓娯娯洊洊娯戓咠
 * override tracks one more event that carries the goods display name.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.OnConfirmListener as OpenCallback
import unnamed.PayArg
import unnamed.Strings

/**
 * Description: 开启自动续费弹窗
 */
class OpenAutoRenewalDialog(
    var payArg: PayArg,
    var callback: OpenCallback
) : BaseCenterPopupView(payArg.context) {

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        bindData()
        initListener()
    }

    private fun bindData() {
        val vipProduct = payArg.vipProduct
        // tvVipInfo is overwritten only when a vipProduct exists and its free-day count is
        // positive. With no product or 0 days, the view keeps its layout text. A count of 7 sets
        // "7" followed by the decoded suffix.
        if (vipProduct != null && vipProduct.getFreeDay() > 0) {
            val freeDay = vipProduct.getFreeDay().toString() + Strings.decode("")
            findViewById<TextView>(R.id.tvVipInfo).text = freeDay
        }
        // The goods free-day count is not checked, so 0 still appears. The span is built from two
        // segments, and each segment takes its own colour from Color.parseColor, which throws
        // IllegalArgumentException for an invalid colour string.
        val liveDay = payArg.goods.getFreeDay()
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(Strings.decode(""))
            .setForegroundColor(Color.parseColor(Strings.decode("")))
            .append("$liveDay" + Strings.decode(""))
            .setForegroundColor(Color.parseColor(Strings.decode("")))
            .create()

        // A liveDay of 3 shows as "+3".
        findViewById<TextView>(R.id.tvFreeNum).text = "+$liveDay"
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decode(""),
                EventTracker3.createEvent(
                    pageId = Strings.decode(""),
                    act = Strings.decode(""),
                    ext1 = Strings.decode(""),
                    ext2 = Strings.decode("")
                )
            )
            洊咠娯戓戓洊戓娯戓咠()
        }
        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decode(""),
                EventTracker3.createEvent(
                    pageId = Strings.decode(""),
                    act = Strings.decode(""),
                    ext1 = Strings.decode(""),
                    ext2 = Strings.decode(""),
                    remark = payArg.goods.getShowGoodsName() ?: ""
                )
            )
            // Each tap is tracked before this check, so every tap is recorded. DebouncingUtils
            // lets only one tap per view through within 1000 ms, so a second tap 500 ms later
            // neither confirms nor calls 洊咠娯戓戓洊戓娯戓咠.
            if (!DebouncingUtils.isValid(it, 1000L)) return@setOnClickListener
            callback.onConfirm()
            洊咠娯戓戓洊戓娯戓咠()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_open_auto_renwal

    /**
     * Returning the full screen width lets the popup grow as wide as the screen.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    /**
     * The event's remark is the goods display name, or an empty string when that name is null.
     */
    override fun 洊戓娯娯洊洊娯戓咠() {
        super.洊戓娯娯洊洊娯戓咠()
        EventTracker3.trackEvent(
            Strings.decode(""),
            EventTracker3.createEvent(
                pageId = Strings.decode(""),
                act = Strings.decode(""),
                ext2 = Strings.decode(""),
                remark = payArg.goods.getShowGoodsName() ?: ""
            )
        )
    }
}

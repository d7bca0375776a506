/*
 * Shows a bottom popup that fills a rule text with today's date and a computed trial end date, and
 * keeps the agree button disabled behind a per-second countdown. onCreate renders the text and
 * starts the countdown. countdownTask and updateAgreeButton re-post each other on the agree view
 * until remainSeconds reaches zero, which enables the button. Close and agree clicks log tracking
 * events, pass 0 or 1 to resultCallback, then dismiss. Views are found through a map cache that
 * stores only non-null results.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.App
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.PayArg
import unnamed.PurchaseManager
import unnamed.Strings

/**
 * 订阅规则确认弹窗
 * 同意按钮在倒计时结束后才可点击
 */
class SubscriptionRuleDialog(
    private val dialogParams: PayArg,
    private val resultCallback: Callback2<Int>
) : BottomPopupView(dialogParams.context) {
    
    /**
     * Falls back to 3 when the ad config yields null. With 3, the button shows 3, 2 and 1 while
     * disabled and is enabled about three seconds after onCreate.
     */
    private var remainSeconds = AdManager.innerAdConfig?.alipayRemainTime ?: 3
    
    /**
     * Decrements before updating, and updateAgreeButton posts this same instance again while the
     * count stays positive, which forms the tick loop.
     */
    private val countdownTask = Runnable {
        remainSeconds--
        updateAgreeButton()
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_subscription_rule
    }
    
    override fun onCreate() {
        super.onCreate()
        showRuleText()
        updateAgreeButton()
    }
    
    /**
     * removeCallbacks matches only the countdownTask instance posted on the agree view, so pending
     * ticks stop once this runs.
     */
    override fun 戓娯洊洊咠咠咠咠洊咠() {
        super.戓娯洊洊咠咠咠咠洊咠()
        // 清理定时任务
        (getCachedView(R.id.tvAgree) as TextView).removeCallbacks(countdownTask)
    }
    
    override fun 洊戓娯娯洊洊娯戓咠() {
        super.洊戓娯娯洊洊娯戓咠()
        // Sends a purchase report for the shown goods id together with the user id, then tracks an
        // event with the goods name or an empty string.
        PurchaseManager.report(App.getUserId(), dialogParams.goods.showGoodsId, Strings.decrypt(""), Strings.decrypt(""));
        EventTracker3.track(eventName(), EventTracker3.buildParams(activityType(), Strings.decrypt(""), action = Strings.decrypt(""), goodsName = showGoodsNameOrEmpty()))
    }
    
    private fun showRuleText() {
        val dateFormat = SimpleDateFormat(Strings.decrypt(""), Locale.getDefault())
        val calendar = Calendar.getInstance()
        val today = TimeUtils.date2String(calendar.time, dateFormat)

        val freeDayType = dialogParams.goods.freeDayType
        // Type 2 adds hours, type 3 adds minutes and any other type adds days. For example, type 1
        // with freeDay 7 gives a date seven days after today.
        when (freeDayType) {
            2 -> calendar.add(Calendar.HOUR_OF_DAY, dialogParams.goods.freeDay)
            3 -> calendar.add(Calendar.MINUTE, dialogParams.goods.freeDay)
            else -> calendar.add(Calendar.DAY_OF_MONTH, dialogParams.goods.freeDay)
        }

        val expireDate = TimeUtils.date2String(calendar.time, dateFormat)

        // A null attention text becomes empty, which leaves the rule text blank instead of
        // formatting.
        val commodityAttention = dialogParams.goods.commodityAttention ?: ""
        val ruleText = if (commodityAttention.isNotEmpty()) {
            // The pattern receives today first and expireDate second.
            String.format(commodityAttention, today, expireDate)
        } else {
            ""
        }

        (getCachedView(R.id.tvRule) as TextView).text = ruleText

        (getCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            EventTracker3.track(eventName(), EventTracker3.buildParams(activityType(), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), showGoodsNameOrEmpty()))
            // 0 signals that the user closed the dialog. The callback runs before dismiss.
            resultCallback.call(0)
            dismiss()
        }

        (getCachedView(R.id.tvAgree) as TextView).setOnClickListener {
            PurchaseManager.report(App.getUserId(), dialogParams.goods.showGoodsId, Strings.decrypt(""), Strings.decrypt(""));
            EventTracker3.track(eventName(), EventTracker3.buildParams(activityType(), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), showGoodsNameOrEmpty()))
            // 1 signals agreement. The callback fires only after the countdown has enabled this
            // button.
            resultCallback.call(1)
            dismiss()
        }
    }

    /**
     * 获取事件名 - 从eventHelper中提取
     */
    private fun eventName(): String {
        return dialogParams.eventHelper?.eventName ?: ""
    }

    /**
     * 获取活动类型 - 从eventHelper中提取
     */
    private fun activityType(): String {
        return dialogParams.eventHelper?.activityType ?: ""
    }

    /**
     * 获取商品名称 - 从goods中提取
     */
    private fun showGoodsNameOrEmpty(): String {
        return dialogParams.goods.showGoodsName ?: ""
    }
    
    private fun updateAgreeButton() {
        // The label is rebuilt on every tick, and each positive tick schedules the next one 1000
        // ms later.
        if (remainSeconds > 0) {
            (getCachedView(R.id.tvAgree) as TextView).text = Strings.decrypt("") + remainSeconds + Strings.decrypt("")
            (getCachedView(R.id.tvAgree) as TextView).postDelayed(countdownTask, 1000)
            (getCachedView(R.id.tvAgree) as TextView).isEnabled = false
        } else {
            (getCachedView(R.id.tvAgree) as TextView).text = Strings.decrypt("")
            (getCachedView(R.id.tvAgree) as TextView).isEnabled = true
        }
    }

    /**
     * Keyed by view id. After clearViewCache empties it, lookups go back to findViewById.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // 缓存已找到的控件，未找到时不缓存
    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        // Misses are not stored, so a view that is not found yet is searched for again on the next
        // call.
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}

package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * The pay type choice of a VIP page: one option for each pay type in [root], the chosen one shown fully, the other
 * dimmed. Alipay is chosen when it is installed; a product offers only the channels it lists.
 */
class PayTypeViewHelper(private val root: View) {
    enum class Style { NATURE, OPEN_VIP_DIALOG }

    private var style: Style? = null
    private var payType = if (PayManager.isAliInstalled()) PayType.ALI else PayType.WX
    private val options = LinkedHashMap<PayType, TextView>()

    fun setStyle(style: Style) {
        this.style = style
    }

    fun getPayType(): PayType = payType

    /** Adds the options to the root. */
    fun execute() {
        val group = root as? ViewGroup ?: return
        val row = LinearLayout(root.context)
        PayType.values().forEach { type ->
            val option = TextView(root.context)
            option.text = type.des
            option.setPadding(24, 12, 24, 12)
            option.setOnClickListener { select(type) }
            options[type] = option
            row.addView(option)
        }
        group.addView(row)
        select(payType)
    }

    /** Keeps the choice on a channel that [bean] offers. */
    fun setBean(bean: VipProductBean) {
        val channels = bean.payChannel?.map { it.channelCode } ?: return
        options.forEach { (type, view) -> view.visibility = if (type.code in channels) View.VISIBLE else View.GONE }
        if (payType.code !in channels) PayType.values().firstOrNull { it.code in channels }?.let { select(it) }
    }

    fun bindProduct(bean: VipProductBean) = setBean(bean)

    private fun select(type: PayType) {
        payType = type
        options.forEach { (t, view) -> view.alpha = if (t == type) 1f else 0.5f }
    }
}

/*
 * Backs a list of VIP products with a remembered selection. setProducts drops auto-renewal
 * products for logged-in users, works out the starting selection, loads the list and passes the
 * selected item to a callback. The starting product is chosen by auto-renewal, then ALI, then WX
 * channel when ALI is installed; otherwise by WX only, else index 0.
 */
package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppUserManager

abstract class BaseVipProductAdapter(
    layoutResId: Int
) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {

    /**
     * Set before setList so rows bound by that call see the new selection.
     */
    var selectedIndex: Int = 0

    /** 已登录时过滤掉自动续费产品 */
    fun setProducts(
        source: ArrayList<VipProductBean>,
        payType: PayType,
        onSetItemRes: (VipProductBean) -> Unit
    ) {
        val list = if (AppUserManager.isLoggedIn()) {
            val filtered = ArrayList<VipProductBean>().apply {
                source.forEach { if (!PayManager.isAutoRenewalProduct(it)) add(it) }
            }
            filtered
        } else {
            source
        }
        selectedIndex = findInitialIndex(list)
        setList(list)
        // An empty list still yields 0, which fails this check, so the callback is skipped.
        if (selectedIndex in data.indices) onSetItemRes(data[selectedIndex])
    }

    private fun findInitialIndex(list: ArrayList<VipProductBean>): Int {
        return if (PayManager.isAliInstalled()) {
            // For a logged-out list [ALI, auto-renewal] this picks 1; a logged-in list has no
            // auto-renewal items, so ALI decides.
            findAutoRenewalIndex(list).takeIf { it != -1 }
                ?: findAliIndex(list).takeIf { it != -1 }
                        ?: findWxIndex(list).takeIf { it != -1 }
                ?: 0
        } else {
            findWxIndex(list).takeIf { it != -1 } ?: 0
        }
    }

    /**
     * 自动续费产品的索引，没有则返回 -1
     */
    private fun findAutoRenewalIndex(list: ArrayList<VipProductBean>): Int {
        for (index in list.indices) {
            val item = list[index]

            if (PayManager.isAutoRenewalProduct(item)) {
                return index
            }
        }
        return -1
    }

    private fun findAliIndex(list: ArrayList<VipProductBean>): Int =
        findChannelIndex(list, PayType.ALI)

    private fun findWxIndex(list: ArrayList<VipProductBean>): Int =
        findChannelIndex(list, PayType.WX)

    /**
     * Returns the first product listing the channel, or -1; null payChannel is skipped.
     */
    private fun findChannelIndex(list: ArrayList<VipProductBean>, payType: PayType): Int {
        var idx = -1
        for (i in list.indices) {
            list[i].payChannel?.forEach { ch ->
                if (ch.channelCode == payType.code) idx = i
            }
            if (idx != -1) break
        }
        return idx
    }
}

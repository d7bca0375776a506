/*
 * Parses a product from the response and starts an Alipay payment for it. It stores the product
 * and the Alipay pay type on the payment argument, then hands the same callback to PayManager's
 * pay-failed dialog. Every other path reports 500 to the callback, and a failed request also shows
 * a toast first.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.NetRequest
import unnamed.PayArg
import unnamed.Strings

internal class PayManager7(
    val payArg: PayArg,
    val callback: (Int) -> Unit
) : NetRequest.NetRequestListener {
    override fun onSuccess(data: JSONObject?) {
        Tag.fallbackTag(Strings.decrypt(""))
        if (data != null) {
            val goodsInfo: VipProductBean? = GsonUtils.fromJson(data.optString(Strings.decrypt("")), VipProductBean::class.java)
            if (goodsInfo != null) {
                //调起支付宝
                payArg.aliPayHelper()?.startPay(goodsInfo)
                payArg.setProduct(goodsInfo)
                payArg.setPayType(PayType.ALI)
                PayManager.showPayFailedDialogFor(payArg, callback)
                // Returning here keeps the 500 below from also reaching the callback after the
                // dialog has been handed off.
                return
            }
        }
        callback.invoke(500)
    }

    override fun onFailure2(data: JSONObject?) {
        ToastUtils.showShort(Strings.decrypt(""), *emptyArray<Any>())
        callback.invoke(500)
    }

}

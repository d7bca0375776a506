/*
 * On success, parses a single product from the response and starts an Alipay payment for it. It
 * then records the Alipay pay type and the product on the payment argument and asks PayManager to
 * show the auto-renewal dialog. A null body, a product that fails to parse or a failed request
 * does nothing.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.NetRequest
import unnamed.PayArg
import unnamed.Strings

internal class PayManager2(
    val payArg: PayArg
) : NetRequest.NetRequestListener {
    override fun onSuccess(data: JSONObject?) {
        if (data != null) {
            val product: VipProductBean? = GsonUtils.fromJson(data.optString(Strings.decrypt("")), VipProductBean::class.java)
            if (product != null) {
                Tag.fallbackTag(Strings.decrypt(""))
                payArg.setGoodsInfo(payArg.goodsInfo())
                //调起支付宝
                payArg.aliPayHelper()?.startPay(product)
                // These steps run even when aliPayHelper() returns null and no payment was
                // started.
                payArg.setPayType(PayType.ALI)
                payArg.setProduct(product)
                PayManager.showOpenAutoRenewalDialogFor(payArg)
            }
        }
    }

    override fun onFailure2(data: JSONObject?) {
        
    }
}

/*
 * Scans a product list in order for the first product that PayManager treats as auto-renewal, with
 * freeDay above zero and a non-empty showAmount. That product's showAmount, joined with the result
 * of Strings.decrypt, is stored as both goods id and from-page. If nothing matches, nothing is
 * set.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.Strings

object InitInfo4SupportAuthorDialogButtonCallback : (ArrayList<VipProductBean>) -> Unit {
    override fun invoke(productList: ArrayList<VipProductBean>) {
        for (product in productList) {
            if (PayManager.isAutoRenewalProduct(product) && product.freeDay > 0 && !TextUtils.isEmpty(
                    product.showAmount
                )
            ) {
                PayManager.setGoodsId(product.showAmount + Strings.decrypt(""))
                PayManager.setFromPage(product.showAmount + Strings.decrypt(""))
                // Stopping here keeps the first match, so later qualifying products never
                // overwrite the stored values.
                break
            }
        }
    }
}

/*
 * Holds a dialog and a product, so that invoking it starts the purchase of that product through
 * that dialog.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NewOpenVipPurchaseAction(private val dialog: OpenVipDialog, val bean: VipProductBean) : () -> Unit {
    override fun invoke() {
        dialog.purchase(bean)
    }

}

package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NewOpenVipPurchaseAction(private val dialog: NewOpenVipDialog, val bean: VipProductBean) : () -> Unit {
    override fun invoke() {
        dialog.purchase(bean)
    }

}

package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

// Default open callback; does nothing with the product
object VipProductViewOpenCallBack1:(VipProductBean)->Unit{
    override fun invoke(bean: VipProductBean) {
    }
}

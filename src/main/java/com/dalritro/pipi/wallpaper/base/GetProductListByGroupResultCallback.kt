/*
 * Supplies a shared callback that accepts a VipProductBean list and ignores it without reading any
 * element.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

object GetProductListByGroupResultCallback : (ArrayList<VipProductBean>) -> Unit {
    override fun invoke(data: ArrayList<VipProductBean>) {}
}

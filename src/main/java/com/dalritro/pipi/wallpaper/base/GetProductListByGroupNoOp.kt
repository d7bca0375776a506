/*
 * Supplies a shared no-argument callback object whose invoke does nothing.
 */
package com.dalritro.pipi.wallpaper.base

object GetProductListByGroupNoOp : () -> Unit {
    override fun invoke() {
    }
}

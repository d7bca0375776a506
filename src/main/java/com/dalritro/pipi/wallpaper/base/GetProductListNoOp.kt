/*
 * Supplies a shared no-argument callback object; calling invoke has no effect.
 */
package com.dalritro.pipi.wallpaper.base

object GetProductListNoOp : () -> Unit {
    override fun invoke() {
    }
}

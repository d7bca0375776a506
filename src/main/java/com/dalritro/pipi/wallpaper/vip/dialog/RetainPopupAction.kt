/*
 * A no-argument action that does nothing, usable wherever such a callback is required.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

object RetainPopupAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}

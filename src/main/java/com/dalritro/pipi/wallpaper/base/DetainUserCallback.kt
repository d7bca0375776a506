/*
 * Supplies a shared Int callback whose invoke ignores the status and has no effect.
 */
package com.dalritro.pipi.wallpaper.base

object DetainUserCallback : (Int) -> Unit {
    override fun invoke(status: Int) {
    }
}

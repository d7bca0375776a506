/*
 * Adapts a Callback2 result into a no-argument callback; the value is cast to Number and converted
 * to Int, then discarded.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.Callback2

internal class PayManager12(
    val callback: () -> Unit
) : Callback2<Any?> {
    override fun call(any: Any?) {
        onResult((any as Number).toInt())
    }

    fun onResult(result: Int) {
        callback.invoke()
    }

}

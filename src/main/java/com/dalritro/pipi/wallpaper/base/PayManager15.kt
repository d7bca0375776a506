/*
 * Bridges a Callback2 result to an Int callback, converting the Number value with toInt before
 * passing it on.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.Callback2

internal class PayManager15(val callback: (Int) -> Unit) : Callback2<Any?> {
    override fun call(any: Any?) {
        onResult((any as Number).toInt())
    }

    fun onResult(result: Int) {
        callback.invoke(result)
    }

}

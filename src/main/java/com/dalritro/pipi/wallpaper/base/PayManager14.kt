/*
 * Close listener that passes the close event straight to the supplied callback.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.OnCloseListener

internal class PayManager14(val callback: () -> Unit) : OnCloseListener {
    override fun close() {
        callback.invoke()
    }
}

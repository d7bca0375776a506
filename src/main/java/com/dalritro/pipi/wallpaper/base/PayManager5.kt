/*
 * Dialog listener with two exits. Closing reports 1 to the callback. Confirming tags the flow,
 * tracks an event with the goods display name and dispatches payment through PayManager, without
 * calling the callback.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.OnConfirmOrCloseListener
import unnamed.PayArg
import unnamed.Strings

internal class PayManager5(val payArg: PayArg, val callback: (Int) -> Unit) : OnConfirmOrCloseListener {
    override fun close() {
        callback.invoke(1)
    }
    override fun onConfirm() {
        Tag.fallbackTag(Strings.decrypt(""))
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), payArg.goodsInfo().showGoodsName ?: "")
        )
        PayManager.dispatchPayFor(payArg)
    }
}

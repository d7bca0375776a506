/*
 * Confirmation handler that records a tracking event carrying the goods display name and tags the
 * flow. It then marks the goods as a second payment attempt and restarts payment through
 * PayManager.payByFunctionFor.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.OnConfirmListener
import unnamed.PayArg
import unnamed.Strings

internal class PayManager13(val payArg: PayArg) : OnConfirmListener {
    override fun onConfirm() {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), payArg.goodsInfo().showGoodsName ?: "")
        )
        Tag.fallbackTag(Strings.decrypt(""))
        // The flag is set before the call, so it is already in place when payment restarts.
        payArg.goodsInfo().pay4Second = true
        PayManager.payByFunctionFor(payArg);
    }
}

/*
 * Handles the result of the subscription rule dialog. A value of 1 passes the payment argument to
 * PayManager.dispatchPayFor, and any other value is ignored.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.Callback2
import unnamed.PayArg

internal class PayManager41(
    val payArg: PayArg
) : Callback2<Any?> {
    override fun call(any: Any?) {
        onRuleConfirmed((any as Number).toInt())
    }

    fun onRuleConfirmed(result: Int) {
        when (result) {
            1 -> {
                PayManager.dispatchPayFor(payArg)
            }
        }
    }

}

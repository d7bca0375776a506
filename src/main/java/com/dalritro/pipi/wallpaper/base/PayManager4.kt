/*
 * Receives a Callback2 result as a Number. When it equals 1, it shows a subscription rule dialog
 * that cannot be cancelled, and that dialog's own result goes to PayManager41 with the same
 * payment argument. Any other value is ignored.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.pay.dialog.SubscriptionRuleDialog
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.PayArg

internal class PayManager4(
    val payArg: PayArg
) : Callback2<Any?> {
    override fun call(any: Any?) {
        showRuleDialog((any as Number).toInt())
    }

    fun showRuleDialog(result: Int) {
        when (result) {
            1 -> {
                val dialog = SubscriptionRuleDialog(payArg,  PayManager41(payArg))
                DialogHelper.Builder(payArg.activity())
                    .setCancelable(false)
                    .setView(dialog)
                    .show()
            }
        }
    }

}

/*
 * Acts as an Int callback: only on status 1 does it tick the checkbox read through the shared
 * reference, then pass the stored PayArg to PayManager.dispatchPayFor; other statuses do nothing.
 */
package com.dalritro.pipi.wallpaper.base

import android.widget.CheckBox
import kotlin.jvm.internal.Ref
import unnamed.PayArg

class CheckIsAgreeProxy4AutoCallback(
    private val cbAgree: Ref.ObjectRef<CheckBox>,
    private val payArg: PayArg,
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        if (status == 1) {
            cbAgree.element.isChecked = true
            PayManager.dispatchPayFor(payArg)
        }
    }
}

/*
 * No-argument callback that reports onSuccess(0) to whichever PayCallback2 the shared reference
 * holds at call time. It does nothing when that is null.
 */
package com.dalritro.pipi.wallpaper.base

import kotlin.jvm.internal.Ref
import unnamed.PayCallback2

class PayCommonCallbackSuccess(private val commonCallBack: Ref.ObjectRef<PayCallback2<Int?, Int?>?>) :
    () -> Unit {
    override fun invoke() {
        commonCallBack.element?.onSuccess(0)
    }
}

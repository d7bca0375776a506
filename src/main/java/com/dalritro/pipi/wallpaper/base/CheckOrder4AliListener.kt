/*
 * Handles the result of an order-check network request by parsing one string field of the returned
 * JSON into a CheckOrderBean. When checkStatus is true it shows a success dialog, picking the
 * auto-renewal variant when the product's isPay4Second flag is set, and then clears the order id
 * and the in-progress flag in PayManager. A false status or a request failure reports onFailure(0)
 * to the optional callback. A null body or a null bean reports nothing.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.AppUserManager
import unnamed.NetRequest
import unnamed.PayArg
import unnamed.PayCallback2
import unnamed.Strings

class CheckOrder4AliListener(
    private val vipProduct: VipProductBean,
    private val payArgRef: Ref.ObjectRef<PayArg>,
    private val commonCallBack: PayCallback2<Int, Int>?,
) : NetRequest.NetRequestListener {
    override fun onSuccess(obj: JSONObject?) {
        obj?.let { resultObj ->
            val bean = GsonUtils.fromJson(
                resultObj.optString(Strings.decrypt("SVZNUQ==")),
                CheckOrderBean::class.java
            )
            if (bean != null) {
                if (bean.checkStatus) {
                    if (vipProduct.isPay4Second) {
                        // Success is reported only through the lambda given to the dialog helper,
                        // not directly here. The PayArg is read from the reference at this moment.
                        PayManager.showAutoRenewalSuccessDialogFor(payArgRef.element) {
                            commonCallBack?.onSuccess(0)
                        }
                    } else {
                        PayManager.showPaySuccessDialogFor(payArgRef.element) {
                            commonCallBack?.onSuccess(0)
                        }
                    }
                    AppUserManager.bodyType()
                    // These resets run right after the dialog is requested and do not wait for its
                    // lambda.
                    PayManager.setOrderId(null)
                    PayManager.setPayInProgress(false)
                } else {
                    commonCallBack?.onFailure(0)
                }
            }
        }
    }

    override fun onFailure2(obj: JSONObject?) {
        commonCallBack?.onFailure(0)
    }
}

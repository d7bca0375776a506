/*
 * Reads an order's signing state from a network response and calls one of two callbacks.
 * signedCallback runs when signStatus is 2, and unsignedCallback runs for any other status. A null
 * body or a state that fails to parse calls neither, and a failed request takes the same path as a
 * signed order.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.pay.bean.OrderSignState
import org.json.JSONObject
import unnamed.NetRequest
import unnamed.Strings

internal class PayManager6(
    val signedCallback: () -> Unit,
    val unsignedCallback: () -> Unit
) : NetRequest.NetRequestListener {
    override fun onSuccess(data: JSONObject?) {
        if (data != null) {
            val orderSignState: OrderSignState? = GsonUtils.fromJson(data.optString(Strings.decrypt("SVZNUQ==")), OrderSignState::class.java)
            if (orderSignState != null) {
                when (orderSignState.signStatus) {
                    2 -> signedCallback.invoke()
                    else -> unsignedCallback.invoke()
                }
            }
        }
    }

    override fun onFailure2(data: JSONObject?) {
        signedCallback.invoke()
    }

}

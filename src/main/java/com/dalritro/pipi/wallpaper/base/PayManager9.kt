/*
 * Parses a list of VIP products from a network response and reports the outcome through one of two
 * callbacks. The parsed list goes to successCallback, while a null response body or a failed
 * request calls failureCallback with no arguments.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.NetRequest
import unnamed.Strings

internal class PayManager9(
    val successCallback: (ArrayList<VipProductBean>) -> Unit,
    val failureCallback: () -> Unit
) : NetRequest.NetRequestListener {
    override fun onSuccess(data: JSONObject?) {
        val products = if (data == null) {
            null
        } else {
            val list: ArrayList<VipProductBean> = GsonUtils.fromJson(
                data.optString(Strings.decrypt("")),
                GsonUtils.getListType(VipProductBean::class.java)
            )
            list
        }
        // An empty list still counts as success, because products is null only when the response
        // body was null.
        if (products != null) {
            successCallback.invoke(products)
        } else {
            failureCallback.invoke()
        }
    }

    override fun onFailure2(data: JSONObject?) {
        failureCallback.invoke()
    }

}

/*
 * Network listener whose success and failure handlers both do nothing, so every result is dropped.
 */
package com.dalritro.pipi.wallpaper.base

import org.json.JSONObject
import unnamed.NetRequest

internal class PayManager3 : NetRequest.NetRequestListener {
    override fun onSuccess(data: JSONObject?) {

    }

    override fun onFailure2(data: JSONObject?) {

    }

}

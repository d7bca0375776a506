/*
 * Caches A/B config records by code in a process-wide map and tells callers whether a given value
 * matches the cached one. requestAB sends a code to the server, stores each returned record under
 * its own code and reports whether any came back. checkAB reads only the cache, so it relies on an
 * earlier request. verificationAB fetches first when the code is missing.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.NetRequest
import unnamed.Strings

object PiPiABManager {

    /**
     * Keyed by each bean's code. A later response replaces any entry with the same code.
     */
    private val beans = mutableMapOf<String, PiPiABBean>()

    fun checkAB(ppabe: PiPiABEnum, abValue: String): Boolean {
        val bean = beans[ppabe.code]
        // With no cached bean, command is empty, so only an empty abValue matches.
        val command = bean?.abValue ?: ""
        Tag.log(Strings.decrypt("") + ppabe.code + Strings.decrypt("") + command + Strings.decrypt("") + abValue)
        return abValue == command
    }

    /**
     * Fills the cache and ignores the outcome.
     */
    fun postAB(ppabe: PiPiABEnum) = requestAB(ppabe) {}

    fun requestAB(ppabe: PiPiABEnum, function: (b: Boolean) -> Unit) {
        val apiRequestSender = ApiRequestSender()
        val parms = JSONObject().put(Strings.decrypt(""), ppabe.code)
        apiRequestSender.sendRequest(parms, object : NetRequest.NetRequestListener {
            override fun onSuccess(json: JSONObject?) {
                val arr = json?.optString(Strings.decrypt(""))
                // A missing or empty list is reported as failure instead of throwing
                val arrendList: ArrayList<PiPiABBean>? = GsonUtils.fromJson(arr, GsonUtils.getListType(PiPiABBean::class.java))
                // Each record is stored under its own code, which may differ from the code that
                // was requested.
                arrendList?.forEach {
                    beans[it.code] = it
                }
                if (arrendList == null || arrendList.isEmpty()) function(false) else function(true)
            }

            // A failed request leaves the cache unchanged.
            override fun onFailure2(json: JSONObject?) = function(false)

        })
    }

    fun verificationAB(enum: PiPiABEnum, abValue: String, listeners: (b: Boolean) -> Unit) {
        if (beans[enum.code] == null) {
            requestAB(enum) {
                if (it) {
                    // After a successful fetch, re-enters so the check runs against the updated
                    // cache. If the response held no bean for this code, the missing entry
                    // triggers another fetch.
                    verificationAB(enum, abValue) {isOpen ->
                        listeners(isOpen)
                    }
                } else listeners(false)
            }
        } else {
            val bean = beans[enum.code]!!
            if (abValue == bean.abValue) listeners(true) else listeners(false)
        }
    }

}

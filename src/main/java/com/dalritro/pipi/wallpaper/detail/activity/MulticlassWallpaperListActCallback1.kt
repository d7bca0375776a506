/*
 * Turns a successful JSON response into a list of WallPaperBean by reading one string field and
 * parsing it with Gson's list type, then passes the list to callback. Failures and null responses
 * never invoke callback.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.Requests
import unnamed.StringDecoder

class MulticlassWallpaperListActCallback1(
    val callback: (ArrayList<WallPaperBean>) -> Unit
) : Requests.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        if (json != null) {
            val beans = GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                json.optString(StringDecoder.decode("")), GsonUtils.getListType(WallPaperBean::class.java)
            )
            callback(beans)
        }
    }
    override fun onFailure(json: JSONObject?) {}
}

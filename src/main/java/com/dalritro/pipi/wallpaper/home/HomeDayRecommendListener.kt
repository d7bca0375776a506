/*
 * Turns a successful response into a HomeDayRecommendBean for the callback.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import org.json.JSONObject
import unnamed.Callback2
import unnamed.NetRequest
import unnamed.Strings

class HomeDayRecommendListener(private val callback: Callback2<HomeDayRecommendBean>) : NetRequest.NetRequestListener {

	override fun onSuccess(json: JSONObject?) {
		val bean = if (json == null) null else GsonUtils.fromJson(json.optString(Strings.decrypt("SVZNUQ==")), HomeDayRecommendBean::class.java)
		// A null body or a null parse result skips the callback entirely.
		if (bean != null) {
			callback.call(bean)
		}
	}

	override fun onFailure2(json: JSONObject?) {
	}
}

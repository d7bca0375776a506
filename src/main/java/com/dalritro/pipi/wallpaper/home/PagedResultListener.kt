/*
 * Passes beans that the presenter parses from a response to the success callback, and sends
 * request failures to the failure callback.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.NetRequest

class PagedResultListener(
	private val successCallback: (array: ArrayList<BaseBean>) -> Unit,
	private val presenter: HomePresenter,
	private val failureCallback: () -> Unit
) : NetRequest.NetRequestListener {

	override fun onSuccess(json: JSONObject?) {
		// An exception thrown while parsing or inside the success callback is logged and also
		// routed to the failure callback.
		try {
			successCallback.invoke(presenter.parseBeans(json))
		} catch (exception: Exception) {
			Tag.logWithTag(exception.message.toString())
			failureCallback.invoke()
		}
	}

	override fun onFailure2(json: JSONObject?) {
		failureCallback.invoke()
	}
}

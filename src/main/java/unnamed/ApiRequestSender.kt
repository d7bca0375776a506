/*
 * Maps each server route to a method that posts a JSON body to the server URL with the route
 * appended. Every method goes through post, which builds a NetRequest builder and hands it to the
 * inherited sendRequest. Listener methods get the raw response, postThen adapts a lambda to the
 * success callback, and typed turns an ApiCallback into a listener by running a reader over the
 * response. The data and flag readers, and through data the Gson readers, take the same payload
 * field out of the response object, whose name comes from Strings.decrypt.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.CheckOrderBean
import org.json.JSONObject

/**
 * The app's requests to its server, one route each (the routes are served by stubs/server). Each posts its JSON
 * parameters through [BaseRequestHandler] and [NetRequest]; a response is a success when its "code" is 0, and what it
 * carries is read by the caller, or here for the [ApiCallback] requests.
 */
class ApiRequestSender : BaseRequestHandler() {

    /** Listener of a request whose caller reads the response itself. */
    interface ResponseListener : NetRequest.NetRequestListener

    /**
     * The handler's event name, given to BaseRequestHandler.
     */
    override fun getEventName(): String = "api"

    /**
     * A null params becomes an empty JSON object, so every route sends a body; every request here
     * goes to sendRequest with false as its second argument.
     */
    fun post(route: String, params: JSONObject?, listener: NetRequest.NetRequestListener) {
        val builder = NetRequest.NetRequestBuilder()
            .setUrl(ServerConfig.getServerUrl() + route)
            .setJsonParams(params ?: JSONObject())
            .setListener(listener)
        sendRequest(builder, false)
    }

    /** [callback] gets the response of a request that succeeded. */
    private fun postThen(route: String, params: JSONObject, callback: (JSONObject?) -> Unit) =
        post(route, params, object : NetRequest.NetRequestListener {
            // Only onSuccess is overridden, so the lambda runs on a success, possibly with a null
            // object, and this listener never calls it on failure.
            override fun onSuccess(jsonObject: JSONObject?) = callback(jsonObject)
        })

    /**
     * Reads the payload field as a string; optString gives a default instead of throwing when the
     * field is missing. PublishedApi lets the public inline reified methods below call this
     * internal helper.
     */
    @PublishedApi
    internal fun data(json: JSONObject): String = json.optString(Strings.decrypt("SVZNUQ=="))

    /**
     * Adapts an ApiCallback to a NetRequestListener. On success a null body is swapped for an
     * empty object before read runs, so read never gets null.
     */
    @PublishedApi
    internal fun <T> typed(callback: ApiCallback<T>, read: (JSONObject) -> T) = object : NetRequest.NetRequestListener {
        override fun onSuccess(jsonObject: JSONObject?) = callback.onSuccess(read(jsonObject ?: JSONObject()))

        // The code falls back to -1 when the body is null or has no "code"; the message is null
        // when the body is null.
        override fun onFailure2(jsonObject: JSONObject?) =
            callback.onFailure(ApiError(jsonObject?.optInt("code", -1) ?: -1, jsonObject?.optString("msg")))
    }

    /**
     * Boolean routes read the payload field with optBoolean, so a missing or non-boolean field
     * reaches the callback as false.
     */
    private fun flag(callback: ApiCallback<Boolean>) = typed(callback) { it.optBoolean(Strings.decrypt("SVZNUQ==")) }

    // ---- launch, user and ads ----
    fun sendRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("ab/config", params, listener)
    /**
     * Routes that take no parameters pass null, which post turns into an empty JSON body.
     */
    fun sendPlatformInfo(listener: NetRequest.NetRequestListener) = post("app/platform", null, listener)
    fun sendEmptyDefault(listener: NetRequest.NetRequestListener) = post("ad/switch", null, listener)
    fun requestDeviceInfo(listener: NetRequest.NetRequestListener) = post("user/info", null, listener)
    fun requestInsertTag(listener: NetRequest.NetRequestListener) = post("home/insert-tag", null, listener)
    fun sendAgeRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("user/age", params, listener)
    fun sendGenderRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("user/gender", params, listener)
    fun requestRedPackage(listener: NetRequest.NetRequestListener) = post("user/red-package", null, listener)

    // ---- wallpaper lists ----
    fun apiRequest(params: JSONObject, url: String, listener: NetRequest.NetRequestListener) = post("wallpaper/recommend/$url", params, listener)
    fun sendSessionRequest(listener: NetRequest.NetRequestListener) = post("wallpaper/guest", null, listener)
    fun sendTokenRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("subject/followed", params, listener)
    /**
     * The method string is appended to the path: a method of "like" posts to mine/wallpapers/like.
     */
    fun sendCategoryRequest(params: JSONObject, method: String, listener: NetRequest.NetRequestListener) = post("mine/wallpapers/$method", params, listener)
    fun sendGravitiesRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("mine/gravities", params, listener)
    fun requestSetHistory(params: JSONObject, listener: NetRequest.NetRequestListener) = post("mine/set-history", params, listener)
    fun sendCommandWithArgs(params: JSONObject, listener: NetRequest.NetRequestListener) = post("recommend/tabs", params, listener)
    fun sendListRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("recommend/list", params, listener)
    fun sendProfile(params: JSONObject, listener: NetRequest.NetRequestListener) = post("author/profile", params, listener)
    fun requestThemeDetail(params: JSONObject, listener: NetRequest.NetRequestListener) = post("theme/detail", params, listener)
    fun requestVideoCommunityList(params: JSONObject, listener: NetRequest.NetRequestListener) = post("video/community/list", params, listener)
    fun requestVideoCommunityConfig(params: JSONObject, listener: NetRequest.NetRequestListener) = post("video/community/config", params, listener)

    // ---- counters of likes, collections, downloads and sets ----
    fun sendCommandPlain(params: JSONObject, callback: (JSONObject?) -> Unit) = postThen("wallpaper/count", params, callback)
    /**
     * Like wallpaper/count, these hand back the raw response only on success, and it may be null.
     */
    fun sendPayloadRequest(params: JSONObject, callback: (JSONObject?) -> Unit) = postThen("wallpaper/action", params, callback)
    fun sendObjectFallback(params: JSONObject, callback: (JSONObject?) -> Unit) = postThen("wallpaper/fallback", params, callback)

    // ---- widgets ----
    fun sendCommand(params: JSONObject, listener: NetRequest.NetRequestListener) = post("widget/list", params, listener)
    fun sendQuery(params: JSONObject, listener: NetRequest.NetRequestListener) = post("widget/detail", params, listener)
    fun requestDesktopAudio(params: JSONObject, listener: NetRequest.NetRequestListener) = post("desktop/audio", params, listener)
    fun requestWeather(params: JSONObject, listener: NetRequest.NetRequestListener) = post("weather", params, listener)
    fun requestNewWallpapers(params: JSONObject, listener: NetRequest.NetRequestListener) = post("widget/new-wallpapers", params, listener)
    fun sendDailyRecommendationRequest(listener: NetRequest.NetRequestListener) = post("widget/daily", null, listener)
    fun requestWidgetTime(params: JSONObject, listener: NetRequest.NetRequestListener) = post("widget/time", params, listener)

    // ---- VIP and pay ----
    inline fun <reified T> sendRequestC(params: JSONObject, callback: ApiCallback<ArrayList<T>>) =
        post("vip/products", params, typed(callback) { GsonUtils.fromJson<ArrayList<T>>(data(it), GsonUtils.getListType(T::class.java)) })

    /**
     * Decodes the payload string with Gson as a list of T, as vip/products does; reified T lets
     * getListType build the element type at run time, which an erased generic could not do.
     */
    inline fun <reified T> sendObjectByKey(params: JSONObject, callback: ApiCallback<ArrayList<T>>) =
        post("vip/products/group", params, typed(callback) { GsonUtils.fromJson<ArrayList<T>>(data(it), GsonUtils.getListType(T::class.java)) })

    /**
     * The only route typed to ResponseListener, which declares nothing beyond NetRequestListener.
     */
    fun requestBanner(listener: ResponseListener) = post("vip/banner", null, listener)
    fun requestUnlockList(listener: NetRequest.NetRequestListener) = post("vip/unlock-list", null, listener)
    fun sendEmptyRequest4(listener: NetRequest.NetRequestListener) = post("ky/order", null, listener)
    fun requestKyVipDay(listener: NetRequest.NetRequestListener) = post("ky/vip-day", null, listener)
    /**
     * These three routes pass the whole response object through to the callback unchanged.
     */
    fun sendPayRecord(params: JSONObject, callback: ApiCallback<Any>) = post("pay/record", params, typed(callback) { it })
    fun sendOrderReport(params: JSONObject, callback: ApiCallback<Any>) = post("pay/order/report", params, typed(callback) { it })
    fun requestPayInfo(params: JSONObject, callback: ApiCallback<Any>) = post("pay/info", params, typed(callback) { it })
    /**
     * The detain and auto-renew routes report the payload flag through flag.
     */
    fun sendDownload(params: JSONObject, callback: ApiCallback<Boolean>) = post("pay/detain", params, flag(callback))
    fun sendNamedCommand(params: JSONObject, callback: ApiCallback<Boolean>) = post("pay/auto-renew", params, flag(callback))

    /**
     * The payload arrives as a JSON string, so it is parsed a second time into CheckOrderBean and
     * only its checkStatus is passed on.
     */
    fun queryOrder(params: JSONObject, callback: ApiCallback<Boolean>) =
        post("pay/order/query", params, typed(callback) { GsonUtils.fromJson(data(it), CheckOrderBean::class.java).checkStatus })

    /** Signed when the state's signStatus is 2. */
    fun requestSignStatus(params: JSONObject, callback: ApiCallback<Boolean>) =
        post("pay/sign/status", params, typed(callback) { JSONObject(data(it)).optInt("signStatus") == 2 })

    // ---- push ----
    fun requestPushTags(listener: NetRequest.NetRequestListener) = post("push/tags", null, listener)
    /**
     * Unlike push/tags, registration sends the caller's parameters as its body.
     */
    fun sendReportRequest(params: JSONObject, listener: NetRequest.NetRequestListener) = post("push/register", params, listener)
}

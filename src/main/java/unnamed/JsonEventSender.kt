/*
 * Posts a JSON payload as a network event: send hands the eventName field to sendInternal, which
 * builds a NetRequest with the URL that the inherited getRequestUrl derives from that name and
 * then calls the inherited sendRequest.
 */
package unnamed

import org.json.JSONObject

class JsonEventSender : BaseRequestHandler() {

    private val eventName: String = StringDecoder.decrypt("")

    /**
     * 发送请求
     * @param eventStr 事件名称
     * @param eventJsonObject JSON对象
     * @param listener 请求监听器
     * @param isEncrypt 是否需要加密，默认不需要
     */
    private fun sendInternal(eventStr: String, eventJsonObject: JSONObject?, listener: NetRequest.NetRequestListener, isEncrypt: Boolean = false) {
        val builder = NetRequest.NetRequestBuilder()
        builder.setUrl(getRequestUrl(eventStr))
            .setJsonParams(eventJsonObject ?: JSONObject())
        builder.setListener(listener)
        sendRequest(builder, isEncrypt)
    }
    
    override fun getEventName(): String {
        return StringDecoder.decrypt("")
    }

    fun send(eventJsonObject: JSONObject, listener: NetRequest.NetRequestListener) {
        // isEncrypt keeps its default of false, so requests made through send are never flagged
        // for encryption.
        sendInternal(eventName, eventJsonObject,listener)
    }
}

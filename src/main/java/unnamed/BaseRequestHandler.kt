package unnamed

import androidx.core.text.util.AESUtils
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a [NetRequest.NetRequestBuilder] as a JSON POST to the app's server ([ServerConfig]). The common parameters
 * that the application registers in [HeaderConfigHolder] go along as the [COMMON_HEADER] header.
 */
abstract class BaseRequestHandler {

    companion object {
        const val COMMON_HEADER = "X-Common-Params"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    abstract fun getEventName(): String

    /** Events are posted under the server's /event/ route. */
    open fun getRequestUrl(eventStr: String): String = ServerConfig.getServerUrl() + "event/" + eventStr

    fun sendRequest(builder: NetRequest.NetRequestBuilder, isEncrypt: Boolean) {
        builder.setEncrypted(isEncrypt)
        val body = (builder.jsonParams ?: org.json.JSONObject()).toString()
        val request = Request.Builder()
            .url(builder.getUrlOrEmpty())
            .post((if (isEncrypt) AESUtils.encrypt(body) else body).toRequestBody(JSON))
        commonHeaders()?.let { request.headers(Headers.Builder().addUnsafeNonAscii(COMMON_HEADER, it).build()) }
        NetRequest(builder).enqueueRequest(request.build())
    }

    private fun commonHeaders(): String? = try {
        HeaderConfigHolder.builder.getHeaders()?.toString()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
}

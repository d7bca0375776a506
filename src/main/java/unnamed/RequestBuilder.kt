/*
 * Builds OkHttp requests to any URL, each carrying the timestamp fixed at construction.
 */
package unnamed

import okhttp3.Request

/**
 * 统计上报的 GET 请求，带上建立时的时间戳
 */
class RequestBuilder(private val time: String) {

    fun buildRequest(url: String): Request = Request.Builder().url(url).header("timestamp", time).build()
}

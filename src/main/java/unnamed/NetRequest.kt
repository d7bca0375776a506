/*
 * Sends a caller-built OkHttp request asynchronously, retrying transport failures, then reads the
 * body as text, optionally decodes it, parses it as JSON and compares its "code" with the
 * builder's success code. Every outcome is posted to the main looper and delivered to the
 * builder's listener: onSuccess when the code matches, onFailure2 (forwarding to onFailure)
 * otherwise. setUrl must be called on the builder before constructing NetRequest, because the log
 * tag reads the lateinit sessionId. The retry budget is one counter per NetRequest instance, so
 * every request enqueued through the same instance draws on it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class NetRequest(netRequestBuilder: NetRequestBuilder) {

    interface NetRequestListener {

        /**
         * postFailure always calls onFailure2, so an implementer can override either method; by
         * default both end in the empty onFailure.
         */
        fun onFailure2(jsonObject: JSONObject?) = onFailure(jsonObject)

        fun onFailure(jsonObject: JSONObject?) {}

        /**
         * onSuccess is the only member without a default; anything it throws is caught in
         * postSuccess and reported as a failure.
         */
        @Throws(IOException::class)
        fun onSuccess(jsonObject: JSONObject?)
    }

    companion object {
        private const val DEFAULT_ZERO = 0
    }

    private val builder: NetRequestBuilder = netRequestBuilder
    private val client: OkHttpClient
    /**
     * Reading sessionId here throws if setUrl was never called on the builder.
     */
    private val tag: String = "NetRequest_${netRequestBuilder.sessionId}"
    /**
     * Decremented in enqueueRequest on each retried transport failure, never reset.
     */
    private var retryCount: Int = DEFAULT_ZERO

    init {
        val clientBuilder = OkHttpClient.Builder()
        this.client = clientBuilder.build()
        this.retryCount = netRequestBuilder.retryCount
    }


    private fun handleResponse(string: String) {
        try {
            AdLogger.log(tag, "ResponseBody encryption: $string  ")
            val content = if (builder.isEncrypted) EncodeUtils.aDe3(string) else string
            val json = JSONObject(content)
            // The "code" key must be present and equal successCode: with successCode 200,
            // {"code":200} succeeds, while {"code":500} fails, and {"msg":"ok"} fails even when
            // successCode is 0.
            if (!json.has("code") || json.optInt("code") != builder.successCode) {
                postFailure(json)
            } else {
                postSuccess(json)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            postFailure(null)
        }
    }

    private fun postFailure(jsonObject: JSONObject?) {
        // Posting through the main looper makes all listener callbacks run on the main thread.
        Handler(Looper.getMainLooper()).post {
            try {
                var result = jsonObject
                AdLogger.log(tag, "ResponseBody:" + (jsonObject?.toString() ?: "Network Error"))
                AdLogger.log(tag, "============================")

                val onRequestListener = builder.listener
                if (onRequestListener != null) {
                    if (result == null) {
                        val errorJson = JSONObject()
                        errorJson.put("msg", "Network Error")
                        result = errorJson
                    }
                    onRequestListener.onFailure2(result)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun postSuccess(jsonObject: JSONObject?) {
        Handler(Looper.getMainLooper()).post {
            AdLogger.log(tag, "ResponseBody:" + (jsonObject?.toString() ?: "return empty"))
            AdLogger.log(tag, "============================")

            val onRequestListener = builder.listener
            if (onRequestListener != null) {
                try {
                    // If onSuccess throws, the listener may already have acted on the success
                    // before a second, posted onFailure arrives with "onSuccess execute
                    // exception".
                    onRequestListener.onSuccess(jsonObject)
                } catch (e: Exception) {
                    val errorJson = JSONObject()
                    errorJson.put("msg", "onSuccess execute exception")
                    postFailure(errorJson)
                }
            }
        }
    }

    class NetRequestBuilder {
        /**
         * setRetryCount caps this at 10; zero or negative values mean no retries because
         * enqueueRequest checks retryCount > 0.
         */
        var retryCount: Int = 0
            private set
        lateinit var sessionId: String
            private set

        var url: String? = null
            private set

        var jsonParams: JSONObject? = null
            private set
        var listener: NetRequestListener? = null
            private set
        var successCode: Int = 0
            private set

        var isEncrypted: Boolean = false

        fun getUrlOrEmpty() = url ?: ""

        fun getMaxRetryCount(): Int = retryCount


        fun setUrl(url: String?): NetRequestBuilder {
            this.url = url
            // Regenerated on every setUrl call from the current time in milliseconds; it only
            // labels log output through the tag.
            this.sessionId = System.currentTimeMillis().toString()
            return this
        }


        fun setRetryCount(retryCount: Int): NetRequestBuilder {
            // For example, setRetryCount(25) stores 10, while setRetryCount(3) stores 3.
            this.retryCount = Math.min(retryCount, 10)
            return this
        }


        fun setJsonParams(jsonParams: JSONObject?): NetRequestBuilder {
            this.jsonParams = jsonParams
            return this
        }


        fun setListener(netRequestListener: NetRequestListener): NetRequestBuilder {
            this.listener = netRequestListener
            return this
        }


        fun setSuccessCode(successCode: Int): NetRequestBuilder {
            this.successCode = successCode
            return this
        }

        fun setEncrypted(encrypted: Boolean): NetRequestBuilder {
            this.isEncrypted = encrypted
            return this
        }
    }


    /**
     * The request must be non-null; on retry the same Request object is enqueued again.
     */
    fun enqueueRequest(request: Request?) {
        this.client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With retryCount 2, the first two failures re-enqueue (leaving 1, then 0) and the
                // third posts a failure, giving three attempts in total.
                if(retryCount > 0) {
                    AdLogger.log(tag, "Network error, remaining number of retries: $retryCount")
                    retryCount--
                    enqueueRequest(request)
                }else{
                    e.printStackTrace()
                    postFailure(null)
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                AdLogger.log(tag, "ResponseCode: ${response.code}   ResponseMsg:{${response.message}}")
                // The failure is posted before the exception is thrown, so the listener hears
                // about a non-2xx status.
                if (!response.isSuccessful) {
                    postFailure(null)
                    throw IOException("Unexpected code $response")
                }
                val dataInputStream = DataInputStream(response.body!!.byteStream())
                // The body is read in 4096-byte chunks, and each chunk is turned into text with
                // CharsetConstants.CHARSET before being appended.
                val buffer = ByteArray(4096)
                val sb = StringBuilder()
                while (true) {
                    val read = dataInputStream.read(buffer)
                    // read returns -1 at end of stream, and only then is the accumulated text
                    // handed to handleResponse.
                    if (read == -1) {
                        handleResponse(sb.toString())
                        return
                    }
                    sb.append(String(buffer, 0, read, CharsetConstants.CHARSET))
                }
            }
        })
    }
}

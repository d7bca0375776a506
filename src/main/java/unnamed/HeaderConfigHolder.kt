/*
 * Keeps one process-wide RequestBuilder that supplies request headers; updateBuilder must run
 * before anything reads builder.
 */
package unnamed

import org.json.JSONObject

/**
 * 请求头配置持有者模块
 * 持有提供请求头的 RequestBuilder
 */
object HeaderConfigHolder {

    interface RequestBuilder {
        /** 获取请求头，可能为 null */
        fun getHeaders(): JSONObject?
    }

    /**
     * Reading this lateinit property before updateBuilder has been called throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: RequestBuilder

    fun updateBuilder(builder: RequestBuilder) {
        this.builder = builder
    }
}

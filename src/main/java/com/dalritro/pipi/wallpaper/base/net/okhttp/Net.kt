/*
 * Shared entry point for networking: the download client and the Retrofit wrapper are each created
 * on first use and then reused by every later call.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.DownloadApi
import unnamed.DownloadManager3
import unnamed.ReflectClass
import unnamed.RetrofitClient

object Net {

    lateinit var retrofit: RetrofitClient
    private var client: DownloadApi? = null

    val requestClient: DownloadApi
        get() {
            if (client == null) {
                client = DownloadManager3()
            }
            return client!!
        }

    fun <T : Any> create(v: ReflectClass<T>): T {
        // The Retrofit client is built with an empty configuration block, and only on the first
        // call to create.
        if (!::retrofit.isInitialized) {
            retrofit = RetrofitClient.build {

            }
        }
        return retrofit.create(v)
    }

}

/*
 * Runs blocks in one of three places: a fixed pool of three download threads, an unbounded cached
 * thread pool, or the main looper's queue. Each executor or handler is built lazily on first use
 * and then shared for the whole process.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors = lazy {
    Executors.newCachedThreadPool()
}

private val mainExecutors = lazy {
    Handler(Looper.getMainLooper())
}

private val downloadExecutors: Lazy<ThreadPoolExecutor> = lazy {
    // Core and max are both 3 with an unbounded queue, so at most three downloads run at once and
    // later ones wait in order.
    ThreadPoolExecutor(
        3, 3,
        60, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    )
}

private fun getDownloadExecutor(): ThreadPoolExecutor {
    return downloadExecutors.value
}

private fun getMainHandler(): Handler {
    return mainExecutors.value
}

private fun getCachedExecutor(): ExecutorService {
    return cachedExecutors.value
}

fun executeDownload(block: () -> Unit) {
    getDownloadExecutor().execute {
        block()
    }
}

fun executeCached(block: () -> Unit) {
    getCachedExecutor().execute {
        block()
    }
}

fun runOnMain(block: () -> Unit) {
    // post always queues the block behind pending messages, even when called on the main thread,
    // so it never runs immediately.
    getMainHandler().post {
        block()
    }
}

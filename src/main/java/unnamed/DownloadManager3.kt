/*
 * Tracks one download call per URL and routes start, cancel, observation and progress queries to
 * it. getOrCreateCall creates a call on first use and registers observers that remove it from the
 * map on success or failure, so a later request for the same URL gets a new call. The companion
 * converts URLs to paths.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.download.DownloadCallImpl

class DownloadManager3 : DownloadApi {

    private val calls = mutableMapOf<String, DownloadCallImpl>()

    private fun getOrCreateCall(url: String): DownloadCallImpl {
        var call = calls[url]
        if (call == null) {
            call = DownloadCallImpl(url)
            call.observeSuccessForever {
                calls.remove(url)
            }.observeFailureForever {
                calls.remove(url)
            }
            calls[url] = call
        }
        return call
    }

    override fun start(url: String) {
        getOrCreateCall(url).start()
    }

    override fun cancel(url: String) {
        calls[url]?.cancel()
        calls.remove(url)
    }

    override fun observe(url: String): DownloadObservable<DownloadResult> {
        return getOrCreateCall(url)
    }

    override fun getProgress(url: String): Double {
        // Asking for the progress of an unknown URL creates and registers a call without starting
        // it.
        return getOrCreateCall(url).getProgress()
    }

    override fun isDownloading(url: String): Boolean {
        // Reads the map directly so the check never creates a call, and unknown URLs report false.
        return calls[url]?.isRunning() ?: false
    }

    companion object {
        const val TIMEOUT_MS = 10 * 1000

        fun getPath(url: String): String {
            return DownloadCallImpl.convertBackward(url)
        }

        fun getSafePath(url: String?): String {
            return if (url.isNullOrEmpty()) {
                ""
            } else {
                DownloadCallImpl.convertBackward(url)
            }
        }
    }
}

/*
 * Every method is keyed by URL, so one download's calls share that string.
 */
package unnamed

/** Downloads of files by URL. */
interface DownloadApi {
    fun start(url: String)
    fun cancel(url: String)
    fun observe(url: String): DownloadObservable<DownloadResult>
    fun getProgress(url: String): Double
    fun isDownloading(url: String): Boolean
}

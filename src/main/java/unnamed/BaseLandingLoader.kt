package unnamed

import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * Downloads the files of a landing, magic or gravity wallpaper, then tells its [LandingConfig] once, with [widgetId]:
 * [LandingConfig.onSuccess] when every file is there, [LandingConfig.onFailure] on the first failed download.
 */
abstract class BaseLandingLoader(private val config: LandingConfig) : DownloadListener2() {

    abstract val widgetId: Int
    private var pending = 0
    private var queued = false
    private var failed = false

    fun downloadFile(path: String, url: String, id: Int) {
        if (File(path).exists()) return
        pending++
        FileDownloader.getImpl().create(url).setPath(path).setTag(id).setListener(this).start()
    }

    /** All files are queued: success comes when the last one is down (at once if none had to be). */
    fun finishLoading() {
        queued = true
        if (pending == 0) config.onSuccess(widgetId)
    }

    fun loadState() = this

    /** A state below 0 is a failed load. */
    fun setState(state: Int) = if (state < 0) config.onFailure(widgetId) else config.onSuccess(widgetId)

    override fun onComplete(task: DownloadTaskInfo?) {
        if (--pending == 0 && queued) config.onSuccess(widgetId)
    }

    override fun onError(task: DownloadTaskInfo?, e: Throwable?) {
        if (failed) return
        failed = true
        config.onFailure(widgetId)
    }

    override fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int) {}
    override fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int) {}
    override fun onPause(task: DownloadTaskInfo?, current: Int, total: Int) {}
    override fun onCancel(task: DownloadTaskInfo?) {}
}

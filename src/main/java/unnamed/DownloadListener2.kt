/*
 * Routes the FileDownloader library's callbacks to app-named abstract hooks, so subclasses
 * implement only those six.
 */
package unnamed

import com.liulishuo.filedownloader.FileDownloadListener

/** Listener of a [DownloadTaskInfo]: the library's callbacks under the names the app uses. */
abstract class DownloadListener2 : FileDownloadListener() {
    /**
     * The task is nullable here, but every override below passes the non-null task it was given.
     */
    abstract fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int)
    abstract fun onComplete(task: DownloadTaskInfo?)
    abstract fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int)
    abstract fun onPause(task: DownloadTaskInfo?, current: Int, total: Int)
    abstract fun onCancel(task: DownloadTaskInfo?)
    abstract fun onError(task: DownloadTaskInfo?, e: Throwable?)

    /**
     * pending's soFarBytes and totalBytes arrive in onStart's taskOffsetTime and totalTime, so
     * those hold byte counts.
     */
    override fun pending(task: DownloadTaskInfo, soFarBytes: Int, totalBytes: Int) = onStart(task, soFarBytes, totalBytes)
    override fun progress(task: DownloadTaskInfo, soFarBytes: Int, totalBytes: Int) = onProgress(task, soFarBytes, totalBytes)
    override fun completed(task: DownloadTaskInfo) = onComplete(task)
    override fun paused(task: DownloadTaskInfo, soFarBytes: Int, totalBytes: Int) = onPause(task, soFarBytes, totalBytes)
    override fun error(task: DownloadTaskInfo, e: Throwable?) = onError(task, e)
    /**
     * A warn from the library reaches subclasses as onCancel.
     */
    override fun warn(task: DownloadTaskInfo) = onCancel(task)
}

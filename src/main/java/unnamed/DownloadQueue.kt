/*
 * Runs download tasks one at a time. `enqueue` pushes a task to the front of the list, and
 * `processNext` takes the head and skips it if its key was already handled, its URL is empty, or a
 * reusable file exists; otherwise it downloads it. Each completion or error callback starts the
 * next task, and the `downloading` flag stops `enqueue` from starting a second chain.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.Collections
import java.util.LinkedList

class DownloadQueue {

    private var queue: MutableList<DownloadTask> = Collections.synchronizedList(mutableListOf())
    /**
     * Holds keys of tasks already started or skipped as reused. An error removes its key, so the
     * same task can be enqueued again later.
     */
    private var enqueuedKeys: LinkedList<String> = LinkedList()
    private var downloading = false

    private fun log(msg: String) {
        Tag.log(msg, Strings.decrypt(""))
    }

    private fun processNext() {
        val task = pollTask()
        if (task == null) {
            downloading = false
            return
        }
        downloading = true
        val key = createKey(task)
        val url = task.url
        // Skipped tasks recurse straight into the next one, and a task with an empty URL never
        // records its key.
        if (enqueuedKeys.contains(key) || TextUtils.isEmpty(url)) {
            log(Strings.decrypt("") + task.savePath)
            processNext()
            return
        }

        enqueuedKeys.add(key)
        val path = task.savePath
        if (task.isReuse && File(path).exists()) {
            log(Strings.decrypt("") + task.savePath)
            processNext()
            return
        }
        FileDownloader.getImpl().create(url!!)
            .setPath(path)
            .setListener(object : DownloadListener2() {
                override fun onStart(info: DownloadTaskInfo?, curr: Int, total: Int) {
                    log(Strings.decrypt(""))
                }

                override fun onPause(info: DownloadTaskInfo?, curr: Int, total: Int) {
                }

                override fun onComplete(info: DownloadTaskInfo?) {
                    log(Strings.decrypt("") + url + ")")
                    processNext()
                }

                override fun onProgress(info: DownloadTaskInfo?, curr: Int, total: Int) {
                    log(Strings.decrypt("") + url + Strings.decrypt("") + curr + "/" + total)
                }

                override fun onError(info: DownloadTaskInfo?, error: Throwable?) {
                    log(Strings.decrypt("") + url)
                    enqueuedKeys.remove(key)
                    processNext()
                }

                override fun onCancel(info: DownloadTaskInfo?) {
                }
            })
            .start()
    }


    private fun createKey(task: DownloadTask): String {
        // For example, save path /a.jpg with URL u gives the key /a.jpg_u.
        return task.savePath + "_" + task.url
    }

    private fun pollTask(): DownloadTask? {
        return if (queue.size > 0) queue.removeAt(0) else null
    }

    fun clear() {
        queue.clear()
        enqueuedKeys.clear()
    }

    fun enqueue(task: DownloadTask) {
        // Inserting at index 0 means the newest waiting task is downloaded first.
        queue.add(0, task)
        if (!downloading) {
            processNext()
        }
    }
}

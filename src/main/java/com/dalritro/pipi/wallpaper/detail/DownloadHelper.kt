package com.dalritro.pipi.wallpaper.detail

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import unnamed.DownloadListener2
import unnamed.DownloadTaskInfo
import unnamed.StateListener

/**
 * Downloads wallpaper files to the path the app reads them from ([WallPaperModuleHelper.getBeanPath]).
 * A download the user asks for starts at once; [download] of a bean alone queues a preload, one at a time.
 */
object DownloadHelper {

    val queue = LinkedList<WallPaperBean>()
    val taskMap = HashMap<Int, DownloadTaskInfo>()

    fun init(app: Application) {
        FileDownloader.setup(app)
    }

    private fun urlOf(bean: WallPaperBean): String =
        if (!bean.videoUrl.isNullOrEmpty()) bean.videoUrl!! else bean.downloadUrl.orEmpty()

    fun download(context: Context, bean: WallPaperBean, listener: StateListener<WallPaperBean>?) {
        val path = WallPaperModuleHelper.getBeanPath(context, bean)
        if (File(path).exists()) {
            listener?.onValue(bean)
            return
        }
        val prefix = Ref.ObjectRef<String>().apply { element = "" }
        val asked = DownloadHelperListener2(prefix, bean, listener)
        val preload = taskMap[bean.id]
        if (preload != null) { // the file is being preloaded: that download tells the user too (a second one of the same file is refused)
            preload.setListener(Joined(preload.listener as DownloadListener2, asked))
            return
        }
        FileDownloader.getImpl().create(urlOf(bean)).setPath(path).setListener(asked).start()
    }

    /** Hands each callback of one download to two listeners. */
    private class Joined(val first: DownloadListener2, val second: DownloadListener2) : DownloadListener2() {
        override fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int) =
            listOf(first, second).forEach { it.onStart(task, taskOffsetTime, totalTime) }
        override fun onComplete(task: DownloadTaskInfo?) = listOf(first, second).forEach { it.onComplete(task) }
        override fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int) =
            listOf(first, second).forEach { it.onProgress(task, current, total) }
        override fun onPause(task: DownloadTaskInfo?, current: Int, total: Int) =
            listOf(first, second).forEach { it.onPause(task, current, total) }
        override fun onCancel(task: DownloadTaskInfo?) = listOf(first, second).forEach { it.onCancel(task) }
        override fun onError(task: DownloadTaskInfo?, e: Throwable?) = listOf(first, second).forEach { it.onError(task, e) }
    }

    fun download(url: String, path: String, listener: StateListener<String>?) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(DownloadHelperListener1(listener, path)).start()
    }

    /** Preloads [bean] after the downloads queued before it. */
    fun download(bean: WallPaperBean) {
        if (taskMap.containsKey(bean.id) || queue.any { it.id == bean.id }) return
        queue.add(bean)
        if (taskMap.isEmpty()) startNext(queue)
    }

    fun startNext(queue: LinkedList<WallPaperBean>) {
        val bean = queue.poll() ?: return
        val context = Utils.getApp()
        val path = WallPaperModuleHelper.getBeanPath(context, bean)
        if (File(path).exists()) {
            startNext(queue)
            return
        }
        val ref = Ref.ObjectRef<WallPaperBean>().apply { element = bean }
        val preload = DownloadHelperListener3(ref)
        val task = FileDownloader.getImpl().create(urlOf(bean)).setPath(path).setListener(preload)
        val asked = FileDownloadList.getImpl().get(task.id)?.origin
        if (asked != null) { // a set is downloading the file: the queue goes on when that download ends (a second one is refused)
            asked.setListener(Joined(asked.listener as DownloadListener2, preload))
            taskMap[bean.id] = asked
            return
        }
        taskMap[bean.id] = task
        task.start()
    }

    fun clearDownloadCache() {
        FileDownloader.getImpl().clearAllTaskData()
    }
}

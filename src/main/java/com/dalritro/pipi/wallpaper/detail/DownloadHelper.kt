package com.dalritro.pipi.wallpaper.detail

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.LinkedList
import kotlin.jvm.internal.Ref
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
        FileDownloader.getImpl().create(urlOf(bean)).setPath(path)
            .setListener(DownloadHelperListener2(prefix, bean, listener)).start()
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
        val task = FileDownloader.getImpl().create(urlOf(bean)).setPath(path).setListener(DownloadHelperListener3(ref))
        taskMap[bean.id] = task
        task.start()
    }

    fun clearDownloadCache() {
        FileDownloader.getImpl().clearAllTaskData()
    }
}

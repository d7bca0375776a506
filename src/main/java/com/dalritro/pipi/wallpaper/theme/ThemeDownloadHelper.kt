/*
 * Downloads a theme's widget covers, wallpapers and app icons into the app's external cache, then
 * copies every resulting file into the device's shared Images collection. The companion builders
 * turn a ThemeBean, or a list of apps, into DownloadItem entries, each holding a URL, a cache path
 * and a gallery file name. startDownload queues only the files not yet cached and counts them in
 * pendingCount; each completed download lowers the count, and at zero executeInsertImg starts.
 * executeInsertImg hands each file to an IO-pool copy into MediaStore, counts the reported
 * statuses, and on the last one hides the loading indicator and reports 200 to the caller's
 * callback on the main thread.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.DownloadItem
import unnamed.DownloadListener2
import unnamed.DownloadTaskInfo
import unnamed.Strings

class ThemeDownloadHelper(list:ArrayList<DownloadItem>,callback: Callback2<Int>) {
    var items: ArrayList<DownloadItem> = list
    /**
     * Number of downloads still running; set by startDownload to the queued task count and lowered
     * once per completed download.
     */
    var pendingCount = 0
    var callback: Callback2<Int> = callback
    /**
     * Returns tasks only for items whose savePath has no file yet, so 3 items with 1 already
     * cached give 2 tasks.
     */
    private fun buildDownloadTasks(list: ArrayList<DownloadItem>): ArrayList<DownloadTaskInfo> {
        val tasks = arrayListOf<DownloadTaskInfo>()
        list.forEach {
            val file = File(it.savePath)
            if (!file.exists()) {
                tasks.add(
                    FileDownloader.getImpl()
                        .create(it.url)
                        .setPath(it.savePath)
                )
            }
        }
        return tasks
    }

    private fun createDownloadListener() = object : DownloadListener2() {
        override fun onPause(task: DownloadTaskInfo?, soFar: Int, total: Int) {
        }

        override fun onStart(task: DownloadTaskInfo?, soFar: Int, total: Int) {
        }

        override fun onProgress(task: DownloadTaskInfo?, soFar: Int, total: Int) {
        }

        override fun onCancel(task: DownloadTaskInfo?) {
        }

        override fun onComplete(task: DownloadTaskInfo?) {
            Tag.log(Strings.decrypt("") + task?.url)
            // Gallery insertion waits for the last completed download, because it copies from
            // every savePath and needs each file on disk first.
            pendingCount--
            if (pendingCount == 0) {
                Tag.log(Strings.decrypt(""))
                executeInsertImg()
            }
        }

        override fun onError(task: DownloadTaskInfo?, e: Throwable?) {
            AppUserManager.hideLoading()
        }


    }

    /**
     * Copies all items, including those cached before this run, not just the newly downloaded
     * ones.
     */
    private fun executeInsertImg() {
        val helper = this
        // Counts statuses from the IO-pool copies; both 200 and 500 raise it, so the final call to
        // the caller reports 200 once every item has reported, whatever each status was.
        var counter = 0
        val interCallBack = object : Callback2<Int> {
            override fun call(t: Int) {
                onItemFinished(t)
            }

            private fun onItemFinished(status: Int) {
                counter++
                Tag.log(Strings.decrypt("") + counter + Strings.decrypt("") + items.size)
                if (counter >= items.size) {
                    // The copies run on IO-pool threads, so the loading indicator and the caller's
                    // callback are moved to the main thread.
                    runOnMain {
                        AppUserManager.hideLoading()
                        helper.callback.call(200)
                    }
                }
            }
        }
        items.forEach {
            copyStreamToUri(FileInputStream(it.savePath), it.fileName, interCallBack)
        }
    }


    fun startDownload() {
        val downloadList = buildDownloadTasks(items)
        Tag.log(Strings.decrypt("") + downloadList.size)
        // When everything is already cached, the loading indicator is not shown and copying starts
        // at once.
        if (!(downloadList.size > 0)) {
            executeInsertImg()
            return
        }
        AppUserManager.showLoading(Strings.decrypt(""))
        // Must be set before the queue starts, since onComplete lowers it for each finished task.
        pendingCount = downloadList.size
        val queue = FileDownloadQueueSet(createDownloadListener())
        // Progress callbacks are turned off, and a failed task is retried once before onError
        // runs.
        queue.disableCallbackProgressTimes()
        queue.setAutoRetryTimes(1)
        // The tasks are downloaded in parallel, not one after another.
        queue.downloadTogether(downloadList)
        queue.start()
    }


    /**
     * Creates an empty image entry in external MediaStore and returns its URI, or null if there is
     * no application context or the insert fails.
     */
    private fun insertImageToMediaStore(filename: String): Uri? {
        val context = MainApplication.appInstance?.applicationContext
        var mMediaUri: Uri? = null
        val values = ContentValues()
        values.put(Strings.decrypt(""), filename)
        // From Android Q the entry gets the Pictures directory as a relative location; earlier
        // versions get a full path, e.g. "x.png" becomes the external storage root +
        // "/Pictures/x.png".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                Strings.decrypt(""),
                Environment.DIRECTORY_PICTURES
            )
        } else {
            val path =
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + filename
            values.put(Strings.decrypt(""), path)
        }

        mMediaUri = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        return mMediaUri
    }

    private fun copyStreamToUri(stream: InputStream, fileName: String, callback: Callback2<Int>) {
        val context = MainApplication.appInstance?.applicationContext
        // The copy runs on the IO pool; this helper is passed along so the static writer can call
        // insertImageToMediaStore.
        ThreadUtils.getIoPool().submit { writeStreamToUri(context, stream, fileName, callback, this) }
    }

    companion object {
        /**
         * Each widget and each wallpaper becomes one item whose cache path and gallery name both
         * include bean.id, e.g. id 7 and widget "clock" give a name starting "7_clock". A widget
         * with no coverUrl gets an empty URL.
         */
        fun buildThemeItems(context: Context, bean: ThemeBean): ArrayList<DownloadItem> {
            val list = arrayListOf<DownloadItem>()
            bean.widgets?.forEach {
                val url = it.coverUrl ?: ""
                val dir = context.externalCacheDir?.absolutePath + File.separator + Strings.decrypt("") + File.separator + Strings.decrypt("") + bean.id + File.separator + "${it.name}${
                    Strings.decrypt("")
                }"
                val billFilename = "${bean.id}_${it.name}" + Strings.decrypt("")
                list.add(DownloadItem(url, dir, billFilename))
            }

            bean.wps?.forEach {
                val dir =
                    context.externalCacheDir?.absolutePath + File.separator + Strings.decrypt("") + File.separator + Strings.decrypt("") + bean.id + File.separator + "${it.wpId}${
                        Strings.decrypt("")
                    }"
                val filename = "${bean.id}_${it.wpId}" + Strings.decrypt("")
                list.add(DownloadItem(it.wpUrl, dir, filename))
            }

            return list
        }

        /**
         * Builds one item per app, keyed by its label in the same bean.id folder scheme as the
         * theme items.
         */
        fun buildAppItems(
            context: Context,
            appList: ArrayList<AppInfoBean>,
            bean: ThemeBean
        ): ArrayList<DownloadItem> {
            val items = arrayListOf<DownloadItem>()

            appList.forEach {
                val dir =
                    context.externalCacheDir?.absolutePath + File.separator + Strings.decrypt("") + File.separator + Strings.decrypt("") + bean.id + File.separator + "${it.label}${
                        Strings.decrypt("")
                    }"
                val filename = "${bean.id}_${it.label}" + Strings.decrypt("")
                items.add(DownloadItem(it.url ?: "", dir, filename))
            }
            return items
        }

        private fun writeStreamToUri(
            context: Context?,
            stream: InputStream?,
            fileName: String,
            callback: Callback2<Int>,
            helper: ThemeDownloadHelper
        ) {
            // Each failure path still reports 500, so executeInsertImg's counter always moves on
            // for this item.
            if (context == null || stream == null || TextUtils.isEmpty(fileName)) {
                callback.call(500)
                return
            }
            // 同步创建图片位置
            val mediaUri = helper.insertImageToMediaStore(fileName)
            if (mediaUri == null) {
                callback.call(500)
                return
            }
            // 写入流
            try {
                val outputStream: OutputStream? = context.contentResolver.openOutputStream(mediaUri)
                // Copies in 1 KB chunks and flushes after each write, until read returns -1 at end
                // of stream.
                val buffer = ByteArray(1024)
                var bytesRead: Int
                do {
                    bytesRead = stream.read(buffer)
                    if (bytesRead != -1) {
                        outputStream!!.write(buffer, 0, bytesRead)
                        outputStream.flush()
                    }
                } while (bytesRead != -1)
                stream.close()
                outputStream!!.close()
                callback.call(200)
            } catch (e: Exception) {
                callback.call(500)
            }
        }
    }
}

/*
 * Copies wallpaper images and videos into the shared media library through a fixed chain of steps.
 * downloadWallpaper (images) and saveWallpaper (videos) first make sure a local file exists,
 * either by downloading it with FileDownloader or, for videos, by reusing a cached file. They then
 * open that file and hand the stream to a job on ThreadUtils' IO pool. The job inserts a new
 * MediaStore row and copies the bytes into it, then reports through DownloadCallback.
 * existsInMediaStore lets a caller look a file name up in the media library before saving.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

object WallpaperSaver {

    /**
     * Because this is a singleton object, the value set here is shared by every caller and
     * replaced by each setContext call.
     */
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    /** The path of [name] in the app's external files folder [dir]. */
    fun buildFileName(dir: String, context: Context, name: String): String =
        context.getExternalFilesDir(dir)?.absolutePath + File.separator + name

    /**
     * 检查图片是否存在
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 是否存在
     */
    private fun imageExists(context: Context, fileName: String): Boolean {
        try {
            // Queries every row of the external images table with no projection or filter, so the
            // lookup is a linear scan; a null cursor makes !! throw, which the catch below turns
            // into false.
            var mCursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null
            )!!
            // The column is found by a decoded name; if it is absent, getColumnIndex returns -1,
            // getString then throws, and the method returns false.
            val nameColumn = mCursor.getColumnIndex(StringDecoder.decrypt(""))
            while (mCursor.moveToNext()) {
                val name: String = mCursor.getString(nameColumn)
                // 与媒体库中的文件名比对
                if (fileName == name) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 准备图片文件
     *
     * @param context     上下文
     * @param imageName   文件名
     * @return Uri
     */
    private fun insertImageUri(context: Context, imageName: String): Uri? {
        val values = ContentValues()
        // Stores the given name under a decoded key; the folder entry below depends on the
        // platform level.
        values.put(StringDecoder.decrypt(""), imageName)
        // From Android Q on, only the standard Pictures folder name is stored; earlier versions
        // get an absolute path, so a name "42.jpg" becomes the external storage root plus
        // "/Pictures/42.jpg".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decrypt(""), Environment.DIRECTORY_PICTURES)
        } else {
            val DIR =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + imageName
            values.put(StringDecoder.decrypt(""), DIR)
        }
        // insert returns null when the provider refuses the row, and writeImage then stops without
        // writing anything.
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * 检查视频是否存在
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 是否存在
     */
    private fun videoExists(context: Context, fileName: String): Boolean {
        try {
            var mCursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null
            )!!
            val nameColumn = mCursor.getColumnIndex(StringDecoder.decrypt(""))
            while (mCursor.moveToNext()) {
                val name: String = mCursor.getString(nameColumn)
                // 与媒体库中的文件名比对
                if (fileName == name) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * 准备
     *
     * @param context     上下文
     * @param videoName   文件名
     * @return Uri
     */
    private fun insertVideoUri(context: Context, videoName: String): Uri? {
        val values = ContentValues()
        values.put(StringDecoder.decrypt(""), videoName)
        // Adds one more decoded key and value pair, which the image version does not add.
        values.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decrypt(""), Environment.DIRECTORY_MOVIES)
        } else {
            val DIR = Environment.getExternalStorageDirectory()
                .toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + videoName;
            values.put(StringDecoder.decrypt(""), DIR)
        }

        // The returned Uri is the target that writeVideo opens for writing.
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }


    /**
     * 获取url 文件后缀
     *
     * @param url url
     * @return 文件后缀
     */
    private fun getFileExtension(url: String?): String {
        return try {
            // Takes everything from the last occurrence of the decoded marker, marker included, so
            // the result can be appended directly to an id; a null url or a missing marker
            // (lastIndexOf gives -1, substring throws) yields an empty string.
            val extension = url!!.substring(
                url.lastIndexOf(StringDecoder.decrypt(""))
            )
            Log.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + extension)
            extension
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * 将输入流写入到指定的URI中
     *
     * @param context     上下文
     * @param inputStream 输入流
     * @param fileName    文件名
     * @param callback    回调
     */
    private fun writeVideo(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // Any missing input ends the method before the callback is called.
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) return
        val outputUri = insertVideoUri(context, fileName) ?: return
        try {
            val os = context.contentResolver.openOutputStream(outputUri)
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop
            // without writing.
            val buffer = ByteArray(1024)
            var len: Int
            do {
                len = inputStream.read(buffer)
                if (len != -1) {
                    os!!.write(buffer, 0, len)
                    // Each chunk is flushed as soon as it is written rather than once at the end.
                    os.flush()
                }
            } while (len != -1)
            inputStream.close()
            os!!.close()
            // onComplete fires only after both streams are closed, on the IO pool thread rather
            // than the caller's thread.
            callback.onComplete()

        } catch (e: Exception) {
            // Any failure while opening, copying or closing reports onError; the row inserted
            // above is left in place.
            callback.onError()
            Log.d(StringDecoder.decrypt(""), e.localizedMessage)
        }
    }

    /**
     * 后台线程保存视频到本地
     *
     * @param context        上下文
     * @param inputStream    输入流
     * @param fileName       文件名
     * @param callback       回调
     */
    private fun saveVideoInBackground(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // Runs the copy on the shared IO pool so the caller, often a download listener, returns at
        // once; the callback then fires from a pool thread.
        ThreadUtils.getIoPool()
            .submit { writeVideo(context, inputStream, fileName, callback) }
    }

    /**
     * 后台线程保存图片到本地
     *
     * @param context        上下文
     * @param inputStream    输入流
     * @param fileName       文件名
     * @param callback       回调
     */
    private fun saveImageInBackground(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // Same hand-off as saveVideoInBackground, but the job writes into the images table.
        ThreadUtils.getIoPool()
            .submit { writeImage(context, inputStream, fileName, callback) }
    }

    /**
     * 将输入流写入到指定的URI中
     *
     * @param context     上下文
     * @param inputStream 输入流
     * @param fileName    文件名
     * @param callback    回调
     */
    private fun writeImage(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: DownloadCallback
    ) {
        // Mirrors writeVideo step for step, differing only in using insertImageUri for the target
        // row.
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) return
        val outputUri = insertImageUri(context, fileName) ?: return
        try {
            val os = context.contentResolver.openOutputStream(outputUri)
            val buffer = ByteArray(1024)
            var len: Int
            do {
                len = inputStream.read(buffer)
                if (len != -1) {
                    os!!.write(buffer, 0, len)
                    os.flush()
                }
            } while (len != -1)
            inputStream.close()
            os!!.close()
            callback.onComplete()

        } catch (e: Exception) {
            callback.onError()
            Log.d(StringDecoder.decrypt(""), e.localizedMessage)
        }
    }


    /**
     * 下载图片壁纸
     *
     * @param context  上下文
     * @param callback 回调
     * @param wallPaperBean   壁纸bean
     */
    fun downloadWallpaper(
        context: Context?,
        wallPaperBean: WallPaperBean,
        callback: DownloadCallback
    ) {

        // The context is forced non-null here, so a null context throws before any download
        // starts.
        val wallpaperDirPath = WallPaperModuleHelper.getCacheBasePath(context!!)
        val imageGroup = wallPaperBean.imageGroup
        // A non-empty image group wins: its first entry's imgUrl is used, otherwise wallpaperImg;
        // an empty or null group falls back to wallpaperImg.
        val url = if (imageGroup != null && imageGroup.size > 0) {
            imageGroup[0]!!.imgUrl
        } else {
            wallPaperBean.wallpaperImg
        }
        // The cached file is named by id plus the url's extension, e.g. id 42 gives the cache base
        // path followed by "/42" and that extension.
        val path = (wallpaperDirPath + File.separator + wallPaperBean.id.toString() + getFileExtension(url))
        val task = FileDownloader.getImpl()
            .create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                override fun warn(task: BaseDownloadTask) {}
                override fun progress(task: BaseDownloadTask, sofar: Int, total: Int) {}
                // On success, the downloaded file is reopened and copied into the media library;
                // the media name takes its extension from wallpaperImg, even when the url came
                // from the image group.
                override fun completed(task: BaseDownloadTask) {
                    val file = File(path)
                    if (file.exists()) {
                        val inputStream = try {
                            FileInputStream(file)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            // Returns from the listener only, leaving the callback uncalled.
                            return
                        }
                        saveImageInBackground(
                            context,
                            inputStream,
                            wallPaperBean.id.toString() + StringDecoder.decrypt("") + getFileExtension(wallPaperBean.wallpaperImg),
                            callback
                        )
                    }
                }

                // A download failure goes to onError; the copy step is never reached.
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback.onError()
                }

                override fun pending(task: BaseDownloadTask, sofar: Int, total: Int) {}
                override fun paused(task: BaseDownloadTask, sofar: Int, total: Int) {}
            })
        // Starts the task; the listener methods above receive its progress and result.
        task.start()
    }


    /**
     * 下载视频壁纸
     *
     * @param context  上下文
     * @param callback 回调
     * @param wallPaperBean   壁纸bean
     */
    fun saveWallpaper(
        context: Context?,
        wallPaperBean: WallPaperBean,
        callback: DownloadCallback
    ) {

        //先判断文件是否存在
        val path = WallPaperModuleHelper.getBeanPath(context!!, wallPaperBean)

        // An existing file at the bean's path is reused, so no download happens and no onProgress
        // calls are made.
        if (File(path).exists()) {
            val inputStream = try {
                FileInputStream(File(path))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            }
            // The media name is the id followed by a fixed decoded suffix.
            saveVideoInBackground(
                context,
                inputStream,
                wallPaperBean.id.toString() + StringDecoder.decrypt(""),
                callback
            )

        } else {
            // Otherwise the bean's downloadUrl is fetched into the same path that the existence
            // check above used.
            val task = FileDownloader.getImpl()
                .create(wallPaperBean.downloadUrl)
                .setPath(path)
                .setListener(object : FileDownloadListener() {
                    override fun warn(task: BaseDownloadTask) {}

                    override fun progress(task: BaseDownloadTask, sofar: Int, total: Int) {
                        // Passes the downloader's byte counts straight through, so total is
                        // whatever the download reports.
                        callback.onProgress(sofar, total)
                    }

                    // After the download finishes, the saved file is reopened and copied just as
                    // in the cached branch.
                    override fun completed(downloadTask: BaseDownloadTask) {
                        val file = File(path)
                        if (file.exists()) {
                            val inputStream = try {
                                FileInputStream(file)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                                return
                            }
                            saveVideoInBackground(
                                context,
                                inputStream,
                                wallPaperBean.id.toString() + StringDecoder.decrypt(""),
                                callback
                            )
                        }
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        callback.onError()
                    }

                    override fun pending(task: BaseDownloadTask, sofar: Int, total: Int) {}
                    override fun paused(task: BaseDownloadTask, sofar: Int, total: Int) {}
                })
            task.start()
        }
    }

    /**
     * 通过文件名判断媒体库是否存在此文件
     * @param fileName 文件名
     * @param type 类型 0视频 1图片
     */
    fun existsInMediaStore(context: Context, fileName: String, type: Int): Boolean {
        // 0 selects videos and 1 selects images; any other value returns false without touching
        // the media library.
        return when (type) {
            0 -> videoExists(context, fileName)
            1 -> imageExists(context, fileName)
            else -> false
        }
    }


    /**
     * 下载回调
     */
    interface DownloadCallback {
        /**
         * Only saveWallpaper calls this, and only while a download is running.
         */
        fun onProgress(progress: Int, total: Int)
        fun onComplete()
        fun onError()
    }
}

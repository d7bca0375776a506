/*
 * Saves a remote image or video to the device. The public entry points ask for read/write
 * permission through an Activity, download the URL into a timestamped file under the external
 * cache directory, and pass the download result to MediaSaver2 for the matching media type.
 * Outcomes reach the caller through MediaSaveCallback as onSuccess, or onError with a
 * MediaSaveError. Steps run in order: permission, path, download, save, delete of the cached file.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.base.utils.media.MediaTyeInfo
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import java.io.File

object MediaSaver {

    // 核心方法：下载 + 保存
    private fun downloadAndSave(
        context: Context,
        url: String,
        mediaType: MediaTyeInfo,
        callback: MediaSaveCallback
    ) {
        // The path is built before downloading so the same string can be used to delete the cached
        // file once saving finishes.
        val savePath = buildTargetPath(context, mediaType, url)

        DownloadHelper.download(url, savePath, object : StateListener<String> {
            override fun onCleared() {
                // A cleared download is reported as DOWNLOAD_FAILED, and no cleanup of the target
                // path happens on this branch.
                callback.onError(MediaSaveError.DOWNLOAD_FAILED)
            }

            override fun onValue(value: String) {
                val result = when (mediaType) {
                    MediaTyeInfo.IMAGE -> MediaSaver2.saveImage(context, value)
                    MediaTyeInfo.VIDEO -> MediaSaver2.saveVideo(context, value)
                }
                // The callback fires before the cached file is deleted on the next line.
                if (result) callback.onSuccess() else callback.onError(MediaSaveError.SAVE_FAILED)
                // The delete runs whether saving succeeded or failed.
                FileUtils.delete(savePath)
            }

            // Download progress is not reported to the caller.
            override fun onRange(start: Int, end: Int) { /* ignore */
            }
        })
    }

    // 检查权限
    private fun checkPermissionAndDownload(
        context: Context,
        url: String,
        mediaType: MediaTyeInfo,
        callback: MediaSaveCallback
    ) {
        // A Context that is not an Activity returns here without ever invoking the callback.
        val activity = context as? Activity ?: return
        PermissionHelper
            .requestPermission4RW(activity, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    downloadAndSave(context, url, mediaType, callback)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                    callback.onError(MediaSaveError.PERMISSION_DETAIN)
                }
            })
    }

    //构建路径
    private fun buildTargetPath(context: Context, mediaType: MediaTyeInfo, url: String): String {
        val path = StringBuilder()
        path.append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecoder.decrypt(""))
            .append(File.separator)
        // Embedding System.currentTimeMillis() keeps names apart across saves made at different
        // milliseconds.
        val fileType = when (mediaType) {
            MediaTyeInfo.VIDEO -> StringDecoder.decrypt("") + System.currentTimeMillis() + StringDecoder.decrypt(
                ""
            )
            MediaTyeInfo.IMAGE -> StringDecoder.decrypt("") + System.currentTimeMillis() + StringDecoder.decrypt(
                ""
            )
        }
        path.append(fileType)
        return path.toString()
    }

    // 保存视频
    fun saveVideo(context: Context, url: String, callback: MediaSaveCallback) {
        checkPermissionAndDownload(context, url, MediaTyeInfo.VIDEO, callback)
    }

    // 保存图片
    fun saveImage(context: Context, url: String, callback: MediaSaveCallback) {
        checkPermissionAndDownload(context, url, MediaTyeInfo.IMAGE, callback)
    }
}

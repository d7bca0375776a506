/*
 * Wraps the default SPUtils preferences and the ImageUtils and FileUtils calls used for the
 * editor's image files: loading with optional round corners, saving as PNG, copying, scaling,
 * blurring and centring one bitmap over another. Paths are joined from prefix and file name with
 * no separator added.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 应用的默认 SharedPreferences，以及制作页用的图片文件操作
 */
object AppPrefs2 {

    fun prefs(): SPUtils = SPUtils.getInstance()

    fun loadBitmap(path: String?): Bitmap? = path?.let { ImageUtils.getBitmap(it) }

    /**
     * The context is unused; this delegates to the path-only overload.
     */
    fun loadBitmap(context: Context, path: String?): Bitmap? = loadBitmap(path)

    /** 读取图片并切成圆角 */
    fun loadBitmap(path: String?, radius: Int): Bitmap? = loadBitmap(path)?.let { ImageUtils.toRoundCorner(it, radius.toFloat()) }

    /** 保存到 pathPrefix + fileName（调用方也这样拼路径） */
    fun saveBitmap(bitmap: Bitmap, pathPrefix: String, fileName: String): Boolean =
        ImageUtils.save(bitmap, pathPrefix + fileName, Bitmap.CompressFormat.PNG)

    fun writeBitmap(bitmap: Bitmap, pathPrefix: String, fileName: String): Boolean = saveBitmap(bitmap, pathPrefix, fileName)

    /**
     * A null source returns false without touching the file system.
     */
    fun copyFile(src: String?, dest: String): Boolean = src != null && FileUtils.copy(src, dest)

    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap = ImageUtils.scale(bitmap, width, height)

    /**
     * The context is unused; the blur is ImageUtils' stack blur with the given radius.
     */
    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap = ImageUtils.stackBlur(bitmap, radius)

    /** 把 top 居中画在 background 上 */
    fun overlay(background: Bitmap, top: Bitmap): Bitmap {
        // Copies into a mutable ARGB_8888 bitmap, so the background stays unchanged and the copy
        // can be drawn on.
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        // Offsets are half the size difference: a 100x100 top on a 300x200 background lands at
        // (100, 50); a larger top gets negative offsets and is cropped.
        Canvas(result).drawBitmap(top, (result.width - top.width) / 2f, (result.height - top.height) / 2f, null)
        return result
    }
}

/*
 * Wraps the back camera of the legacy android.hardware.Camera API. openCamera opens it, picks
 * picture and preview sizes from the supported lists by a minimum height and a width/height ratio,
 * applies them, and stores the applied sizes as swapped points. Callers are expected to call
 * openCamera, then setPreviewTexture, then startPreview, and releaseCamera when done; the last
 * three do nothing while no camera is open. Both size searches share the sizeComparator ordering
 * and the 0.03 ratio tolerance.
 */
package unnamed

import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import java.io.IOException
import java.util.Collections
import kotlin.math.abs

class CameraPreview {

    /**
     * Thresholds read by openCamera; the init block below fills them in.
     */
    private val config = CameraConfig()

    // 相机实例
    private var camera: Camera? = null

    // 预览与拍照尺寸
    private var previewSize: Camera.Size? = null
    private var pictureSize: Camera.Size? = null

    /**
     * Applied preview size stored as (height, width); it stays null until openCamera has run.
     */
    var previewPoint: Point? = null
        private set

    private var picturePoint: Point? = null

    // 相机排序比较器
    private val sizeComparator = SizeComparator()

    /**
     * Targets are at least 720 pixels high with a ratio near 16:9, so 1280x720 and 1920x1080 (both
     * about 1.7778) qualify.
     */
    init {
        config.previewMinHeight = 720
        config.pictureMinHeight = 720
        config.aspectRatio = 1.778f
    }

    /**
     * 比例是否误差
     *
     * @param size 相机查看尺寸
     * @param aspectRatio 给定的宽高之比
     * @return 返回true 允许误差
     */
    private fun matchesAspectRatio(size: Camera.Size, aspectRatio: Float): Boolean {
        // The ratio is width over height as a float. For example, 1440x1080 gives 1.333, which is
        // 0.445 away from 1.778 and fails, while 1920x1080 gives 1.7778 and passes.
        val ratio = size.width.toFloat() / size.height
        return abs(ratio - aspectRatio) <= 0.03
    }

    /**
     * @param sizes 相机查看尺寸
     * @param aspectRatio 选择最佳尺寸的宽高比
     * @param minHeight 图片最小高
     * @return 最佳尺寸
     */
    private fun findBestPictureSize(
        sizes: List<Camera.Size>,
        aspectRatio: Float,
        minHeight: Int
    ): Camera.Size {
        // 排序
        val temp: List<Camera.Size> = sizes
        // Sorts the caller's list in place, because temp is the same list object; the first match
        // in sizeComparator order wins.
        Collections.sort(temp, sizeComparator)
        var i = 0
        for (size in temp) {
            if (size.height >= minHeight && matchesAspectRatio(size, aspectRatio)) break
            i++
        }
        // When no size meets both rules, the first size in sorted order is used; an empty list
        // throws at temp[0].
        if (i == temp.size) i = 0 // 没找到就选第一个
        return temp[i]
    }

    /**
     * @param sizes 相机查看尺寸
     * @param aspectRatio 选择最佳尺寸的宽高比
     * @param minHeight 预览最小高
     * @return 最佳尺寸
     */
    private fun findBestPreviewSize(
        sizes: List<Camera.Size>,
        aspectRatio: Float,
        minHeight: Int
    ): Camera.Size {
        // 排序
        val temp: List<Camera.Size> = sizes
        // Same search as findBestPictureSize, applied to the preview sizes with the preview
        // minimum height.
        Collections.sort(temp, sizeComparator)
        var i = 0
        for (size in temp) {
            if (size.height >= minHeight && matchesAspectRatio(size, aspectRatio)) break
            i++
        }
        if (i == temp.size) i = 0 // 没找到就选第一个
        return temp[i]
    }

    /**
     * 开启预览
     */
    fun startPreview() {
        camera?.startPreview()
    }

    /**
     * 设置 surfaceTexture 到 camera
     */
    fun setPreviewTexture(surfaceTexture: SurfaceTexture?) {
        // Does nothing before openCamera; it has to run before startPreview for frames to reach
        // the texture.
        camera?.run {
            try {
                setPreviewTexture(surfaceTexture)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 打开相机,选择最佳预览尺寸，选择最佳拍照分辨率
     *
     */
    fun openCamera() {
        // Reopening first stops and releases the current camera, so only one instance is held.
        if (camera != null) {
            releaseCamera()
        }
        // Camera.open throws if the camera cannot be opened, and nothing here catches it.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
        camera?.run {
            val parameters: Camera.Parameters = parameters
            // 选择相机最佳尺寸
            val bestPictureSize =
                findBestPictureSize(
                    parameters.supportedPictureSizes,
                    config.aspectRatio,
                    config.pictureMinHeight
                )
            val bestPreviewSize =
                findBestPreviewSize(
                    parameters.supportedPreviewSizes,
                    config.aspectRatio,
                    config.previewMinHeight
                )
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height)
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
            // The chosen sizes take effect only once setParameters runs; the same parameters
            // object is then read back.
            camera?.setParameters(parameters)

            // 保存参数尺寸
            val previewSize: Camera.Size = parameters.previewSize
            val pictureSize: Camera.Size = parameters.pictureSize
            // Width and height are swapped, so a 1920x1080 picture size becomes Point(1080, 1920).
            this@CameraPreview.picturePoint = Point(pictureSize.height, pictureSize.width)
            this@CameraPreview.previewPoint = Point(previewSize.height, previewSize.width)
        }
    }

    /**
     * 释放相机资源
     */
    fun releaseCamera() {
        if (camera != null) {
            try {
                camera?.run {
                    // Preview stops before release. The field is then cleared, so later calls see
                    // no camera and openCamera opens a fresh one.
                    stopPreview()
                    release()
                    camera = null
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Undoes the view's own stretch of the frame to its bounds, then rescales by the larger of the two
 * view-to-video ratios. Finally it shifts the overflow so it is cut evenly on both sides.
 */
package unnamed

import android.graphics.Matrix
import android.view.TextureView

/** Fits a video into a TextureView the way a wallpaper shows it: scaled to cover the view, centred. */
object TextureViewHelper {

    // 按视频比例缩放并居中裁剪
    fun adjustTextureSize(view: TextureView, playerWidth: Float, playerHeight: Float, videoWidth: Float, videoHeight: Float) {
        try {
            val matrix = Matrix()
            val sx = playerWidth / videoWidth
            val sy = playerHeight / videoHeight
            matrix.postScale(videoWidth / playerWidth, videoHeight / playerHeight)
            // For example, a 1920x1080 video in a 1080x1920 view gives sy≈1.78, which wins. The
            // content is drawn about 3413 wide and shifted by tx≈-1167 so the middle shows.
            if (sx < sy) {
                matrix.preScale(sy, sy)
                val tx = (playerWidth - videoWidth * sy) / 2
                matrix.postTranslate(tx, 0f)
            } else {
                matrix.preScale(sx, sx)
                val ty = (playerHeight - videoHeight * sx) / 2
                matrix.postTranslate(0f, ty)
            }
            view.setTransform(matrix)
            view.postInvalidate()
        } catch (e: Exception) {
        }

    }
}

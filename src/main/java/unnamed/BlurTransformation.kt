/*
 * Shrinks the picture into a pooled bitmap and blurs its pixel array row by row, then column by
 * column, twice. The cache key, equals and hashCode all depend only on radius and sampling.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Glide transformation that blurs a picture: scaled down by [sampling], then box-blurred with [radius] (twice, near a Gaussian). */
class BlurTransformation(context: Context, private val radius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Uses integer division, with maxOf keeping at least one pixel. For example, a
        // 3-pixel-wide image with sampling 4 gets width 1.
        val w = maxOf(1, toTransform.width / sampling)
        val h = maxOf(1, toTransform.height / sampling)
        val bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { scale(1f / sampling, 1f / sampling) }.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(2) {
            // The first pass walks rows (neighbours 1 apart, rows w apart). The second walks
            // columns (neighbours w apart, columns 1 apart).
            blur(pixels, w, h, 1, w)
            blur(pixels, h, w, w, 1)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** A running-sum box blur of each line (length [len], [lines] of them; pixels [step] apart, lines [lineStep] apart). */
    private fun blur(px: IntArray, len: Int, lines: Int, step: Int, lineStep: Int) {
        // The radius is capped at len-1. For example, a 10-pixel line with radius 25 uses r 9, a
        // window of 19.
        val r = minOf(radius, len - 1)
        val line = IntArray(len)
        for (l in 0 until lines) {
            // The line is copied first because px is overwritten while the window still needs the
            // old values.
            for (i in 0 until len) line[i] = px[l * lineStep + i * step]
            for (shift in intArrayOf(24, 16, 8, 0)) {
                var sum = 0
                for (i in -r..r) sum += line[i.coerceIn(0, len - 1)] ushr shift and 255
                for (i in 0 until len) {
                    val at = l * lineStep + i * step
                    // Clears this channel's byte and writes the window average. With r 2, the sum
                    // is divided by 5.
                    px[at] = px[at] and (255 shl shift).inv() or (sum / (2 * r + 1) shl shift)
                    // Slides the window by adding the pixel that enters at i+r+1 and dropping the
                    // one leaving at i-r, both clamped to the ends.
                    sum += (line[minOf(i + r + 1, len - 1)] ushr shift and 255) - (line[maxOf(i - r, 0)] ushr shift and 255)
                }
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation$radius/$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = "BlurTransformation$radius/$sampling".hashCode()
}

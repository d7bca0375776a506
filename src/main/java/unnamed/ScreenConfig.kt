/*
 * Maps a screen-ratio string to widget layout data: an aspect Size, a display name, scale factors,
 * an orientation string, a special flag and pixel sizes read from dimension resources. Each lookup
 * is a when over decoded strings, tested in order so that the first match wins. Each one has an
 * else branch, so an unknown ratio still gets a result. getDimensWithFallback reuses getDimens for
 * every ratio it does not handle itself, and matchesCategory compares an ad category with a given
 * value.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx

// —— 屏幕配置统一查询 ——
object ScreenConfig {

    /** Whether the code names the super small widgets (their two categories). */
    fun matchesSuperSmall(code: String) = code == "super_small_h" || code == "super_small_v"

    /**
     * An unknown ratio falls back to a 1:1 Size, the same result that several of the listed ratios
     * give.
     */
    fun getSize(screenRatio: String): Size = when (screenRatio) {
        StringDecoder.decrypt("") -> Size(1, 1)
        StringDecoder.decrypt("") -> Size(16, 9)
        StringDecoder.decrypt("") -> Size(1, 1)
        StringDecoder.decrypt("") -> Size(1, 1)
        StringDecoder.decrypt("") -> Size(2, 1)
        StringDecoder.decrypt("") -> Size(1, 2)
        else -> Size(1, 1)
    }

    fun getSizeName(screenRatio: String): String = when (screenRatio) {
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        else -> StringDecoder.decrypt("")
    }

    /**
     * Each branch returns two equal factors. An unknown ratio gets 0f and 0f rather than a neutral
     * value.
     */
    fun getScale(screenRatio: String): FloatArray = when (screenRatio) {
        StringDecoder.decrypt("") -> floatArrayOf(0.407f, 0.407f)
        StringDecoder.decrypt("") -> floatArrayOf(0.443f, 0.443f)
        StringDecoder.decrypt("") -> floatArrayOf(0.457f, 0.457f)
        StringDecoder.decrypt("") -> floatArrayOf(0.457f, 0.457f)
        StringDecoder.decrypt("") -> floatArrayOf(0.457f, 0.457f)
        StringDecoder.decrypt("") -> floatArrayOf(0.457f, 0.457f)
        else -> floatArrayOf(0f, 0f)
    }

    fun getOrientation(screenRatio: String): String = when (screenRatio) {
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        StringDecoder.decrypt("") -> StringDecoder.decrypt("")
        else -> StringDecoder.decrypt("")
    }

    /**
     * Only three ratios count as special; any other input, including an unknown ratio, gives
     * false.
     */
    fun isSpecial(screenRatio: String): Boolean = when (screenRatio) {
        StringDecoder.decrypt("") -> true
        StringDecoder.decrypt("") -> true
        StringDecoder.decrypt("") -> true
        else -> false
    }

    /**
     * 获取组件实际像素尺寸 [宽, 高]
     */
    fun getDimens(context: Context, screenRatio: String): IntArray = when (screenRatio) {
        // The result is [width, height] in pixels. This branch and the next use the same two
        // dimens with width and height swapped. An unknown ratio gets a kwec by kwec square.
        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.kwec),
            context.getDimenPx(R.dimen.vx1_)
        )

        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.vx1_),
            context.getDimenPx(R.dimen.kwec)
        )

        // This branch and the next two share the dlav width and differ only in the height dimen.
        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.dlav),
            context.getDimenPx(R.dimen.mvlt)
        )

        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.dlav),
            context.getDimenPx(R.dimen.dlrr)
        )

        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.dlav),
            context.getDimenPx(R.dimen.kwf_)
        )

        else -> intArrayOf(
            context.getDimenPx(R.dimen.kwec),
            context.getDimenPx(R.dimen.kwec)
        )
    }

    /**
     * 这三种比例统一使用 kwec 方形尺寸，其余同 getDimens
     */
    fun getDimensWithFallback(context: Context, screenRatio: String): IntArray = when (screenRatio) {
        // These three ratios override getDimens with a kwec by kwec square. Any other ratio, known
        // or not, gets exactly what getDimens returns.
        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.kwec),
            context.getDimenPx(R.dimen.kwec)
        )

        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.kwec),
            context.getDimenPx(R.dimen.kwec)
        )

        StringDecoder.decrypt("") -> intArrayOf(
            context.getDimenPx(R.dimen.kwec),
            context.getDimenPx(R.dimen.kwec)
        )

        else -> getDimens(context, screenRatio)
    }

    /**
     * Returns true when the category equals either of two decoded values and mastReviewJam equals
     * a third. In every other case the category must equal mastReviewJam exactly, so the first
     * branch widens matching only for those pairs.
     */
    fun matchesCategory(categories: AdCategory, mastReviewJam: String): Boolean {
        if ((categories.category == StringDecoder.decrypt("") || categories.category == StringDecoder.decrypt(""))
            && mastReviewJam ==  StringDecoder.decrypt("")) {
            return true
        } else {
            return categories.category == mastReviewJam
        }
    }
}

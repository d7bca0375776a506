/*
 * Formats doubles with half-up rounding, keeping one DecimalFormat per thread for each scale from
 * 0 to 3 and building a new one for larger scales or for the max-fraction-digit variant.
 */
package unnamed

import java.math.RoundingMode
import java.text.DecimalFormat

object DecimalFormatCache {
    val isEnabled: Boolean = false
    private val formatCache = Array(4) { ThreadLocal<DecimalFormat>() }
    
    /**
     * Setting minimumFractionDigits also lifts the maximum from the pattern's zero, so scale 2
     * prints 3.0 as "3.00".
     */
    private fun createFormat(scale: Int): DecimalFormat {
        return DecimalFormat("0").apply {
            if (scale > 0) minimumFractionDigits = scale
            roundingMode = RoundingMode.HALF_UP
        }
    }
    
    fun formatWithCache(number: Double, scale: Int): String {
        val format = if (scale < formatCache.size) {
            formatCache[scale].get() ?: createFormat(scale).also {
                formatCache[scale].set(it)
            }
        } else {
            createFormat(scale) // 超出缓存范围时创建新实例
        }
        return format.format(number)
    }
    
    fun formatWithMaxFractionDigits(value: Double, scale: Int): String {
        return createFormat(0).apply {
            maximumFractionDigits = scale
        }.format(value)
    }
}

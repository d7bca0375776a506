/*
 * Converts Chinese text to pinyin, joining syllables with the separator in the given tone format.
 */
package unnamed

import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper

/** Pinyin of Chinese text, through jpinyin. */
object PinyinUtils {
    fun toPinyin(text: String, separator: String, format: PinyinFormat): String =
        PinyinHelper.convertToPinyinString(text, separator, format)
}

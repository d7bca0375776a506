/*
 * Lenient string-to-number parsing, byte-size formatting and code-to-text lookup, exposed as
 * companion functions. The parsers never throw: every failure path yields zero. lastDigit builds
 * on parseIntSafe, while formatSize relies only on integer division by 1024.
 */
package unnamed

import android.text.TextUtils

class ParseHelpers {


    companion object Utils2 {

        /**
         * Only an empty string or a string of digits alone is parsed, so a sign or space gives 0
         * (for example, "-12" gives 0). A digit string beyond Int range throws inside parseInt,
         * and the catch returns 0.
         */
        fun parseIntSafe(s: String): Int {
            try {
                return if (TextUtils.isEmpty(s) || TextUtils.isDigitsOnly(s)) {
                    if (TextUtils.isEmpty(s)) 0 else Integer.parseInt(s)
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }

        }

        /**
         * Follows the same rules as parseIntSafe but with Long range, so "42" gives 42L and "4.2"
         * gives 0.
         */
        fun parseLongSafe(s: String): Long {
            try {
                return if (TextUtils.isEmpty(s) || TextUtils.isDigitsOnly(s)) {
                    if (TextUtils.isEmpty(s)) 0L else java.lang.Long.parseLong(s)
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }

        }

        //格式化大小
        fun formatSize(size: Long): String {
            val KB: Long = 1024//定义KB的计算常量
            if (size < KB)
                return size.toString() + ""
            // Whole kilobytes come from integer division, so 5000 gives 4, which is then followed
            // by a decoded unit string.
            val kbSize = size / KB
            if (kbSize < KB) {
                return kbSize.toString() + StringDecoder.decrypt("")
            }
            // For sizes of a megabyte or more, the leftover kilobytes become the fraction. For
            // 3,000,000 bytes, kbSize is 2929, MBLeft is 2 and leftSize is 881. Since 881*100/1024
            // is 86, the result is "2.86" plus a suffix.
            val leftSize = kbSize % KB
            val MBLeft = kbSize / KB
            return if (MBLeft < KB) {
                (MBLeft * 100L / 100).toString() + "." + leftSize * 100L / KB % 100 + StringDecoder.decrypt("")
            } else {
                // From 1024 MB up, only whole megabytes count and leftover kilobytes are dropped.
                // For example, 2048 MB gives a floatSize of 200, printed as "2.0".
                val floatSize = MBLeft * 100L / KB
                (floatSize / 100).toString() + "." + floatSize % 100 + StringDecoder.decrypt("")
            }
        }

        //获取数字的最后一位
        fun lastDigit(s: String?): Int {
            // Null becomes empty, which parseIntSafe turns into 0, so null, "" and any non-digit
            // input all return 0, while "1234" returns 4.
            var s = s
            s = s ?: ""
            s = parseIntSafe(s).toString()
            s = s.substring(s.length - 1, s.length)
            return Integer.parseInt(s)
        }

        /**
         * Codes 0 to 5 each map to a decoded string, while null and any other code return an empty
         * string.
         */
        fun describeCode(code: Int?): String {
            if (code != null) {
                when (code) {
                    0 -> return StringDecoder.decrypt("")
                    1 -> return StringDecoder.decrypt("")
                    2 -> return StringDecoder.decrypt("")
                    3 -> return StringDecoder.decrypt("")
                    4 -> return StringDecoder.decrypt("")
                    5 -> return StringDecoder.decrypt("")
                }
            }
            return ""
        }
    }
}

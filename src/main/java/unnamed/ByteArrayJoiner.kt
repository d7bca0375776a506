/*
 * Packs strings into one byte array, one byte per character, in array order, keeping only each
 * character's low eight bits.
 */
package unnamed

object ByteArrayJoiner {
    @JvmStatic
    fun concatToBytes(strings: Array<String>): ByteArray {
        var len = 0
        for (s in strings)
            len += s.length
        val result = ByteArray(len)
        var index = 0
        for (s in strings) {
            val nLen = s.length - 1
            // Empty strings add no bytes and are skipped.
            if (nLen < 0) continue
            for (j in 0..nLen) {
                // toByte() drops the upper bits, so a character with code 0x141 is stored as 0x41.
                result[index++] = s[j].code.toByte()
            }
        }
        return result
    }
}

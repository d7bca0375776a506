package unnamed

fun throwNumberFormatError(input: String): Nothing = throw NumberFormatException("Invalid number format: '" + input + "'")

/**
 * Parses the string as a [Long] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 */
fun String.toLongOrNull(): Long? = toLongOrNull(10)

/**
 * Parses the string as a [Byte] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 */
fun String.toByteOrNull(): Byte? = toByteOrNull(10)

/**
 * Parses the string as a [Short] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 */
fun String.toShortOrNull(): Short? = toShortOrNull(10)

/**
 * Parses the string as an [Int] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 */
fun String.toIntOrNull(): Int? = toIntOrNull(10)

/**
 * Parses the string as a [Long] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 *
 * @param radix the radix to be used while parsing.
 */

fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null

        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    // The number is accumulated negatively so that MIN_VALUE can be represented
    var result: Long = 0
    val limitForMaxRadix: Long = Long.MIN_VALUE / Char.MAX_RADIX
    var limitBeforeMul: Long = limitForMaxRadix

    for (i in start..length - 1) {
        val digit = this[i].digitOf(radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            // The initial bound only holds for the largest radix; replace it once with the exact one
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }

        result *= radix
        // Overflow after subtracting the digit
        if (result < limit + digit) return null
        result -= digit
    }

    return if (isNegative) result else -result
}


/**
 * Parses the string as a [Byte] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 *
 * @param radix the radix to be used while parsing.
 */
fun String.toByteOrNull(radix: Int): Byte? {
    val int = this.toIntOrNull(radix) ?: return null
    if (int < Byte.MIN_VALUE || int > Byte.MAX_VALUE) return null
    return int.toByte()
}


/**
 * Parses the string as a [Short] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 *
 * @param radix the radix to be used while parsing.
 */
fun String.toShortOrNull(radix: Int): Short? {
    val int = this.toIntOrNull(radix) ?: return null
    if (int < Short.MIN_VALUE || int > Short.MAX_VALUE) return null
    return int.toShort()
}


/**
 * Parses the string as an [Int] number and returns the result,
 * or returns `null` if the string is not a valid representation of a number.
 *
 * @param radix the radix to be used while parsing.
 */
fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null

        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Int.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // The number is accumulated negatively so that MIN_VALUE can be represented
    var result = 0
    val limitForMaxRadix = Int.MIN_VALUE / Char.MAX_RADIX
    var limitBeforeMul = limitForMaxRadix

    for (i in start..length - 1) {
        val digit = this[i].digitOf(radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            // The initial bound only holds for the largest radix; replace it once with the exact one
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }

        result *= radix
        // Overflow after subtracting the digit
        if (result < limit + digit) return null
        result -= digit
    }

    return if (isNegative) result else -result
}

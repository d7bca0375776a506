package unnamed

/**
 * Returns a `long` value with at most a single one-bit, in the position of the highest-order ("leftmost") one-bit in this `long`
 * value. Returns zero if this value has no one-bits in its two's complement binary representation, that is, if it is equal to zero.
 */

private inline fun Long.highestOneBit(): Long {
    return java.lang.Long.highestOneBit(this)
}

/**
 * Returns an `int` value with at most a single one-bit, in the position of the highest-order ("leftmost") one-bit in this `int`
 * value. Returns zero if this value has no one-bits in its two's complement binary representation, that is, if it is equal to zero.
 */

private inline fun Int.highestOneBit(): Int {
    return Integer.highestOneBit(this)
}

/**
 * Returns a `long` value with at most a single one-bit, in the position of the lowest-order ("rightmost") one-bit in this `long`
 * value. Returns zero if this value has no one-bits in its two's complement binary representation, that is, if it is equal to zero.
 */

private inline fun Long.lowestOneBit(): Long {
    return java.lang.Long.lowestOneBit(this)
}

/**
 * Returns an `int` value with at most a single one-bit, in the position of the lowest-order ("rightmost") one-bit in this `int`
 * value. Returns zero if this value has no one-bits in its two's complement binary representation, that is, if it is equal to zero.
 */

private inline fun Int.lowestOneBit(): Int {
    return Integer.lowestOneBit(this)
}

/**
 * Returns the number of zero bits preceding the highest-order ("leftmost") one-bit in the two's complement binary representation of
 * this `long` value.
 * Returns 64 if this value has no one-bits in its two's complement representation, or in other words if it is equal to zero.
 */

private inline fun Long.leadingZeros(): Int {
    return java.lang.Long.numberOfLeadingZeros(this)
}

/**
 * Returns the number of zero bits preceding the highest-order ("leftmost") one-bit in the two's complement binary representation of
 * this `int` value.
 * Returns 32 if this value has no one-bits in its two's complement representation, or in other words if it is equal to zero.
 */

private inline fun Int.leadingZeros(): Int {
    return Integer.numberOfLeadingZeros(this)
}

/**
 * Returns the number of zero bits following the lowest-order ("rightmost") one-bit in the two's complement binary representation of
 * this `long` value.
 * Returns 64 if this value has no one-bits in its two's complement representation, or in other words if it is equal to zero.
 */

private inline fun Long.trailingZeros(): Int {
    return java.lang.Long.numberOfTrailingZeros(this)
}

/**
 * Returns the number of zero bits following the lowest-order ("rightmost") one-bit in the two's complement binary representation of
 * this `int` value.
 * Returns 32 if this value has no one-bits in its two's complement representation, or in other words if it is equal to zero.
 */

private inline fun Int.trailingZeros(): Int {
    return Integer.numberOfTrailingZeros(this)
}

/**
 * Returns the value obtained by rotating the two's complement binary representation of this `long` value left by the
 * specified number of bits.
 *
 * Note that left rotation with a negative [distance] is equivalent to right rotation:
 * `n.rotateLeft(-distance) == n.rotateRight(distance)`.
 */

private inline fun Long.rotateLeft(distance: Int): Long {
    return java.lang.Long.rotateLeft(this, distance)
}

/**
 * Returns the value obtained by rotating the two's complement binary representation of this `int` value left by the
 * specified number of bits.
 *
 * Note that left rotation with a negative [distance] is equivalent to right rotation:
 * `n.rotateLeft(-distance) == n.rotateRight(distance)`.
 */

private inline fun Int.rotateLeft(distance: Int): Int {
    return Integer.rotateLeft(this, distance)
}

/**
 * Returns the value obtained by rotating the two's complement binary representation of this `long` value right by the
 * specified number of bits.
 *
 * Note that right rotation with a negative [distance] is equivalent to left rotation:
 * `n.rotateRight(-distance) == n.rotateLeft(distance)`.
 */

private inline fun Long.rotateRight(distance: Int): Long {
    return java.lang.Long.rotateRight(this, distance)
}

/**
 * Returns the value obtained by rotating the two's complement binary representation of this `int` value right by the
 * specified number of bits.
 *
 * Note that right rotation with a negative [distance] is equivalent to left rotation:
 * `n.rotateRight(-distance) == n.rotateLeft(distance)`.
 */

private inline fun Int.rotateRight(distance: Int): Int {
    return Integer.rotateRight(this, distance)
}

/**
 * Returns the number of one-bits in the two's complement binary representation of this `long` value.
 * This function is sometimes referred to as the *population count*.
 */

private inline fun Long.bitCount(): Int {
    return java.lang.Long.bitCount(this)
}

/**
 * Returns the number of one-bits in the two's complement binary representation of this `int` value.
 * This function is sometimes referred to as the *population count*.
 */

private inline fun Int.bitCount(): Int {
    return Integer.bitCount(this)
}

/**
 * Returns the [Float] value corresponding to the given bit representation, according to the
 * `IEEE 754 floating-point 'single format'` bit layout.
 */

private inline fun Float.Companion.bitsToFloat(bits: Int): Float {
    return java.lang.Float.intBitsToFloat(bits)
}

/**
 * Returns the bit representation of this [float] value, according to the `IEEE 754 floating-point 'single format'` bit layout.
 *
 * If this value is NaN (which has no single representation), the returned bit representation corresponds to the default NaN value defined
 * by [Float.NaN].
 */

private inline fun Float.toBits(): Int {
    return java.lang.Float.floatToIntBits(this)
}

/**
 * Returns the raw bit representation of this [float] value, according to the `IEEE 754 floating-point 'single format'` bit layout,
 * preserving Not-a-Number (NaN) values.
 */

private inline fun Float.toRawBits(): Int {
    return java.lang.Float.floatToRawIntBits(this)
}

/**
 * Returns the [Double] value corresponding to the given bit representation, according to the
 * `IEEE 754 floating-point 'double format'` bit layout.
 */

private inline fun Double.Companion.bitsToDouble(bits: Long): Double {
    return java.lang.Double.longBitsToDouble(bits)
}

/**
 * Returns the bit representation of this [double] value, according to the `IEEE 754 floating-point 'double format'` bit layout.
 *
 * If this value is NaN (which has no single representation), the returned bit representation corresponds to the default NaN value defined
 * by [Double.NaN].
 */

private inline fun Double.toBits(): Long {
    return java.lang.Double.doubleToLongBits(this)
}

/**
 * Returns the raw bit representation of this [double] value, according to the `IEEE 754 floating-point 'double format'` bit layout,
 * preserving Not-a-Number (NaN) values.
 */

private inline fun Double.toRawBits(): Long {
    return java.lang.Double.doubleToRawLongBits(this)
}

/**
 * Returns `true` if this value is a Not-a-Number (NaN) value.
 */

private inline fun Float.isNaN(): Boolean {
    return java.lang.Float.isNaN(this)
}

/**
 * Returns `true` if this value is a Not-a-Number (NaN) value.
 */

private inline fun Double.isNaN(): Boolean {
    return java.lang.Double.isNaN(this)
}

/**
 * Returns `true` if this value is positive or negative infinity.
 */

private inline fun Float.isInfinite(): Boolean {
    return java.lang.Float.isInfinite(this)
}

/**
 * Returns `true` if this value is positive or negative infinity.
 */

private inline fun Double.isInfinite(): Boolean {
    return java.lang.Double.isInfinite(this)
}

/**
 * Returns `true` if this value is neither infinite nor NaN.
 */

private inline fun Float.isFinite(): Boolean {
    return !java.lang.Float.isInfinite(this) && !java.lang.Float.isNaN(this)
}

/**
 * Returns `true` if this value is neither infinite nor NaN.
 */

private inline fun Double.isFinite(): Boolean {
    return !java.lang.Double.isInfinite(this) && !java.lang.Double.isNaN(this)
}

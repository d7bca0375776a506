package unnamed

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
/**
 * Returns the smallest of [a] and the values in [ks].
 */
public fun minUByteVarargs(a: UByte, vararg ks: UByte): UByte {
    var min: UByte = a
    var b: UByte
    for (element in ks) {
        b = element
        min = minUByte(min, b)
    }
    return min
}

/**
 * Returns the smallest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun minUShortVarargs(a: UShort, vararg ks: UShort): UShort {
    var min: UShort = a
    for (element in ks) {
        min = minUShort(min, element)
    }
    return min
}

/**
 * Returns the smallest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun minUIntVarargs(a: UInt, vararg ks: UInt): UInt {
    var min: UInt = a
    for (element in ks) {
        min = minUInt(min, element)
    }
    return min
}

/**
 * Returns the smallest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun minULongVarargs(a: ULong, vararg ks: ULong): ULong {
    var min: ULong = a
    for (element in ks) {
        min = minULong(min, element)
    }
    return min
}

/**
 * Returns the largest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun maxUByteVarargs(a: UByte, vararg ks: UByte): UByte {
    var max: UByte = a
    for (element in ks) {
        max = maxUByte(max, element)
    }
    return max
}

/**
 * Returns the largest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun maxUShortVarargs(a: UShort, vararg ks: UShort): UShort {
    var max: UShort = a
    for (element in ks) {
        max = maxUShort(max, element)
    }
    return max
}

/**
 * Returns the largest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun maxUIntVarargs(a: UInt, vararg ks: UInt): UInt {
    var max: UInt = a
    for (element in ks) {
        max = maxUInt(max, element)
    }
    return max
}

/**
 * Returns the largest of [a] and the values in [ks].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public fun maxULongVarargs(a: ULong, vararg ks: ULong): ULong {
    var max: ULong = a
    for (element in ks) {
        max = maxULong(max, element)
    }
    return max
}

@SinceKotlin("1.5")
/** Returns the smaller of three values. */
private inline fun minUByte3(a: UByte, b: UByte, c: UByte): UByte =
    minUByte(a, minUByte(b, c))

@SinceKotlin("1.5")
/** Returns the larger of three values. */
private inline fun maxUByte3(a: UByte, b: UByte, c: UByte): UByte =
    maxUByte(a, maxUByte(b, c))

@SinceKotlin("1.5")
/** Returns the larger of two values. */
public fun maxUByte(a: UByte, b: UByte): UByte =
    if (a.toInt() and 0xFF < b.toInt() and 0xFF) b else a

@SinceKotlin("1.5")
/** Returns the smaller of two values. */
public fun minUByte(a: UByte, b: UByte): UByte =
    if (a.toInt() and 0xFF > b.toInt() and 0xFF) b else a

@SinceKotlin("1.5")
/** Returns the smaller of three values. */
private inline fun minUShort3(a: UShort, b: UShort, c: UShort): UShort =
    minUShort(a, minUShort(b, c))

@SinceKotlin("1.5")
/** Returns the larger of three values. */
private inline fun maxUShort3(a: UShort, b: UShort, c: UShort): UShort =
    maxUShort(a, maxUShort(b, c))

@SinceKotlin("1.5")
/** Returns the larger of two values. */
public fun maxUShort(a: UShort, b: UShort): UShort =
    if (a.toInt() and 0xFFFF < b.toInt() and 0xFFFF) b else a

@SinceKotlin("1.5")
/** Returns the smaller of two values. */
public fun minUShort(a: UShort, b: UShort): UShort =
    if (a.toInt() and 0xFFFF > b.toInt() and 0xFFFF) b else a

@SinceKotlin("1.5")
/** Returns the smaller of three values. */
private inline fun minUInt3(a: UInt, b: UInt, c: UInt): UInt =
    minUInt(a, minUInt(b, c))

@SinceKotlin("1.5")
/** Returns the larger of three values. */
private inline fun maxUInt3(a: UInt, b: UInt, c: UInt): UInt =
    maxUInt(a, maxUInt(b, c))

@SinceKotlin("1.5")
/** Returns the larger of two values. */
public fun maxUInt(a: UInt, b: UInt): UInt =
    if (a.compareTo(b) < 0) b else a

@SinceKotlin("1.5")
/** Returns the smaller of two values. */
public fun minUInt(a: UInt, b: UInt): UInt =
    if (a.compareTo(b) > 0) b else a

@SinceKotlin("1.5")
/** Returns the smaller of three values. */
private inline fun minULong3(a: ULong, b: ULong, c: ULong): ULong =
    minULong(a, minULong(b, c))

@SinceKotlin("1.5")
/** Returns the larger of three values. */
private inline fun maxULong3(a: ULong, b: ULong, c: ULong): ULong =
    maxULong(a, maxULong(b, c))

@SinceKotlin("1.5")
/** Returns the larger of two values. */
public fun maxULong(a: ULong, b: ULong): ULong =
    if (a.compareTo(b) < 0) b else a

@SinceKotlin("1.5")
/** Returns the smaller of two values. */
public fun minULong(a: ULong, b: ULong): ULong =
    if (a.compareTo(b) > 0) b else a

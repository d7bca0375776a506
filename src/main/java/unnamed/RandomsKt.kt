/*
 * Converts between Kotlin and Java random generators by unwrapping an existing wrapper before
 * making a new one. It also builds a double from two chunks of random bits by dividing by
 * 9.007199254740992E15.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.random.KotlinRandom
import kotlin.random.PlatformRandom
import kotlin.random.Random

@SinceKotlin("1.3")
public fun Random.asJavaRandom(): java.util.Random = (this as? WrappedRandom)?.impl ?: KotlinRandom(this)

/**
 * Combines two chunks of random bits into a double scaled by 2^-53.
 */
fun combineBitsToDouble(nextBits1: Int, nextBits2: Int): Double =
    ((nextBits1.toLong() shl 27) + nextBits2) / 9.007199254740992E15

private fun defaultRandom(): Random = VersionUtils.kotlinRandom()

@SinceKotlin("1.3")
public fun java.util.Random.asKotlinRandom(): Random = (this as? KotlinRandom)?.impl ?: PlatformRandom(this)

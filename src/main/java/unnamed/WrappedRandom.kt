/*
 * Adapts a subclass-provided java.util.Random to Kotlin's Random by forwarding the overridden
 * calls to it.
 */
package unnamed

import kotlin.random.Random

/**
 * 以 java.util.Random 实现的 Random
 */
abstract class WrappedRandom : Random() {
    abstract val impl: java.util.Random

    /**
     * Consumes one int from impl per call whatever bitCount is, then hands it to
     * RandomUtils.upperBits.
     */
    override fun nextBits(bitCount: Int) = RandomUtils.upperBits(impl.nextInt(),bitCount)

    override fun nextBoolean() = impl.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        // Fills the array in place and returns that same array.
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble() = impl.nextDouble()

    override fun nextFloat() = impl.nextFloat()

    override fun nextInt() = impl.nextInt()

    override fun nextInt(until: Int) = impl.nextInt(until)

    override fun nextLong() = impl.nextLong()
}

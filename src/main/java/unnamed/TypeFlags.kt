/*
 * Immutable bundle of boolean flags plus up to three nested TypeFlags bounds, one of which
 * resolveVariance picks by variance. inBound and invariantBound default to defaultBound, so a
 * single bound covers every variance unless overridden. Companion presets are built from DEFAULT
 * and SECOND_FLAG_SET, and withSecondFlag returns a modified copy.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeFlags(
    private val flagFirst: Boolean = true,
    private val flagSecond: Boolean = true,
    private val flagThird: Boolean = false,
    private val flagFourth: Boolean = false,
    private val flagFifth: Boolean = false,
    private val defaultBound: TypeFlags? = null,
    private val flagSixth: Boolean = true,
    private val inBound: TypeFlags? = defaultBound,
    private val invariantBound: TypeFlags? = defaultBound,
    private val flagLast: Boolean = false
) {
    fun isLastFlag(): Boolean = flagLast
    fun isSixthFlag(): Boolean = flagSixth
    fun isSecondFlag(): Boolean = flagSecond
    fun isThirdFlag(): Boolean = flagThird
    fun isFirstFlag(): Boolean = flagFirst

    // Picks the bound flags for the variance; falls back to this when no bound is set
    fun resolveVariance(effectiveVariance: Variance, isBoundary: Boolean): TypeFlags =
        if (isBoundary && flagThird) {
            this
        } else {
            // Out-variance takes the else branch and gets defaultBound; e.g. LAST_FLAG_SET with
            // INVARIANT yields SECOND_FLAG_SET, while DEFAULT has no bounds and yields itself.
            val localBound = when (effectiveVariance) {
                Variance.IN_VARIANCE -> inBound
                Variance.INVARIANT -> invariantBound
                else -> defaultBound
            }
            localBound ?: this
        }

    /**
     * A copy that changes only flagSecond to true and flagLast to false.
     */
    fun withSecondFlag(): TypeFlags = TypeFlags(
        flagFirst,
        true,
        flagThird,
        flagFourth,
        flagFifth,
        defaultBound,
        flagSixth,
        inBound,
        invariantBound,
        false
    )

    companion object {
        // Presets are initialized in declaration order, so DEFAULT and SECOND_FLAG_SET must come
        // before the presets that reference them.
        @JvmField
        val DEFAULT = TypeFlags()
        // Same values as DEFAULT but a separate instance; with no equals override, == between the
        // two is false.
        @JvmField
        val SECOND_FLAG = TypeFlags(true, true, false, false, false, null, true, null, null, false)
        // Differs from SECOND_FLAG only in flagLast.
        @JvmField
        val SECOND_FLAG_SET = TypeFlags(true, true, false, false, false, null, true, null, null, true)
        @JvmField
        val WITH_DEFAULT_BOUND = TypeFlags(
            false,
            false,
            false,
            false,
            false,
            DEFAULT,
            true,
            DEFAULT,
            DEFAULT,
            false
        )
        @JvmField
        val SECOND_FLAG_DEFAULT = TypeFlags(
            false,
            true,
            false,
            false,
            false,
            DEFAULT,
            true,
            DEFAULT,
            DEFAULT,
            false
        )
        @JvmField
        val FOURTH_FLAG = TypeFlags(
            true,
            true,
            false,
            true,
            false,
            DEFAULT,
            true,
            DEFAULT,
            DEFAULT,
            false
        )
        @JvmField
        val THIRD_FLAG = TypeFlags(
            false,
            false,
            true,
            false,
            false,
            DEFAULT,
            true,
            DEFAULT,
            DEFAULT,
            false
        )
        // Differs from FOURTH_FLAG only in flagSixth being false.
        @JvmField
        val FOURTH_FLAG_ALT = TypeFlags(
            true,
            true,
            false,
            true,
            false,
            DEFAULT,
            false,
            DEFAULT,
            DEFAULT,
            false
        )
        // flagThird is off and all three bounds are SECOND_FLAG_SET, so resolveVariance returns
        // SECOND_FLAG_SET for every variance and boundary setting.
        @JvmField
        val LAST_FLAG_SET = TypeFlags(
            false,
            false,
            false,
            false,
            false,
            SECOND_FLAG_SET,
            true,
            SECOND_FLAG_SET,
            SECOND_FLAG_SET,
            true
        )
    }
}

package unnamed

/**
 * Orders visibilities by how far they reach: private < internal, protected < public. Internal and protected
 * don't compare, nor do unknown names: then the answer is null.
 */
object VisibilityOrder {
    private val ranks = mapOf("private" to 0, "private_to_this" to 0, "internal" to 1, "protected" to 1, "public" to 2)

    fun compareVisibility(first: Visibility, second: Visibility): Int? {
        if (first == second) return 0
        val a = ranks[first.name] ?: return null
        val b = ranks[second.name] ?: return null
        if (a == b && first.name != second.name) return null
        return a - b
    }
}

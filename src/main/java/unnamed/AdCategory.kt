/*
 * Holds one ad category name, empty by default.
 */
package unnamed

data class AdCategory(
    val category: String = "",
)

/*
 * Named visibility kind whose string form is its name and whose ordering is delegated to
 * VisibilityOrder.
 */
package unnamed

abstract class Visibility(
    open val name: String,
    val exported: Boolean
) {

    final override fun toString() = name

    open fun compareVisibility(visibility: Visibility): Int? = VisibilityOrder.compareVisibility(this, visibility)

    open fun normalize() = this
}

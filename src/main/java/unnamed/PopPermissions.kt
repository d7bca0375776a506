/*
 * Two mutable permission flags, both false until a caller sets them.
 */
package unnamed

data class PopPermissions(
    var backgroundPopPermission: Boolean = false,
    var lockShowPermission: Boolean = false
)

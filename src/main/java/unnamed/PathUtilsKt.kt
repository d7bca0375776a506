/*
 * Joins a class path's segments with "/" into one path string.
 */
package unnamed

fun ClassPath.toPath() = this.segments.joinToString("/")

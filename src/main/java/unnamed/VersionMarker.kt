/*
 * Declares an empty marker interface annotated as available since Kotlin 1.1.
 */
package unnamed

@SinceKotlin("1.1")
public interface VersionMarker {
}

/*
 * Subclasses UnsignedMinMaxKt with a private constructor and no own members.
 */
package unnamed

public class SetsHolder private constructor() : UnsignedMinMaxKt() {
}

/*
 * Chains stack frames to their callers, each with an optional trace element.
 */
package unnamed

@SinceKotlin("1.3")
interface CallerStackFrame {
    val callerFrame: CallerStackFrame?
    val stackTraceElement: StackTraceElement?
}

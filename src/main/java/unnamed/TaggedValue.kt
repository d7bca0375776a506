/*
 * Mutable data holder pairing an optional ExecInfo with a label and a count.
 */
package unnamed

data class TaggedValue(
    var target: ExecInfo? = null,
    var label: String = "",
    var count: Int = 0,
)

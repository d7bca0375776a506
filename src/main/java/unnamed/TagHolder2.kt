/*
 * Mutable holder for a single string tag, empty by default.
 */
package unnamed

data class TagHolder2(var tag:String = "")

/*
 * Data holder; toString prints a StringDecoder prefix, the tag, then ')'.
 */
package unnamed

data class TagHolder(var tag: String = "") {

    override fun toString(): String {
        return StringDecoder.decrypt("") + tag + ")"
    }
}

/*
 * Holds a named entry with its ClickSource and ItemSource; title, subtitle and description are
 * mutable and start blank.
 */
package unnamed

class ResourceEntry(val name: String, val config: ClickSource, val source: ItemSource) {

    var title: String = ""
    var subtitle: String = ""
    var description: String = ""
}

/*
 * Mutable data holder for one URL string, with data-class equality and copy.
 */
package unnamed

data class UrlHolder(
    var url: String,
)

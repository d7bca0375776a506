package unnamed

import java.net.URI

/** Parses a URL string and writes it back in ASCII form (non-ASCII characters percent-encoded). */
object StringConverter {
    fun parse(url: String): URI = URI(url)

    fun format(uri: URI): String = uri.toASCIIString()
}

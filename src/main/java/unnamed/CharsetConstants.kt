package unnamed

import java.nio.charset.Charset

/** The character set of the server's responses. */
object CharsetConstants {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8
}

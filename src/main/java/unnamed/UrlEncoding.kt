package unnamed

import java.net.URLDecoder
import java.net.URLEncoder

/** URL (form) encoding of a string in UTF-8. */
fun String.encode(): String = URLEncoder.encode(this, "UTF-8")

fun String.decode(): String = URLDecoder.decode(this, "UTF-8")

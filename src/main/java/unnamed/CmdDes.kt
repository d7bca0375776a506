package unnamed

/** The decorate code's way of reading its hidden strings; like [Strings], it decodes nothing. */
fun String.cmdDES(): String = Strings.decrypt(this)

/*
 * Encode and decode failures return default, or the input if default is null; roundTrip parses
 * then reformats via StringConverter.
 */
package unnamed

fun String.encodeOrDefault(default: String? = null): String = try { encode() } catch (e: Exception) { default ?: this }
fun String.decodeOrDefault(default: String? = null): String = try { decode() } catch (e: Exception) { default ?: this }

fun String.roundTrip(): String = StringConverter.format(StringConverter.parse(this))

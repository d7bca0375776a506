package unnamed

import android.util.Base64

/** How the text lock keeps its pattern in the preferences: Base64 of the pattern's text, read back the same way. */
object PatternCipher {
    @JvmStatic
    fun encrypt(pattern: String): String =
        Base64.encodeToString(pattern.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun decrypt(stored: String): String? =
        try {
            String(Base64.decode(stored, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
}

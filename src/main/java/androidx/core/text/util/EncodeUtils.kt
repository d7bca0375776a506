package androidx.core.text.util

import android.util.Base64
import javax.crypto.Cipher

/** Reads an encrypted response body: the reverse of [AESUtils.encrypt]. */
object EncodeUtils {
    @JvmStatic
    fun aDe3(text: String): String =
        String(AESUtils.cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)))
}

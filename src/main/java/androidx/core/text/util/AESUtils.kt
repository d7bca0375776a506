package androidx.core.text.util

import android.util.Base64
import com.blankj.utilcode.util.EncryptUtils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The app's request cipher (AES/ECB/PKCS5 with the key below, as Base64 text) and request signature. */
object AESUtils {
    private val KEY = SecretKeySpec("wallpaper.aes.16".toByteArray(), "AES")

    internal fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, KEY) }

    @JvmStatic
    fun encrypt(text: String?): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal((text ?: "").toByteArray()), Base64.NO_WRAP)

    /** Lower-case MD5 of the timestamp followed by the secret. */
    @JvmStatic
    fun generateSign(timestamp: Long, secret: String): String =
        EncryptUtils.encryptMD5ToString("$timestamp$secret").lowercase()
}

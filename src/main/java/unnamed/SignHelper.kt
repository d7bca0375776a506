/*
 * Helpers for request parameters: AES encryption, a lowercase MD5 sign, and a fresh random key of
 * 32 hex characters, made from a UUID without its dashes.
 */
package unnamed

import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.EncryptUtils
import java.util.UUID

/**
 * 请求参数的加密、签名与随机串
 */
object SignHelper {

    fun encrypt(text: String): String = AESUtils.encrypt(text)

    /** 小写的 MD5 */
    fun sign(text: String): String = EncryptUtils.encryptMD5ToString(text).lowercase()

    fun randomKey(): String = UUID.randomUUID().toString().replace("-", "")

    fun getNonce(): String = randomKey()
}

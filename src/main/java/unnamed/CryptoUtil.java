package unnamed;

import androidx.core.text.util.AESUtils;
import androidx.core.text.util.EncodeUtils;

/** Encrypts the SDK's identifiers and payloads with the app's request cipher. */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String text) {
        return AESUtils.encrypt(text);
    }

    public static String decrypt(String text) {
        return EncodeUtils.aDe3(text);
    }
}

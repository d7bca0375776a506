package unnamed;

/**
 * What StringDecoder delegates to. The hidden strings are not in the sources, so it decodes nothing:
 * it hands back what it is given.
 */
final class ObfuscatedStringHelper {
    String encrypt(String content, String key) {
        return content;
    }

    String decrypt(String content, String key) {
        return content;
    }

    boolean matches(String content, String key) {
        return content != null && content.equals(decrypt(content, key));
    }
}

package unnamed;

/**
 * The facade through which the code reads its hidden strings. The strings themselves are not in the sources
 * (every call passes an empty literal), so nothing is decoded: each method hands back what it is given.
 */
public final class Strings {
    private Strings() {
    }

    public static String decrypt(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String decode(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String decrypt777(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String LPDecrypt(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String getString(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String secret(String content) {
        return StringDecoder.decrypt(content);
    }

    public static String encrypt(String content) {
        return StringDecoder.encrypt(content);
    }
}

package unnamed;

public final class StringDecoder {
    // region 属性
    private final static ObfuscatedStringHelper helper = new ObfuscatedStringHelper();
    // endregion

    // region 方法

    /**
     * 加密
     *
     * @param content 内容
     */
    public static String encrypt(String content) {
        return helper.encrypt(content, "-790477836");
    }

    /**
     * 是否匹配
     *
     * @param content 内容
     */
    public static boolean matches(String content) {
        return helper.matches(content, "-790477836");
    }

    /**
     * 解密
     *
     * @param content 内容
     */
    public static String decrypt(String content) {
        return helper.decrypt(content, "-790477836");
    }

    public static String decode(String content) {
        return decrypt(content);
    }
    // endregion
}

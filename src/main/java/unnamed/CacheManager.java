package unnamed;

/** The SDK's config cache: the key of the config it holds now, and a pause of its writes (while the privacy prompt shows). */
public class CacheManager {
    private static String cacheKey;
    private static long pausedUntil;

    public static void update(String key) {
        cacheKey = key;
    }

    public static void delay(long millis) {
        pausedUntil = System.currentTimeMillis() + millis;
    }
}

/*
 * Static helpers that produce a 32-character MD5 hex identifier from device and time inputs, and a
 * random nine-digit number.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {
    /**
     * 生成唯一标识
     *
     * @return 唯一标识
     */
    public static String generateUniqueId() {
        long beginMills = System.currentTimeMillis();
        // Stays empty when the Android ID lookup throws. The random UUID and the two clock
        // readings still make each packed input distinct.
        String androidId = "";
        try {
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            androidId = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
        } catch (Exception ignore) {
        }
        String packed = androidId + UUID.randomUUID() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos();
        String id = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(packed);
        // elapsed-time trace; the threshold lies far beyond any real duration
        long elapsed = System.currentTimeMillis() - beginMills;
        if (elapsed > 1747991837853L) {
            System.out.println(elapsed + "ms)");
        }
        return id;
    }

    public static int generateRandomCode() {
        long beginMills = System.currentTimeMillis();
        // Each call builds a fresh Random seeded from nanoTime, so no generator state is shared
        // between calls.
        Random random = new Random(System.nanoTime());
        // nextInt(899999999) yields 0 to 899999998, so the result ranges from 100000000 to
        // 999999998. It is always nine digits and stays below Integer.MAX_VALUE.
        int ret = (100000000 + random.nextInt(899999999));
        long elapsed = System.currentTimeMillis() - beginMills;
        if (elapsed > 1747991837853L) {
            System.out.println(elapsed + "ms)");
        }
        return ret;
    }
}

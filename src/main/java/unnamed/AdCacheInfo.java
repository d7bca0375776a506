/*
 * Takes a snapshot of an ad loader's price, id, name, type category, priority, cache timeout and
 * timestamp, so that a cached entry can be judged without keeping the loader. The loader
 * constructor takes the type from the first loader flag that matches. It takes the timeout either
 * from a cached show config or from the loader's default. The second constructor builds from a
 * source-info object with a type and priority given by the caller, and leaves timeout and
 * timestamp at zero. The type queries compare the stored type with the four constants, and
 * getLabel picks its string using the same checks.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class AdCacheInfo {

    /**
     * Type categories; TYPE_NONE is the fallback when the loader reports none of the three flags.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_NONE = 0;

    public final double price;
    public final String adId;
    public final String name;
    /**
     * Unlike price, id, name and priority, type is public and mutable, so it can change after
     * construction.
     */
    public int type;
    public final int priority;
    /**
     * Held in milliseconds, converted from minutes in the loader constructor; stays 0 when built
     * from AdSourceInfo, and so does timestamp.
     */
    public long timeoutMillis;

    public long timestamp;

    public AdCacheInfo(AdLoader loader) {
        this.price = loader.getPrice();
        this.adId = loader.getAdId();
        this.name = loader.getName();
        // Checked in order, so a loader that reports more than one flag gets the first match; for
        // example, flags one and two both true give TYPE_ONE.
        if (loader.isTypeOne()) {
            type = TYPE_ONE;
        } else if (loader.isTypeTwo()) {
            type = TYPE_TWO;
        } else if (loader.isTypeThree()) {
            type = TYPE_THREE;
        } else {
            type = TYPE_NONE;
        }
        this.priority = loader.getPriority();
        // 配置下发且需要刷新时，优先使用缓存的展示配置间隔
        int timeoutMinutes = loader.isFromConfig() && AdConfigProvider.getInstance().needsRefresh()
                ? PositionCacheManager.loadShowConfig() != null
                        ? PositionCacheManager.loadShowConfig().intervalMinutes
                        : loader.getDefaultMinutes()
                : loader.getDefaultMinutes();
        // The config interval is used only when all three hold: the loader came from config, the
        // provider needs a refresh, and a show config is present; in every other case the loader
        // default applies. For example, an interval of 30 minutes becomes 1,800,000 ms.
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(timeoutMinutes);
        this.timestamp = loader.getTimestamp();
    }

    /**
     * Maps rate to price, appId to adId and label to name; the type is taken as given, with no
     * check against the four constants.
     */
    public AdCacheInfo(AdSourceInfo sourceInfo, int type, int priority) {
        this.price = sourceInfo.getRate();
        this.adId = sourceInfo.getAppId();
        this.name = sourceInfo.getLabel();
        this.type = type;
        this.priority = priority;
    }

    public boolean isTypeOne() {
        long ts = System.currentTimeMillis();
        boolean b = type == TYPE_ONE;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return b;
    }

    /**
     * Tests the branches in the order one, two, three, none; the final else is reached only when
     * the public type field was set to a value outside the four constants.
     */
    public String getLabel() {
        long ts = System.currentTimeMillis();
        if (isTypeOne()) {
            String string = Strings.decrypt("");
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833613l) {
                System.out.println(duration + "");
            }
            return string;
        } else if (isTypeTwo()) {
            String string = Strings.decrypt("");
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833613l) {
                System.out.println(duration + "");
            }
            return string;
        } else if (isTypeThree()) {
            String string = Strings.decrypt("");
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833613l) {
                System.out.println(duration + "");
            }
            return string;
        } else if (isTypeNone()) {
            String string = Strings.decrypt("");
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833613l) {
                System.out.println(duration + "");
            }
            return string;
        } else {
            String string = Strings.decrypt("");
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833613l) {
                System.out.println(duration + "");
            }
            return string;
        }

    }


    public long getTimestamp() {
        long ts = System.currentTimeMillis();
        long ts1 = this.timestamp;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return ts1;
    }

    public boolean isTypeThree() {
        long ts = System.currentTimeMillis();
        boolean b = type == TYPE_THREE;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return b;
    }

    public boolean isTypeNone() {
        long ts = System.currentTimeMillis();
        boolean b = type == TYPE_NONE;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return b;
    }

    public long getTimeoutMillis() {
        long ts = System.currentTimeMillis();
        long ts1 = this.timeoutMillis;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return ts1;
    }

    public boolean isTypeTwo() {
        long ts = System.currentTimeMillis();
        boolean b = type == TYPE_TWO;
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833613l) {
            System.out.println(duration + "");
        }
        return b;
    }
}

package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

/** A statistics record for the SDK's statistics cache, stamped with the time it is built and open for upload. */
public class StatsPayload {
    public Stat build() {
        Stat stat = new Stat();
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        return stat;
    }
}

// Stand-in for the com.yao.guang SDK, which no registry serves: the SDK's statistics cache; it holds no events here, so flush, clear and submit have nothing to keep or send.
package com.yao.guang.statistics.cache;

import android.content.Context;

public class StatCacheManager {
    private static StatCacheManager instance;

    public static synchronized StatCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatCacheManager();
        }
        return instance;
    }

    public void flush() {
    }

    public void clearData() {
    }

    public void submit(com.yao.guang.statistics.cache.repository.Stat stat) {
    }
}

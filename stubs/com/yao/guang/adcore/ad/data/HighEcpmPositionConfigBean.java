// Stand-in for the com.yao.guang SDK, which no registry serves: the high-eCPM pool configuration bean; only the members this app calls.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    public List<HighEcpmPositionConfigItem> poolConfigs;
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** A pool position; it failed to load on the server when errorMsg is set. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public String errorMsg;
        public int stepCount;
        public int minDuration;
        public int maxDuration;
        public int minCacheCount;
        public Double bidLimitEcpm;

        public boolean isSuccess() {
            return errorMsg == null || errorMsg.isEmpty();
        }
    }
}

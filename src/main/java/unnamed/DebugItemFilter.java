package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Arrays;

/**
 * Debug builds: leaves out the ad platforms listed (comma separated) in the debug store, so one source can be tried alone.
 */
public class DebugItemFilter implements ItemFilter {

    @Override
    public boolean accept(PositionConfigBean.PositionConfigItem item) {
        String blocked = new KeyValueStore(AppContext.getAppContext(), "ad_debug").getString("blocked_platforms");
        return !TextUtils.isEmpty(blocked) && Arrays.asList(blocked.split(",")).contains(item.getAdPlatform());
    }
}

/*
 * Adds logging to the platform ad loader: after the inherited load step it records an event
 * carrying the ad id, and on failure it writes one formatted message naming the class, position
 * id, position and ad. It reads the fields adId, adPlatform, positionId, position and logTag
 * without declaring them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class AdTrackingTask extends PlatformAdLoader {

    public AdTrackingTask(Context context, AdRequest2 adItem,
                   PositionConfigBean.PositionConfigItem positionConfigBean,
                   AdCallback adCallback, AdContainer adContainer, String pskey) {
        super(context, adItem, positionConfigBean, adCallback, adContainer, pskey);
    }

    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();
        // The inherited load runs first, so the event below is logged only if that call returns
        // without throwing.
        super.onLoad();
        AdLogger.logEvent(Strings.decrypt(""), Strings.decrypt("") + adId);
        String str = Strings.decrypt("") + adId + Strings.decrypt("") + adPlatform + Strings.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void logFailure(String errorMsg) {
        long startTime = System.currentTimeMillis();
        String id = adId;
        // Fall back to the platform when no ad id is set
        if (TextUtils.isEmpty(id) || Strings.decrypt("").equals(id)) id = adPlatform;
        // Locale.CHINA keeps the formatted message the same whatever the device locale is; the
        // values are passed in this order: class name, position id, position, then the chosen id.
        String msg = String.format(Locale.CHINA, Strings.decrypt(""),
                AdTrackingTask.class.getSimpleName(), positionId, position, id);
        AdLogger.logMessage(logTag, msg);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1747991833842L) {
            System.out.println(elapsed + "");
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONObject;

/**
 * Reports the ad and statistics layers' events through {@link EventTracker3}.
 */
public class EventTracker2 {
    private static final String TAG = "EventTracker2";
    private static final EventTracker2 INSTANCE = new EventTracker2();

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    /** Whether the running apk carries a signing certificate at the given index. */
    public static boolean isAvailable(int index) {
        Signature[] signatures = AppUtils.getAppSignatures();
        return signatures != null && signatures.length > index;
    }

    public static void reportStep(int step) {
        Log.d(TAG, "step " + step);
    }

    public void trackEvent(Context context, String eventName, JSONObject data) {
        EventTracker3.track(eventName, data);
    }

    public void send(Context context, String eventName, JSONObject data) {
        EventTracker3.track(eventName, data);
    }
}

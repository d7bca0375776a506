package unnamed;

import android.content.Context;

/**
 * Reports the video ad on screen: its show, under the name the source gives, and its play to the end.
 */
public final class AdEventTracker {

    private static final AdEventTracker INSTANCE = new AdEventTracker();

    private volatile String current = "";

    private AdEventTracker() {
    }

    public static AdEventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void trackShow(String name) {
        current = name != null ? name : "";
        AdReporter.reportKeyValue("video_show", current);
    }

    public void trackComplete() {
        AdReporter.reportKeyValue("video_complete", current);
    }
}

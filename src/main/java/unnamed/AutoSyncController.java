package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The config's auto sync: once started (the server's autoSync switch), asks ConfigManager2 every five minutes for its
 * daily refresh (which runs once a day, spread over the first minutes after midnight).
 */
public class AutoSyncController {
    private static final AutoSyncController instance = new AutoSyncController();
    private static final long INTERVAL_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static AutoSyncController getInstance() {
        return instance;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConfigManager2.getInstance().scheduleDailyRefresh();
                handler.postDelayed(this, INTERVAL_MS);
            }
        });
    }
}

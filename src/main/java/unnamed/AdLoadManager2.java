package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告加载管理类
 */
public class AdLoadManager2 {

    @Deprecated
    public static final String EMPTY_TEXT = Strings.decrypt("");


    /**
     * Load state flags.
     */
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_256 = 1 << 8;

    public static long timeoutMillis = 5000;

    private static final SyncLock SYNC_LOCK = new SyncLock();

    private String loadSource;

    private boolean loaded;

    public String label;

    private AdLoader adLoader;

    private int loadState;

    private long expireMillis;

    private String loadMessage;

    private List<LoadObserver> listeners = new CopyOnWriteArrayList<>();

    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * 上下文对象
     */
    private Context context;

    private final Handler handler;

    private final String originalPositionId;

    private final String positionId;

    private LoadOptions options;

    private AdPositionParams params;

    private String logTag;

    private final AtomicBoolean inProgress;

    private final AdPositionManager reporter;

    public volatile boolean cancelled;

    public void loadAd() {
        long timer = System.currentTimeMillis();
        this.resetRetryCount();
        this.addLoadState(FLAG_256);
        this.addLoadState(FLAG_2);
        this.requestAd();
        long elapsed = System.currentTimeMillis() - timer;
        if (elapsed > 1747991833900L) System.out.println(elapsed + "");
    }

    public AdLoadManager2(Context context, @NonNull AdPositionParams params, LoadOptions options) {
        this(context, params, options, null);
    }

    public AdLoadManager2(Context context, @NonNull AdPositionParams params, LoadOptions options, LoadObserver observer) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (PositionMapper.getInstance().hasMapping(params.getAdPositionId())) {
            String id = this.originalPositionId = params.getAdPositionId();
            this.positionId = PositionMapper.getInstance().getMappedPositionId(id);
        } else {
            this.originalPositionId = null;
            this.positionId = params.getAdPositionId();
        }
        this.options = options;
        this.addListener(observer);
        this.params = params;
        this.logTag = Strings.decrypt("") + this.positionId;
        this.inProgress = new AtomicBoolean(false);
        this.reporter = new AdPositionManager(this.positionId);
        this.cancelled = false;
    }

    public static final class TimedCalls {

        private final AdLoadManager2 manager;

        public TimedCalls(AdLoadManager2 manager) {
            this.manager = manager;
        }

        public static boolean isReady() {
            long timer = System.currentTimeMillis();
            boolean result = getSyncLock().isReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public static void reportJson(JSONObject json) {
            long timer = System.currentTimeMillis();
            getSyncLock().report(json);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public static Map<String, String> getExtras() {
            long timer = System.currentTimeMillis();
            Map<String, String> result = getSyncLock().getExtras();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public void clearCache() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markAdReady();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public boolean hasPending() {
            long timer = System.currentTimeMillis();
            boolean result = isAdShown(manager);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
            return result;
        }

        public void updatePrice(double value, String taskId, String positionId) {
            long timer = System.currentTimeMillis();
            AdPositionState state = manager.getPositionState(positionId);
            AdPositionConfig cfg = state.getConfig();
            if (cfg != null) {
                cfg.setRatio(value);
                cfg.setRating(value);
                cfg.setMessage(taskId);
                cfg.setDescription2(taskId);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void finish() {
            long timer = System.currentTimeMillis();
            getReporter(manager).markPreload();
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }

        public void dispatch(RegionLookup.Region region) {
            long timer = System.currentTimeMillis();
            getReporter(manager).updateSessionKey(region);
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833897L) System.out.println(elapsed + "");
        }
    }

    public static class LoadTask implements AdLoadCallback {

        private final AdLoadManager2 manager;

        private final String adPosition;

        public LoadTask(AdLoadManager2 manager, String adPosition) {
            this.adPosition = adPosition;
            this.manager = manager;
        }

        /**
         * 表示广告加载失败
         */
        private void reportFailure() {
            long timer = System.currentTimeMillis();
            if (manager.isShown()) {
                AdLogger.error(getLogTag(manager), Strings.decrypt(""));
                manager.reloadAd(adPosition);
            }
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(Strings.decrypt("") + getReportType(manager)
                        + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void failWithMessage(String message) {
            long timer = System.currentTimeMillis();
            manager.appendLog(message);
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(message);
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void failForPosition(PositionConfigBean config) {
            long timer = System.currentTimeMillis();
            manager.appendLog(config.getAdPosName());
            if (getAdLoadedListener(manager) != null) {
                getAdLoadedListener(manager).onAdFailed(config.getAdPosName() + Strings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

        private void scheduleLoad() {
            long timer = System.currentTimeMillis();

            if (getChain(manager) == null) {
                AdLogger.warn(getLogTag(manager), Strings.decrypt("") + getReportType(manager) + Strings.decrypt("") + getPositionId(manager) + Strings.decrypt(""));
                TaskExecutor2.execute(this::reportFailure);
                long elapsed = System.currentTimeMillis() - timer;
                if (elapsed > 1747991833898L) System.out.println(elapsed + "");
                return;
            }

            updateReportTypeOf(manager, this.adPosition);
            AdLogger.debug(getLogTag(manager), Strings.decrypt("") + getPositionId(manager));

            setPendingFlag(manager, false);

            getChain(manager).release();

            int retryCount = manager.getRetryCount();
            getHandler(manager).removeCallbacksAndMessages(null);
            getHandler(manager).postDelayed(() -> {
                long timer2 = System.currentTimeMillis();
                runScheduledLoad(manager);
                long elapsed2 = System.currentTimeMillis() - timer2;
                if (elapsed2 > 1747991833898L) System.out.println(elapsed2 + "");
            }, getChain(manager).getTimeoutMillis() * retryCount);

            long elapsed = System.currentTimeMillis() - timer;
            if (elapsed > 1747991833898L) System.out.println(elapsed + "");
        }

    }
}

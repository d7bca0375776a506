package unnamed;

import android.content.Context;
import android.os.SystemClock;

public class AdLoadManager2 {
    private static final int FLAG_32 = 32;
    private static final int FLAG_1 = 1;
    private static final int FLAG_64 = 64;
    private static final int FLAG_16 = 16;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decrypt("");
    private int flags;
    private long loadStartMillis;
    private ListenerWrapper listenerWrapper;
    private Context context;
    private final String positionKey;

    public static class LoadTask implements AdLoadCallback {
        private final AdLoadManager2 manager;
        private final String adPosition;

        public LoadTask(AdLoadManager2 manager, String adPosition) {
            this.manager = manager;
            this.adPosition = adPosition;
        }

        @Override
        public void onError(int errorCode, String msg) {

            final long ts = System.currentTimeMillis();

            if (null == manager || manager.isLoading()) {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
                return;
            }

            if (AdLoadManager2.getLoadCallback(manager) != null) {
                AdLoadManager2.getLoadCallback(manager).onError(errorCode, msg);
            }

            long ps = manager.getPositionState(adPosition).getCount();

            if (errorCode == -2) {
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg + StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
                AdLogger.log(null, StringDecoder.decrypt(""));
            } else {
                AdLogger.log(null, AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + errorCode + " " + msg);
            }

            long _dt = (SystemClock.uptimeMillis() - ps);
            AdLogger.logTiming(null, StringDecoder.decrypt("") + AdLoadManager2.getPositionId(manager) + StringDecoder.decrypt("") + (_dt));


            AdPositionConfig model = new AdPositionConfig();
            {
                model.setIndex(manager.hashCode());
                model.setDisplayName(adPosition);
                model.setPositionId(AdLoadManager2.getPositionId(manager));
                model.setSizeBytes(ps);
                if (manager.isCacheMode()) {
                    model.setExpiry(AdLoadManager2.getExpireMillis(manager));
                } else {
                    model.setExpiry(SystemClock.uptimeMillis());
                }
                if (manager.isShown()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isCacheMode()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isBidding()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isPending()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isFlag512Set()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else if (manager.isReleased()) {
                    model.setPageTitle(StringDecoder.decrypt(""));
                } else {
                    model.setPageTitle(StringDecoder.decrypt(""));
                }
                model.setVersion(errorCode);
                model.setBody(msg);
                model.setFlags(manager.getFlagsBinary());
                if (AdLoadManager2.getAdContainer(manager) != null) {
                    model.setPayload(AdLoadManager2.getAdContainer(manager).getData());
                }
            }

            AdReporter.reportSession(model);

            EventTracker3.getInstance(AdLoadManager2.getContext(manager)).forwardResult(3, AdLoadManager2.getPositionId(manager), "", "", msg);

            TaskExecutor2.execute(() -> {
                manager.failWithMessage(msg);
            });

            {
                long foo = System.currentTimeMillis() - ts;
                if (foo > 1747991833898L) {
                    System.out.println(foo + "");
                }
            }
        }
    }
}

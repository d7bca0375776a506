/*
 * Periodically enqueues a report event and logs each run. start either registers a config-host
 * listener whose onReschedule calls reschedule with the supplied bounds, or schedules at once with
 * the defaults. scheduleReport uses a JobScheduler job (id 4) when the app's target SDK or the
 * device is below API 31, and a java.util.Timer otherwise. Each tick calls reportData, which
 * refreshes the user data and enqueues the event. Every method times its own body and prints the
 * elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportScheduler {

    /**
     * Used as the logger key in logMessage.
     */
    private static final String datePattern = Strings.decrypt("");
    private static Timer timer;
    private static JobScheduler jobScheduler;
    /**
     * Default minimum of 5 minutes (300000 ms), used when no positive value is supplied.
     */
    private static final int minIntervalMs = 300000;

    /**
     * Default maximum of 25 minutes (1500000 ms).
     */
    private static final int maxIntervalMs = 1500000;

    public static void start() {
        long start = System.currentTimeMillis();

        // With a config host present, nothing is scheduled here; the first schedule happens when
        // the host calls onReschedule.
        if (AppFacade.getConfig().getConfigHost() != null) {
            AppFacade.getConfig().getConfigHost()
                    .setIntervalListener(new ConfigHost.IntervalListener() {
                        @Override
                        public void onReschedule(long min, long max) {
                            long start1 = System.currentTimeMillis();

                            // Non-positive bounds are replaced by the defaults, so onReschedule(0,
                            // 600000) schedules with 300000 and 600000.
                            ReportScheduler.reschedule(
                                    min <= 0L ? minIntervalMs : min,
                                    max <= 0L ? maxIntervalMs : max
                            );
                            long st1 = System.currentTimeMillis() - start1;
                            if (st1 > 1747991833970L) {
                                System.out.println(st1 + "");
                            }
                        }
                    });
        } else {
            scheduleReport(minIntervalMs, maxIntervalMs);
        }
        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
    }

    /**
     * Only times its own empty body; it has no other effect.
     */
    private static void checkContext(Context ctx) {
        long start = System.currentTimeMillis();

        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
    }

    /**
     * Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String getTodayDate() {
        long start = System.currentTimeMillis();

        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Strings.decrypt(""));
        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
        return sdf.format(today);
    }

    private static void scheduleReport(long min, long max) {
        long start = System.currentTimeMillis();

        final String today = getTodayDate();
        logMessage(today + Strings.decrypt(""));

        Application context = AppFacade.getAppContext();
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Below API 31 (app or device) the job scheduler is used, otherwise a plain Timer
        if (targetSdkVersion < 31 || Build.VERSION.SDK_INT < 31) {
            // Cancelling job 4 before scheduling it again keeps a reschedule from leaving two
            // report jobs running. The scheduler is created only once and then reused.
            if (jobScheduler != null) {
                jobScheduler.cancel(4);
            } else {
                jobScheduler = SchedulerFactory.getInstance(AppFacade.getAppContext()).create(Strings.decrypt(""));
            }
            jobScheduler.schedule(4, min, max, true, new JobScheduler.TickListener() {
                @Override
                public void onTick(int count) {
                    long start1 = System.currentTimeMillis();

                    ReportScheduler.reportData();
                    long st1 = System.currentTimeMillis() - start1;
                    if (st1 > 1747991833970L) {
                        System.out.println(st1 + "");
                    }
                }
            });
            long st = System.currentTimeMillis() - start;
            if (st > 1747991833970L) {
                System.out.println(st + "");
            }
            return;
        }
        // The old timer is cancelled first, so a reschedule replaces its periodic task instead of
        // adding a second one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first run comes after min ms and later runs every max ms; with the defaults, that is
        // 5 minutes and then every 25 minutes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long start1 = System.currentTimeMillis();

                ReportScheduler.reportData();
                long st1 = System.currentTimeMillis() - start1;
                if (st1 > 1747991833970L) {
                    System.out.println(st1 + "");
                }
            }
        }, min, max);
        long st2 = System.currentTimeMillis() - start;
        if (st2 > 1747991833970L) {
            System.out.println(st2 + "");
        }
    }

    public static void reportData() {
        long start = System.currentTimeMillis();

        Application context = AppFacade.getAppContext();
        // Without an application context, only the log line below is written.
        if (context != null) {
            UserManager2.from(AppFacade.getConfig()).refresh();
            JSONObject params = new JSONObject();
            // The event is sent with an empty JSON object as its parameters.
            AdReporter.enqueueEvent(Strings.decrypt(""), params);
            checkContext(context);
        }
        String today = getTodayDate();
        logMessage(today + Strings.decrypt(""));

        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
    }

    /**
     * Public entry for the interval listener; it replaces whichever job or timer is active with
     * new bounds.
     */
    public static void reschedule(long min, long max) {
        long start = System.currentTimeMillis();

        scheduleReport(min, max);

        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
    }

    private static void logMessage(String message) {
        long start = System.currentTimeMillis();

        if (AppFacade.isDebugBuild()) {
            Log.i(Strings.decrypt(""), message);
        }
        // A null config counts as saving disabled, so the message then goes only to Logcat, and
        // only in debug builds.
        boolean saveLog = AppFacade.getConfig() != null
                ? AppFacade.getConfig().isSaveLogEnabled()
                : false;
        if (saveLog) {
            AdLogger.getLogger(datePattern).write(message);
        }
        long st = System.currentTimeMillis() - start;
        if (st > 1747991833970L) {
            System.out.println(st + "");
        }
    }
}

/*
 * Each instance starts its own HandlerThread, and every listener runs on that thread. Jobs are
 * kept in a map by id, guarded by the instance lock, which the running job also takes before it
 * re-posts itself.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

/** Runs numbered jobs on its own thread: a job first runs after the first delay, then, when it repeats, once every period. */
public class JobScheduler {

    public interface TickListener {
        void onTick(int count);
    }

    private final Handler handler;
    private final SparseArray<Runnable> jobs = new SparseArray<>();

    JobScheduler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void schedule(int jobId, long firstDelay, long period, boolean repeat, TickListener listener) {
        // Scheduling an id that is already in use replaces its earlier job.
        cancel(jobId);
        Runnable job = new Runnable() {
            private int count;

            @Override
            public void run() {
                // The count starts at 1 and rises with each run of this job only.
                listener.onTick(++count);
                synchronized (JobScheduler.this) {
                    // The identity check stops a job that was cancelled or replaced during its
                    // tick from posting itself again.
                    if (repeat && jobs.get(jobId) == this) {
                        handler.postDelayed(this, period);
                    }
                }
            }
        };
        jobs.put(jobId, job);
        handler.postDelayed(job, firstDelay);
    }

    /**
     * An unknown id does nothing.
     */
    public synchronized void cancel(int jobId) {
        Runnable job = jobs.get(jobId);
        if (job != null) {
            handler.removeCallbacks(job);
            jobs.remove(jobId);
        }
    }
}

/*
 * Runs tasks on the main looper through one shared Handler, or on a shared cached thread pool. The
 * many public methods are aliases for run-or-post, post, post-delayed and worker execution.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the ad layer's tasks: on the main thread (execute, post, runOnUiThread ...) or on a worker (runAsync).
 */
public class TaskExecutor2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * In a cached pool, idle threads are reused and a new thread starts when all are busy.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        // On the main thread the task runs at once, before this call returns; on any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        execute(task);
    }

    public static void 执行主线程(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        // Always queues, even from the main thread, so the task runs after the current message
        // finishes.
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void schedule(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runAsync(Runnable task) {
        WORKER.execute(task);
    }

    public static void submit(Runnable task) {
        WORKER.execute(task);
    }

    public static void runAsync(Runnable task, boolean flag) {
        WORKER.execute(task);
    }
}

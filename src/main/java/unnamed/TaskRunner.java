package unnamed;

/**
 * Runs a task on the main thread or, when onMain is false, on a worker (see {@link TaskExecutor2}).
 */
public class TaskRunner {

    public static void runOnMain(Runnable task) {
        TaskExecutor2.execute(task);
    }

    public static void runAsync(Runnable task) {
        TaskExecutor2.runAsync(task);
    }

    public static void execute(Runnable task, boolean onMain) {
        if (onMain) {
            TaskExecutor2.execute(task);
        } else {
            TaskExecutor2.runAsync(task);
        }
    }

    public static void post(Runnable task, boolean onMain) {
        execute(task, onMain);
    }
}

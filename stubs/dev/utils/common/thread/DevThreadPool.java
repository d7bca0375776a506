// Stand-in for DevUtils (dev.*, io.github.afkt:DevAppX), which no registry serves: only the members this app calls.
package dev.utils.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A fixed-size thread pool. */
public class DevThreadPool {

    public enum DevThreadPoolType {
        /** As many threads as the machine has processors. */
        CALC_CPU
    }

    private final ExecutorService executor;

    public DevThreadPool(int threadCount) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    public DevThreadPool(DevThreadPoolType type) {
        this(Runtime.getRuntime().availableProcessors());
    }
}

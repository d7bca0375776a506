/*
 * Routes image load tasks and holds the state they share. A single distributor executor checks the
 * disk cache for each task, then sends cache hits to the cached-image executor and misses to the
 * general task executor. The engine keeps a map from view id to URI, one lock per URI string, and
 * pause and network-disabled flags. pause and resume work with getPausedFlag and getPauseLock, so
 * that code waiting on the lock is woken when loading resumes. stop shuts down only the executors
 * that came from the configuration's non-custom settings, and clears both maps. A later submit
 * through the distributor, or through submitToCachedExecutor, re-creates any executor that has
 * been shut down.
 */
package unnamed;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

// 图片任务引擎：维护 URI、锁、线程池和暂停状态。
public class ImageTaskEngine {

    /**
     * Keyed by ImageAware.getId(), so two wrappers that report the same id share one URI entry and
     * overwrite each other.
     */
    private final Map<Integer, String> urisById = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keys are held weakly, so an entry and its lock can be dropped once no other strong reference
     * to that URI string remains.
     */
    private final Map<String, ReentrantLock> lockMap = new WeakHashMap<>();
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicBoolean networkDisabled = new AtomicBoolean(false);
    /**
     * Only setTaskExecutorCustom and isTaskExecutorCustom touch this flag, while the renew and
     * stop logic read configuration.customExecutor instead.
     */
    private final AtomicBoolean taskExecutorCustom = new AtomicBoolean(false);

    public final ImageLoaderConfig configuration;
    private final Object pauseLock = new Object();

    private Executor taskExecutor;
    private Executor cachedTaskExecutor;
    private Executor distributorExecutor;

    public ImageTaskEngine(ImageLoaderConfig configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.cachedTaskExecutor = configuration.taskExecutorForCachedImages;
        // The distributor is created here rather than taken from the configuration, and stop never
        // shuts it down.
        this.distributorExecutor = ExecutorFactory.createTaskDistributor();
    }

    public static Executor getCachedExecutor(ImageTaskEngine engine) {
        return engine.cachedTaskExecutor;
    }

    public static Executor getTaskExecutor(ImageTaskEngine e) {
        return e.taskExecutor;
    }

    public static void renewExecutors(ImageTaskEngine index) {
        index.renewShutdownExecutors();
    }

    // 非自定义的线程池被关闭后重新创建。
    private void renewShutdownExecutors() {
        // These casts require every non-custom executor to be an ExecutorService. A replacement is
        // built from the configuration's pool size, thread priority and processing type.
        if (!configuration.customExecutor && ((java.util.concurrent.ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createExecutor();
        }
        if (!configuration.customExecutorForCachedImages && ((java.util.concurrent.ExecutorService) cachedTaskExecutor).isShutdown()) {
            cachedTaskExecutor = createExecutor();
        }
    }

    private Executor createExecutor() {
        ImageLoaderConfig ro = configuration;

        return ExecutorFactory.createExecutor(ro.threadPoolSize, ro.threadPriority, ro.tasksProcessingType);
    }

    public boolean isNetworkDisabled() {
        return networkDisabled.get();
    }

    // 停止非自定义的线程池，并清理 URI 和锁表。
    public void stop() {
        // Executors the configuration marks as custom are left running, because their lifecycle
        // belongs to whoever supplied them.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        if (!configuration.customExecutorForCachedImages) {
            ((ExecutorService) cachedTaskExecutor).shutdownNow();
        }

        urisById.clear();
        lockMap.clear();
    }

    public void putUri(ImageAware imageAware, String uri) {
        urisById.put(imageAware.getId(), uri);
    }

    public void submitToDistributor(Runnable task) {
        distributorExecutor.execute(task);
    }

    public boolean isTaskExecutorCustom() {
        return taskExecutorCustom.get();
    }

    public void resume() {
        // The flag is cleared before notifyAll, so threads that wake and re-check the paused flag
        // see false.
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public String getUri(ImageAware imageAware) {
        return urisById.get(imageAware.getId());
    }

    public void removeUri(ImageAware imageAware) {
        urisById.remove(imageAware.getId());
    }

    public void pause() {
        // No notify is needed here, because waiters are only released by resume.
        paused.set(true);
    }

    public void setNetworkDisabled(boolean value) {
        networkDisabled.set(value);
    }

    // 在分发线程中判断磁盘缓存是否命中：
    // 命中则走缓存线程池，未命中则走任务线程池。
    public void submitLoadTask(LoadAndDisplayImageTask 每次) {
        this.distributorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk lookup runs on the distributor thread, so the thread that submits the
                // task never blocks on file I/O.
                File image = configuration.diskCache.get(每次.getLoadingUri());
                boolean imageExistsInDiskCache = image != null && image.exists();
                // Renewing before choosing lets a task submitted after stop() run on a fresh pool
                // instead of being rejected by a shut-down one.
                renewExecutors(ImageTaskEngine.this);

                if (imageExistsInDiskCache) {
                    getCachedExecutor(ImageTaskEngine.this).execute(每次);
                } else {
                    getTaskExecutor(ImageTaskEngine.this).execute(每次);
                }
            }
        });
    }

    public void setTaskExecutorCustom(boolean b){ this.taskExecutorCustom.set(b); }

    public ReentrantLock getUriLock(String uri) {
        // Returns the same lock for equal URI strings while the entry survives, so loads of one
        // URI can be serialised.
        ReentrantLock uriLock = lockMap.get(uri);
        if (uriLock == null) {
            uriLock = new ReentrantLock();
            lockMap.put(uri, uriLock);
        }
        return uriLock;
    }

    public Object getPauseLock() {
        return pauseLock;
    }

    public void submitToCachedExecutor(LoadRunnable loadRunnable) {
        // Renewing first keeps this path usable after stop(), just as the distributor path is.
        renewShutdownExecutors();
        this.cachedTaskExecutor.execute(loadRunnable);
    }

    public AtomicBoolean getPausedFlag() {
        return paused;
    }
}

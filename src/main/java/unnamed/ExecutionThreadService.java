package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.Service;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for services that do their work in a thread obtained from {@link #executor()}.
 *
 * <h3>Lifecycle methods</h3>
 *
 * Subclasses may override the {@link #startUp}, {@link #shutDown}, and {@link #onRunning} methods.
 *
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ExecutionThreadService implements Service {
    private static final Logger logger;

    static {
        logger = Logger.getLogger(ExecutionThreadService.class.getName());
    }

    private final Service delegate = new AbstractServiceImpl() {

        @Override
        public String toString() {
            return (ExecutionThreadService.this).toString();
        }

        /**
         * 启动运行状态
         */
        @Override
        public final void startRunning() {
            Executor executor = ThreadFactoryUtil.createExecutor(ExecutionThreadService.this.executor(), new ValueSupplier<String>() {
                @Override
                public String get() {
                    return ExecutionThreadService.this.serviceName();
                }
            });

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExecutionThreadService.this.startUp();
                        notifyStarted();
                        if (isRunning()) {
                            try {
                                ExecutionThreadService.this.run2();
                            } catch (Throwable runFailure) {
                                try {
                                    ExecutionThreadService.this.shutDown();
                                } catch (Exception shutDownFailure) {
                                    ExecutionThreadService.getLogger().log(Level.WARNING, "Error while attempting to shut down the service after failure.", shutDownFailure);
                                }

                                notifyFailed(runFailure);
                                return;
                            }
                        }
                        ExecutionThreadService.this.shutDown();
                        notifyStopped();
                    } catch (Throwable failure) {
                        notifyFailed(failure);
                    }
                }
            });
        }

        /**
         * 停止时调用 {@link ExecutionThreadService#onRunning}
         */
        @Override
        public void stopRunning() {
            ExecutionThreadService.this.onRunning();
        }
    };

    /**
     * Runs the service. This method is invoked after {@link #startUp}.
     */
    public abstract void run2() throws Exception;

    /**
     * Start the service. This method is invoked before {@link #run2}.
     */
    public void startUp() throws Exception {
    }

    /**
     * Stop the service. This method is invoked after {@link #run2} returns.
     *
     * <p>If {@link #shutDown} throws, the service will fail with that throwable as its {@linkplain
     * #failureCause cause}.
     */
    public void shutDown() throws Exception {
    }

    /**
     * The executor that the service is running on. The default implementation starts a new thread
     * named after the service for each task.
     */
    public Executor executor() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                ThreadFactoryUtil.createThread(serviceName(), command).start();
            }
        };

    }

    /**
     * 服务停止时调用的钩子，默认为空
     */
    @Beta
    public void onRunning() {
    }

    /**
     * Returns a string with the name of this service and its current {@link Service.State State}.
     * This is easier to use when debugging than a regular {@code toString()}.
     *
     * <p>The default format is {@code ServiceName [RUNNING]}; (note the spaces before and after the
     * state name).
     */
    @Override
    public String toString() {
        String name = this.serviceName();
        String state = String.valueOf(state());
        return new StringBuilder(String.valueOf(name).length() + 3 + state.length()).append(name).append(" [").append(state).append("]").toString();
    }

    @Override
    public final boolean isRunning() {
        return this.delegate.isRunning();
    }

    @Override
    public final State state() {
        return this.delegate.state();
    }

    /**
     * service 名称
     */
    public String serviceName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public final void addListener(Listener listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public final void 娯咠娯戓戓咠娯() {
        this.delegate.娯咠娯戓戓咠娯();
    }

    @Override
    public final void 娯娯洊娯洊戓洊(long timeout, TimeUnit unit) throws TimeoutException {
        this.delegate.娯娯洊娯洊戓洊(timeout, unit);
    }

    @Override
    public final void 娯戓戓戓洊咠戓娯() {
        this.delegate.娯戓戓戓洊咠戓娯();
    }

    @Override
    public final void 娯戓戓戓戓咠咠洊娯(long timeout, TimeUnit unit) throws TimeoutException {
        this.delegate.娯戓戓戓戓咠咠洊娯(timeout, unit);
    }

    @Override
    public final Throwable failureCause() {
        return this.delegate.failureCause();
    }

    @Override
    @CanIgnoreReturnValue
    public final Service 戓咠娯洊() {
        this.delegate.戓咠娯洊();
        return this;
    }

    @Override
    @CanIgnoreReturnValue
    public final Service 洊娯戓戓() {
        this.delegate.洊娯戓戓();
        return this;
    }

    public static Logger getLogger() {
        return logger;
    }
}

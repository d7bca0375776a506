/*
 * Builds an uncaught-exception handler that logs the failure and then ends the process with status
 * 1. createHandler binds the handler to the current Runtime, while the public constructor accepts
 * any Runtime so that exit calls can be observed. If logging throws, the handler falls back to
 * standard error, and it calls exit on every path it reaches.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class ShutdownOnExceptionHandlers {
    private ShutdownOnExceptionHandlers() {

    }

    /**
     * Each call returns a new handler bound to the JVM's own Runtime.
     */
    public static Thread.UncaughtExceptionHandler createHandler(){
        Runtime runtime = Runtime.getRuntime();
        return new ExitingUncaughtHandler(runtime);
    }

    @VisibleForTesting
    public static final class ExitingUncaughtHandler implements Thread.UncaughtExceptionHandler{

        private static final Logger logger = Logger.getLogger(ExitingUncaughtHandler.class.getName());

        /**
         * Receives every exit call, so tests can pass their own Runtime.
         */
        private final Runtime runtime;

        public ExitingUncaughtHandler(Runtime runtime) {
            this.runtime = runtime;
        }

        @Override
        public void uncaughtException(Thread target, Throwable thrown) {
            // A logging failure must not stop the shutdown, so any Throwable from the logger is
            // caught and the original and logging messages go to standard error instead.
            try {
                logger.log(
                        Level.SEVERE,
                        String.format(Locale.ROOT, "Caught an exception in %s.  Shutting down.", target),
                        thrown);
            } catch (Throwable re) {
                try {
                    System.err.println(thrown.getMessage());
                    System.err.println(re.getMessage());
                } catch (Throwable printFailure) {
                    // Exits before rethrowing, so a failure to print still ends the process with
                    // status 1.
                    runtime.exit(1);
                    throw printFailure;
                }
            }
            // Reached after either successful logging or a successful fallback print.
            runtime.exit(1);
        }
    }
}

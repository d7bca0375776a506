/*
 * Abstract source of a long time reading. systemTicker returns one shared instance whose read
 * delegates to Clock.nanoTime.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class Ticker {

    public abstract long read();

    /**
     * Returns the shared ticker that reads {@code Clock.nanoTime()}.
     */
    public static Ticker systemTicker() {
        return SYSTEM_TICKER;
    }

    /**
     * Declared after systemTicker, but static initialization finishes before any call, so the
     * method never returns null.
     */
    private static final Ticker SYSTEM_TICKER =
            new Ticker() {
                @Override
                public long read() {
                    return Clock.nanoTime();
                }
            };
}

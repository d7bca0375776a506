package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Builds the load queue of an {@link AdLoadController2}'s position and hands it over when ready.
 */
public interface TaskExecutor {
    void schedule(String tag, String messagePrefix);

    void execute(Consumer<List<AdItem>> onQueue);
}

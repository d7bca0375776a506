/*
 * Extends AdProvider with nullable getters for a slot configuration and its settings.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdConfigProvider2 extends AdProvider {
    @Nullable
    AdSlotConfig getSlotConfig();

    @Nullable
    Name getSettings();
}

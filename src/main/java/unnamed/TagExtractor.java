/*
 * Declares a single lookup that turns an ad slot configuration into tags, possibly null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TagExtractor {
    @Nullable
    List<Tag> extractTags(@NotNull AdSlotConfig adSlotConfig);
}

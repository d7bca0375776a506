/*
 * Tests one LocalMedia item and returns whether the filter accepts it.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface MediaFilter {
    boolean accept(LocalMedia media);
}

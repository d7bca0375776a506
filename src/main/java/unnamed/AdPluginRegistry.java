/*
 * Reads the plug-in list from the current config on each call, gives an empty list when there is
 * no config or no list, and looks plug-ins up by name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The plug-in platforms handed in with the ad layer's config.
 */
public final class AdPluginRegistry {

    public static List<AdPlugin> getAll() {
        AdManagerConfig config = AppFacade.getConfig();
        List<AdPlugin> plugins = config != null ? config.getPlugins() : null;
        return plugins != null ? plugins : Collections.emptyList();
    }

    public static AdPlugin find(String name) {
        for (AdPlugin plugin : getAll()) {
            // The match ignores case and the first match wins; plug-ins without a name are
            // skipped, and find(null) returns null.
            if (plugin.getName() != null && plugin.getName().equalsIgnoreCase(name)) {
                return plugin;
            }
        }
        return null;
    }
}

package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The permissions asked for since the last reset. */
public class PermissionTracker {
    private final Set<String> requested = new HashSet<>();

    public void reset() {
        requested.clear();
    }

    public void markRequested(String permission) {
        requested.add(permission);
    }
}

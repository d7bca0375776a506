package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per ad position id, the {@link AdLoadManager2} that holds its loaded ads, so that another load of that position waits.
 */
public class AdCacheRegistry {

    private static final AdCacheRegistry INSTANCE = new AdCacheRegistry();

    private final Map<String, WeakReference<AdLoadManager2>> managers = new ConcurrentHashMap<>();

    public static AdCacheRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AdLoadManager2 manager) {
        String adPosId = manager.getCachedAdUnitId();
        if (adPosId != null) {
            managers.put(adPosId, new WeakReference<>(manager));
        }
    }

    public boolean isRegistered(AdLoadManager2 manager) {
        WeakReference<AdLoadManager2> ref = manager.getCachedAdUnitId() == null ? null : managers.get(manager.getCachedAdUnitId());
        return ref != null && ref.get() == manager;
    }

    /** True when another manager holds ads of this position. */
    public boolean isCached(String adPosId, AdLoadManager2 manager) {
        WeakReference<AdLoadManager2> ref = managers.get(adPosId);
        AdLoadManager2 other = ref == null ? null : ref.get();
        return other != null && other != manager;
    }
}

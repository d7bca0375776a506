package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the video ad shows of this run: the session id they carry, how often each request key was shown and the
 * tags each show registered.
 */
public final class AdConfigManager2 {

    private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

    private final String sessionId = UUID.randomUUID().toString();
    private final Map<String, Integer> shows = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> keysByTag = new ConcurrentHashMap<>();

    private AdConfigManager2() {
    }

    public static AdConfigManager2 getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Records a show of the request key under the given tags. */
    public void registerTags(String key, List<String> tags) {
        shows.merge(key, 1, Integer::sum);
        if (tags != null) {
            for (String tag : tags) {
                keysByTag.computeIfAbsent(tag, t -> ConcurrentHashMap.newKeySet()).add(key);
            }
        }
    }

    /** Whether the request key was shown more than once. */
    public boolean isRepeatedShow(String key) {
        Integer count = shows.get(key);
        return count != null && count > 1;
    }

    /** Whether a show was registered for the key under the tag. */
    public boolean isSourceHit(String tag, String key) {
        Set<String> keys = keysByTag.get(tag);
        return keys != null && key != null && keys.contains(key);
    }
}

/*
 * Keeps a set of position and app-key pairs in memory, saved in an MMKV store as a JSON array of
 * strings. load merges the saved pairs into the set. remove drops one pair and then rewrites the
 * whole set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads already cached for a position and an app key (AdLoaderManager), kept in MMKV across starts.
 */
public class AdCache2 {
    private static final AdCache2 INSTANCE = new AdCache2();
    private static final String STORE = "ad_cache";
    private static final String KEY = "cached_ads";

    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public static AdCache2 getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the two parts with a bar, so position 12 and app key abc give "12|abc".
     */
    private static String key(String positionId, String appKey) {
        return positionId + "|" + appKey;
    }

    public boolean contains(String positionId, String appKey) {
        return keys.contains(key(positionId, appKey));
    }

    public void remove(String positionId, String appKey, String channel) {
        keys.remove(key(positionId, appKey));
        persist();
    }

    public void load() {
        String json = MmkvFactory.getMmkv(STORE).decodeString(KEY, null);
        // An absent or empty stored string gives no entries, and the set stays as it was.
        List<String> saved = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        if (saved != null) {
            // Adds to what the set already holds rather than replacing it.
            keys.addAll(saved);
        }
    }

    public void persist() {
        // Writes every current key, not only the changed one.
        MmkvFactory.getMmkv(STORE).encode(KEY, JSON.toJSONString(keys));
    }
}

/*
 * Loads ad strategy catalogs through a StrategyClient in three forms: a protobuf file response, a
 * protobuf strategy response and a JSON response. Entries listed directly in a reply are merged
 * with entries that the shared AdStrategyCache resolves asynchronously. Only loadStrategy moves
 * the load state from none to loaded or failed, and it releases the boolean callbacks queued
 * before the first reply. The constructor registers the store as the cache's fallback loader and
 * builds a FileDownloader over the same cache, which report, requestRaw and requestStrategy use.
 * One shared instance is reached through a nested holder class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexStore {

    /**
     * State moves out of STATE_NONE only in handleResponse or handleError; any success sets
     * STATE_LOADED, but STATE_FAILED is set only by an error that arrives while still in
     * STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;
    public static final boolean ENABLE_LOG = false;

    private static final String LOG_TAG = StringDecoder.decrypt("");

    private final StrategyClient client;
    private final List<BooleanCallback2> callbacks;

    /**
     * Read by isLoaded and addCallback, written only by handleResponse and handleError.
     */
    private int state;
    private final AdStrategyCache cache;
    private final FileDownloader service;

    /**
     * The parsed items are saved to the cache and copied first, and the resolved groups are
     * appended afterwards, replacing the catalog's own groups; for example 2 items plus 3 resolved
     * groups give 5 groups with the items first.
     */
    private void handleFileResponse(ApiCallbacks.SuccessListener<Catalog> callback, AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        Catalog catalog = AutoStrategyFileParser.parseResponse(response);
        ArrayList<Catalog.Group2> flat = new ArrayList<>();
        List<Catalog.Group2> entries = catalog.getItems();

        flat.addAll(entries);
        for (Catalog.Group2 entry : entries) {
            cache.saveStrategy(entry);
        }

        // The catalog is completed only inside this callback, so the caller's listener, which may
        // be null, fires whenever the cache reports, possibly later.
        cache.resolveStrategies(catalog.getGroups(), results -> {
            flat.addAll(results);
            catalog.setGroups(flat);

            if (callback != null) {
                callback.onSuccess(catalog);
            }
        });
    }

    public IndexStore() {
        this.callbacks = new ArrayList<>();
        this.client = new StrategyClient(AppContext.getAppContext());
        this.state = STATE_NONE;
        this.cache = AdStrategyCache.getInstance();

        // The cache can call back into this store as its fallback loader, and the downloader
        // shares that same cache instance.
        this.cache.setFallbackLoader(this);
        this.service = new FileDownloader(this.cache);
    }

    public static IndexStore getInstance() {
        return SingletonHolder.getInstance();
    }

    public void report(String path, String name) {
        this.service.prefetch(path, name);
    }

    public void loadStrategyFromServer(ApiCallbacks.SuccessListener<Catalog> callback, ApiCallbacks.ErrorListener onError) {
        this.client.fetchFile(response -> handleFileResponse(callback, response), onError);
    }

    /**
     * The caller hears the error first; an earlier success keeps STATE_LOADED, and the queued
     * callbacks then all receive false.
     */
    private void handleError(BidCallback<Catalog> callback, VolleyError err) {
        callback.onFail(err.getMessage());
        if (this.state == STATE_NONE)
            this.state = STATE_FAILED;

        dispatchResults(false);
    }

    /**
     * The state is set before notifying, so a callback added from inside onSuccess is answered at
     * once with true.
     */
    private void handleResponse(BidCallback<Catalog> callback, AdAutoStrategyProto.AdAutoStrategyResponse response) {
        this.state = STATE_LOADED;
        callback.onSuccess(AutoStrategyParser.convertResponse(response));
        dispatchResults(true);
    }

    /**
     * Two arrays are read from the reply: the first is parsed directly into Group2 entries, and
     * the second is resolved by the cache and appended after them. The catalog holds this same
     * list from the start.
     */
    private void handleJsonResponse(ApiCallbacks.SuccessListener<Catalog> callback, JSONObject response) {
        Catalog catalog = new Catalog();
        ArrayList<Catalog.Group2> results = new ArrayList<>();
        catalog.setGroups(results);

        List<Catalog.Group2> plainStrategyResponses =
                JSON.parseArray(response.optJSONArray(StringDecoder.decrypt("")).toString(), Catalog.Group2.class);
        results.addAll(plainStrategyResponses);

        JSONArray responses = response.optJSONArray(StringDecoder.decrypt(""));
        this.cache.resolveStrategiesFromJson(responses, results2 -> {
            results.addAll(results2);
            if (callback != null) {
                callback.onSuccess(catalog);
            }
        });
    }

    public void removeCallback(BooleanCallback2 callback) {
        synchronized (this.callbacks) {
            this.callbacks.remove(callback);
        }
    }

    /**
     * Also true after a failed load; it only tells whether a reply has arrived.
     */
    public boolean isLoaded() {
        return state != STATE_NONE;
    }

    /**
     * Once a reply has arrived, the callback is answered synchronously on the caller's thread with
     * whether the state is STATE_LOADED; otherwise it waits in the queue.
     */
    public void addCallback(BooleanCallback2 callback) {
        int current = this.state;
        if (current != STATE_NONE) {
            callback.onResult(current == STATE_LOADED);
            return;
        }
        // Not loaded yet: keep the callback until the load finishes
        synchronized (this.callbacks) {
            AdLogger.log(null, StringDecoder.decrypt(""));
            this.callbacks.add(callback);
        }
    }

    /**
     * Each queued callback is scheduled on TaskExecutor2 instead of run inline under the lock, and
     * the list is cleared so that each one fires at most once per dispatch.
     */
    private void dispatchResults(boolean isSuccess) {
        synchronized (this.callbacks) {
            if (callbacks.size() > 0) {
                AdLogger.log(null, StringDecoder.decrypt(""));
            }

            for (BooleanCallback2 callback : callbacks) {
                TaskExecutor2.execute(() -> callback.onResult(isSuccess));
            }

            this.callbacks.clear();
        }
    }

    public void loadJsonStrategy(ApiCallbacks.SuccessListener<Catalog> callback, ApiCallbacks.ErrorListener onError) {
        this.client.postJson(response -> handleJsonResponse(callback, response), onError);
    }

    /**
     * This is the only loader that updates the state and releases queued callbacks.
     */
    public void loadStrategy(BidCallback<Catalog> callback) {
        this.client.fetchStrategy(response -> handleResponse(callback, response), err -> handleError(callback, err));
    }

    public void requestRaw(String strategyName, String strategyDetailUrl, BidCallback<String> callback) {
        this.service.fetch(strategyName, strategyDetailUrl, callback);
    }

    /**
     * The downloaded content is not used directly; on success the cache imports the strategy by
     * name and URL, and failures are ignored.
     */
    public void requestStrategy(String strategyName, String strategyDetailUrl) {
        this.service.fetch(strategyName, strategyDetailUrl, new BidCallback<String>() {

            @Override
            public void onFail(String err) {
            }

            @Override
            public void onSuccess(String data) {
                handleContent(data);
            }

            public void handleContent(String data) {
                AdStrategyCache mgr = IndexStore.getManager(IndexStore.this);
                mgr.importStrategy(strategyName, strategyDetailUrl);
            }
        });
    }

    public static AdStrategyCache getManager(IndexStore store) {
        return store.cache;
    }

    /**
     * The JVM creates INSTANCE when the holder class is first initialised, which is on the first
     * getInstance call.
     */
    public static final class SingletonHolder {
        private static final IndexStore INSTANCE = new IndexStore();

        private SingletonHolder() {
        }

        public static IndexStore getInstance() {
            return INSTANCE;
        }
    }
}

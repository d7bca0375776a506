/*
 * Downloads strategy files over HTTP into the files supplied by AdStrategyCache, through two entry
 * points. fetch returns a readable cached file at once if there is one, rejects a key that is
 * already downloading, and otherwise downloads the file and reports its path. prefetch replaces
 * the cached file in the background, skipping keys that are downloading or were requested in the
 * last five minutes. Both paths share pendingKeys, and every download wrapper removes its key on
 * success and on failure. download enqueues an OkHttp call and writes the response body to the
 * cache file, deleting the file if writing fails.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * <pre>
 *  描述：文件下载器
 * </pre>
 */
public class FileDownloader {

    private final AdStrategyCache cache;
    /**
     * A synchronized set, because keys are added on the caller's thread and removed from OkHttp
     * callback threads.
     */
    private final Set<String> pendingKeys;
    /**
     * A plain map that only prefetch reads and writes; entries are never removed, so each key
     * keeps its last request time.
     */
    private final Map<String, Long> lastRequestTimes = new HashMap<>();
    /**
     * 300,000 ms.
     */
    public static final int RETRY_INTERVAL_MILLIS = 5 * 60 * 1000; // 5分钟

    public FileDownloader(AdStrategyCache cache) {
        this.cache = cache;
        pendingKeys = Collections.synchronizedSet(new HashSet<>());
    }

    public void fetch(final String strategyKey, final String fileUrl, BidCallback<String> callback) {
        long ts = System.currentTimeMillis();
        final File readableFile = cache.getReadableStrategyFile(strategyKey);
        // On a cache hit the callback runs at once on the caller's thread, and no network request
        // is made.
        if (readableFile != null) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + strategyKey + Strings.decrypt(""));
            callback.onSuccess(readableFile.getAbsolutePath());
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833623L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A second fetch for a key in flight fails immediately instead of waiting for the running
        // download's result.
        if (pendingKeys.contains(strategyKey)) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + strategyKey + Strings.decrypt(""));
            callback.onFail(Strings.decrypt("") + strategyKey);
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833623L) {
                System.out.println(duration + "");
            }
            return;
        }
        // The key is added before the download starts, so calls arriving during the download hit
        // the pending check above.
        pendingKeys.add(strategyKey);
        download(strategyKey, fileUrl, new BidCallback<String>() {
            @Override
            public void onFail(String reason) {
                long start = System.currentTimeMillis();
                // The key is removed before the caller is notified, so the caller's callback can
                // start a new fetch for the same key.
                pendingKeys.remove(strategyKey);
                if (callback != null) {
                    callback.onFail(reason);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onSuccess(String data) {
                long start = System.currentTimeMillis();
                pendingKeys.remove(strategyKey);
                if (callback != null) {
                    callback.onSuccess(data);
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833623L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 主动预取最新策略，正在下载的key直接跳过，5分钟内不重复请求
     */
    public void prefetch(final String strategyKey, final String fileUrl) {
        long ts = System.currentTimeMillis();
        if (pendingKeys.contains(strategyKey)) {
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833623L) {
                System.out.println(duration + "");
            }
            return; // 正在下载
        }
        Long lastTime = lastRequestTimes.get(strategyKey);
        long last = lastTime != null ? lastTime : 0L;
        // For example, a request at time t and another at t+120000 gives 120000 < 300000, so the
        // second is skipped; a key never seen uses 0 and passes.
        if (System.currentTimeMillis() - last < RETRY_INTERVAL_MILLIS) {
            long duration = System.currentTimeMillis() - ts;
            if (duration > 1747991833623L) {
                System.out.println(duration + "");
            }
            return; // 距离上次请求未满5分钟，不重试
        }
        // The time is recorded before the download, so a failed prefetch also blocks retries for
        // five minutes.
        lastRequestTimes.put(strategyKey, System.currentTimeMillis());
        pendingKeys.add(strategyKey);
        // 删除本地已有文件
        File readableFile = cache.getReadableStrategyFile(strategyKey);
        // The old file is deleted before the new one arrives, so a fetch during this window finds
        // no readable file and then fails the pending check.
        if (readableFile != null) {
            cache.deleteFile(readableFile);
        }
        // The prefetch result is not reported anywhere; the wrapper only clears the pending key.
        download(strategyKey, fileUrl, new BidCallback<String>() {
            @Override
            public void onFail(String reason) {
                long start = System.currentTimeMillis();
                pendingKeys.remove(strategyKey);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onSuccess(String data) {
                long start = System.currentTimeMillis();
                pendingKeys.remove(strategyKey);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833623L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The callback is invoked from OkHttp's callback thread, not from the caller's thread.
     */
    private void download(final String strategyKey, String fileUrl, final BidCallback<String> callback) {
        long ts = System.currentTimeMillis();
        HttpUtil.getClient().newCall(new Request.Builder()
                .url(fileUrl)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long start = System.currentTimeMillis();
                if (callback != null) {
                    // On a network failure nothing is written, and the callback receives the
                    // exception message.
                    callback.onFail(e.getMessage());
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long start = System.currentTimeMillis();
                File file = cache.getStrategyFile(strategyKey);
                AdLogger.log(Strings.decrypt(""), Thread.currentThread().getName() + Strings.decrypt("") + file.getAbsolutePath());
                BufferedSink sink = null;
                boolean isSuccess = false;
                String msg = null;
                try {
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    // Closing inside the try flushes the data before success is recorded; the
                    // finally close covers the case where writeAll threw.
                    sink.close();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = e.getMessage();
                    // A partly written file is deleted, so later lookups do not find a truncated
                    // strategy.
                    cache.deleteFile(file);
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
                // Reported after the finally block, so the file is already closed when its path is
                // handed on.
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        callback.onFail(Strings.decrypt("") + msg);
                    }
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1747991833623L) {
                    System.out.println(duration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - ts;
        if (duration > 1747991833624L) {
            System.out.println(duration + "");
        }
    }
}

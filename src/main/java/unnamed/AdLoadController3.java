/*
 * Checks an existing ad loader's state and position config, asks the server for a replacement ad,
 * builds a new loader from the reply and registers it next to matching entries in several ad
 * caches. requestAd runs a fixed chain of checks, and the first failing check ends the call
 * through doReport (or reportStage, which wraps it). doReport appends the stage code and elapsed
 * time to a shared StringBuilder, sends an event and notifies the LoadCallback. When every check
 * passes, a JSON body from buildReportJson is posted. The response listener validates it, rewrites
 * the item config, creates and prepares a loader, scans five cache buckets through
 * collectCandidates and registers the loader through dispatchCandidates. The timeRecord builder
 * and the one-element comeTime array are shared by every step and listener, so each entry measures
 * only the time since the previous stage.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * 广告加载控制器。
 * 请求服务端配置后创建加载器，并将其登记到对应的缓存中。
 */
public class AdLoadController3
{
    /**
     * Stage codes passed to doReport and written into timeRecord. Several names share a number
     * (STAGE_OK and STAGE_SUCCESS are 1, STAGE_REQUEST_ERROR and STAGE_ERROR are 4), so a receiver
     * sees only the number and cannot tell which name was used; doReport treats 1 as completion.
     */
    public static final int STAGE_OK = 1;
    public static final int STAGE_MULTIPLE = 2;
    public static final int STAGE_BLOCKED = 3;
    public static final int STAGE_REQUEST_ERROR = 4;
    public static final int STAGE_ERROR = 4;
    public static final int STAGE_NO_MATCH = 5;
    public static final int STAGE_CREATE_FAILED = 9;
    public static final int STAGE_LOAD_FAILED = 6;
    public static final int STAGE_SUCCESS = 1;
    public static final int STAGE_EMPTY_RESPONSE = 7;
    public static final int STAGE_DUPLICATE = 2;
    public static final int STAGE_INVALID_RESPONSE = 3;
    public static final int STAGE_FILTERED = 8;
    /**
     * Codes 21 to 29 are used by the checks requestAd runs before any network request; the lower
     * codes come from the response and error listeners.
     */
    public static final int STAGE_NO_NETWORK = 21;
    public static final int STAGE_NO_CONFIG = 22;
    public static final int STAGE_NO_SOURCE = 23;
    public static final int STAGE_NO_ADAPTER = 24;
    public static final int STAGE_NO_AD_ID = 25;
    public static final int STAGE_NO_LOADER = 27;
    public static final int STAGE_BAD_TYPE = 28;
    public static final int STAGE_ASYNC_DONE = 29;
    /**
     * Debug-only override: in debug builds, when this is non-empty, requestAd writes it into the
     * loader's position config with setAddress before reading the access token.
     */
    public static String pendingTag;

    /**
     * Returns total device RAM in bytes from ActivityManager.MemoryInfo. Any Throwable, including
     * a failed cast or a null service, yields 0, and buildReportJson sends that 0 as the memory
     * value.
     */
    public static long getTotalMemory() {
        long original = System.currentTimeMillis();
        try {
            ActivityManager _am = ((ActivityManager) AppFacade.getAppContext().getSystemService(
                    Strings.decrypt("")));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            _am.getMemoryInfo(mi);
            return mi.totalMem;
        } catch (Throwable e) {
            return 0;
        } finally {
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833790L) {
                System.out.println(l + "");
            }
        }
    }

    /**
     * 请求广告。
     *
     * @param ctx            上下文
     * @param posName        广告位名称
     * @param loader         已有加载器（可为空）
     * @param itemConfig     广告项配置
     * @param loadCallback   回调
     */
    private static void requestAd(Context ctx, String posName, AdLoader loader, PositionConfigBean.PositionConfigItem itemConfig,
            LoadCallback loadCallback) {
        // Wall-clock time here feeds only the local timing check; the uptime value in start is the
        // base for every duration reported from this request, including those computed later
        // inside the network listeners.
        long original = System.currentTimeMillis();
        long start = SystemClock.uptimeMillis();
        // Each check that passes appends its stage code, a separator, its elapsed milliseconds and
        // another separator. doReport appends the failing or final stage the same way, so the
        // reported string lists every check reached in order.
        final StringBuilder timeRecord = new StringBuilder();
        String tag = Strings.decrypt("");
        if (AppFacade.isDebugBuild()) {
            AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt(""));
        }
        // Event payload for failures before the request is sent; it gets the position name here
        // and the access token once that is known. After the request is built, resultReq takes its
        // place.
        JSONObject localJOb = new JSONObject();
        try {
            localJOb.put(Strings.decrypt(""), posName);
        } catch (Exception ignored) {
        }

        // A one-element array so the lambda and anonymous listeners below can reset the step start
        // time; each check resets it first so its entry covers only that check.
        final long[] comeTime = {SystemClock.uptimeMillis()};
        // First gate: when the provider's fallback flag is false, the call ends with
        // STAGE_NO_NETWORK (21) before anything else is read.
        if (!AdConfigProvider.getInstance().isFallbackFromConfig()) {
            doReport(STAGE_NO_NETWORK, Strings.decrypt(""), tag, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            // On the passing path the appended number is still the check's own failure code (here
            // 21), so timeRecord names checks reached, not their outcome.
            timeRecord.append(STAGE_NO_NETWORK);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        // Both arguments are dereferenced by every later step, so a null loader or item config
        // must stop here, with STAGE_NO_CONFIG (22).
        if (loader == null || itemConfig == null) {
            doReport(STAGE_NO_CONFIG, Strings.decrypt(""), tag, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_NO_CONFIG);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        // A loader that is already ready or carries any of flags 2, 4, 8 or 16 is not replaced.
        // handleResponse repeats the same test, so a loader that reaches one of these states while
        // the request is in flight is stopped there with STAGE_FILTERED.
        if (loader.isReady()
                || loader.hasFlag(2)
                || loader.hasFlag(4)
                || loader.hasFlag(8)
                || loader.hasFlag(0b10000)) {
            doReport(STAGE_NO_SOURCE, Strings.decrypt(""), tag, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_NO_SOURCE);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        // From here on, reports and logs use this tag extended with the item's platform and ad id
        // instead of the bare tag.
        String name = tag + Strings.decrypt("") + itemConfig.getAdPlatform() + Strings.decrypt("")
                + itemConfig.getAdId() + Strings.decrypt("");
        AdPositionConfig current = loader.getPositionConfig();
        // Every later read of source keys, platform names and token comes from this config, so a
        // null one ends the call with STAGE_NO_ADAPTER (24).
        if (current == null) {
            doReport(STAGE_NO_ADAPTER, Strings.decrypt(""), name, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_NO_ADAPTER);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        // The override is applied to the shared config object before the token and request fields
        // are read, so it persists on the config after this call.
        if (AppFacade.isDebugBuild() && !TextUtils.isEmpty(pendingTag)) {
            current.setAddress(pendingTag);
        }
        final String configToken = current.getAccessToken();
        // An empty or null token ends the call with STAGE_NO_AD_ID (25). Unlike the other steps,
        // the passing entry is appended only after the token has been put into localJOb.
        if (TextUtils.isEmpty(configToken)) {
            doReport(STAGE_NO_AD_ID, Strings.decrypt(""), name, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        }

        try {
            localJOb.put(Strings.decrypt(""), configToken);
        } catch (Exception ignored) {
        }

        timeRecord.append(STAGE_NO_AD_ID);
        timeRecord.append(Strings.decrypt(""));
        timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
        timeRecord.append(Strings.decrypt(""));

        comeTime[0] = SystemClock.uptimeMillis();
        // A null adapter and a FallbackAdapter instance both count as no usable loader and end
        // with STAGE_NO_LOADER (27).
        AdRequest2 adp = AdManager3.requireInstance().getAdapter(Strings.decrypt(""));
        if (adp == null || adp instanceof FallbackAdapter) {
            doReport(STAGE_NO_LOADER, Strings.decrypt(""), name, loadCallback, true, localJOb, null, start, comeTime[0],
                    SystemClock.uptimeMillis() - start, 0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_NO_LOADER);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        int priorityValue = loader.getPriorityValue();
        // Only priority values 1, 3, 4, 5, 6 and 8 continue. For example, 2 or 7 ends with
        // STAGE_BAD_TYPE, with the value appended to the message; this report passes 0 as the
        // pre-check duration.
        if (priorityValue != 6 && priorityValue != 5
                && priorityValue != 4
                && priorityValue != 3
                && priorityValue != 1
                && priorityValue != 8) {
            doReport(STAGE_BAD_TYPE, Strings.decrypt("") + priorityValue, name, loadCallback,
                    true, localJOb, null, start, comeTime[0], 0,
                    0, timeRecord);
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_BAD_TYPE);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        comeTime[0] = SystemClock.uptimeMillis();
        String sourceKey = current.getSourceKey();
        // When the config's source key matches this constant, ignoring case, no network request is
        // made. The work moves to TaskExecutor2, requestAd returns at once, and the posted task
        // runs resolveExistingLoader and then reports STAGE_ASYNC_DONE with a message chosen by
        // its result.
        if (Strings.decrypt("").equalsIgnoreCase(sourceKey)) {
            TaskExecutor2.post(() -> {
                long taskStart = System.currentTimeMillis();
                boolean b = resolveExistingLoader(loader, name);
                doReport(STAGE_ASYNC_DONE, new StringBuilder(Strings.decrypt(""))
                                .append(Strings.decrypt(b ?
                                        "" : ""))
                                .toString(), name, loadCallback, true, localJOb, null, start, comeTime[0], 0,
                        0, timeRecord);
                long l = System.currentTimeMillis() - taskStart;
                if (l > 1747991833790L) {
                    System.out.println(l + "");
                }
            });
            long l = System.currentTimeMillis() - original;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return;
        } else {
            timeRecord.append(STAGE_ASYNC_DONE);
            timeRecord.append(Strings.decrypt(""));
            timeRecord.append(SystemClock.uptimeMillis() - comeTime[0]);
            timeRecord.append(Strings.decrypt(""));
        }

        // resultReq is both the request body and the payload of every later report. delta fixes
        // how long the pre-checks took and is passed unchanged to each stage reported from the
        // listeners.
        final JSONObject resultReq = buildReportJson(current);
        long delta = SystemClock.uptimeMillis() - start;
        if (AppFacade.isDebugBuild()) {
            AdLogger.d(Strings.decrypt(""), name + Strings.decrypt(""));
        }
        // Both listeners close over name, loadCallback, start, delta, comeTime and timeRecord, so
        // they keep adding to the same record begun above.
        NetworkRequests.postJson(AppFacade.getAppContext(), resultReq, new Listeners.ResponseListener() {
            @Override
            public void onSuccess(Object param) {
                long l = System.currentTimeMillis();
                // A null param arrives as a null rsp and is reported as STAGE_EMPTY_RESPONSE. Any
                // non-JSONObject value would fail this cast.
                handleResponse((JSONObject) param);
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991833788L) {
                    System.out.println(l1 + "");
                }
            }

            /**
             * 处理服务器返回结果。
             * 校验返回字段，创建加载器并将其登记到缓存。
             */
            public void handleResponse(JSONObject rsp) {
                // Runs a second chain of stages on the reply: empty, invalid fields, loader state,
                // loader creation, preparation, and then the cache scan and dispatch. Each failure
                // returns after a single reportStage.
                long original = System.currentTimeMillis();
                String tag = name;
                if (AppFacade.isDebugBuild()) {
                    AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt(""));
                }
                // Start of handler time; every report below passes the time elapsed since this
                // point as its last duration.
                final long callbackStart = SystemClock.uptimeMillis();

                comeTime[0] = SystemClock.uptimeMillis();
                // The token is logged through logDebug, and the report carries a null response.
                if (rsp == null) {
                    logDebug(configToken);
                    reportStage(STAGE_EMPTY_RESPONSE, Strings.decrypt(""), tag,
                            loadCallback, true, resultReq, null,
                            start, comeTime[0], delta, SystemClock.uptimeMillis() - callbackStart, timeRecord);
                    long l = System.currentTimeMillis() - original;
                    if (l > 1747991833788L) {
                        System.out.println(l + "");
                    }
                    return;
                } else {
                    timeRecord.append(STAGE_EMPTY_RESPONSE).append(Strings.decrypt(""))
                            .append(SystemClock.uptimeMillis() - comeTime[0]).append(Strings.decrypt(""));
                }

                comeTime[0] = SystemClock.uptimeMillis();
                // Missing fields fall back to "" or -1. adId, adName and adPositionType must be
                // non-empty and ecpm must be at least 0, so an ecpm of 0 passes while a missing
                // ecpm (-1) fails. otherId is not checked and may stay -1.
                String adId = rsp.optString(Strings.decrypt(""), "");
                double ecpm = rsp.optDouble(Strings.decrypt(""), -1);
                int otherId = rsp.optInt(Strings.decrypt(""), -1);
                String adName = rsp.optString(Strings.decrypt(""), "");
                String adPositionType = rsp.optString(Strings.decrypt(""), "");
                // The tag gains the returned ad id, so every report after this point identifies
                // which ad the server chose.
                tag += (Strings.decrypt("") + adId + Strings.decrypt(""));
                if (TextUtils.isEmpty(adId) || ecpm < 0 || TextUtils.isEmpty(adName)
                        || TextUtils.isEmpty(adPositionType)) {
                    logDebug(configToken);
                    reportStage(STAGE_INVALID_RESPONSE, Strings.decrypt(""),
                            tag, loadCallback, true, resultReq,
                            rsp, start, comeTime[0], delta,
                            SystemClock.uptimeMillis() - callbackStart, timeRecord);
                    long l = System.currentTimeMillis() - original;
                    if (l > 1747991833788L) {
                        System.out.println(l + "");
                    }
                    return;
                } else {
                    timeRecord.append(STAGE_INVALID_RESPONSE).append(Strings.decrypt(""))
                            .append(SystemClock.uptimeMillis() - comeTime[0]).append(Strings.decrypt(""));
                }

                comeTime[0] = SystemClock.uptimeMillis();
                // The same state test as before the request; it uses STAGE_FILTERED (8) so the two
                // points can be told apart.
                if (loader.isReady()
                        || loader.hasFlag(2)
                        || loader.hasFlag(4)
                        || loader.hasFlag(8)
                        || loader.hasFlag(0b10000)) {
                    reportStage(STAGE_FILTERED, Strings.decrypt(""), tag,
                            loadCallback, true, resultReq, rsp,
                            start, comeTime[0], delta, SystemClock.uptimeMillis() - callbackStart, timeRecord);
                    long l = System.currentTimeMillis() - original;
                    if (l > 1747991833788L) {
                        System.out.println(l + "");
                    }
                    return;
                } else {
                    timeRecord.append(STAGE_FILTERED).append(Strings.decrypt(""))
                            .append(SystemClock.uptimeMillis() - comeTime[0]).append(Strings.decrypt(""));
                }

                comeTime[0] = SystemClock.uptimeMillis();
                // These are read from the old loader's config before the item config is rewritten.
                // platName selects the loader implementation and is also the source key sought in
                // the cache scan; sourceName is the loader type matched there.
                String platName = current.getPlatformName();
                String sourceName = current.getSourceName();
                String srcCode = current.getSourceKeyValue();

                // The caller's item config is changed in place and keeps these values after the
                // call. The name and type-name prefixes are added again each time the same item
                // passes through here.
                itemConfig.setAdPlatform(Strings.decrypt(""));
                itemConfig.setAdId(adId);
                itemConfig.setAdName(Strings.decrypt("") + itemConfig.getAdName());
                itemConfig.setAdType(itemConfig.getAdPositionType());
                itemConfig.setAdTypeName(Strings.decrypt("") + itemConfig.getAdTypeName());
                itemConfig.setThirdEcpm(ecpm);

                // The strategy for the priority value validated earlier supplies the priority the
                // new loader is created with.
                int priority = AdConfigProvider.getInstance().getStrategy(priorityValue).value;

                long time = SystemClock.uptimeMillis() - start;
                // The old loader's error callback is passed on only when it is an AdErrorCallback;
                // any other kind becomes null for the new loader.
                AdErrorCallback errorCb = loader.getErrorCallback() instanceof AdErrorCallback
                        ? (AdErrorCallback) loader.getErrorCallback() : null;
                // time is the total elapsed since requestAd began. The new loader takes its event
                // callback, UI config and load manager from the old one.
                final AdLoader created = AdLoadHelper.createLoader(platName, ctx, itemConfig, errorCb,
                        loader.getEventCallback(), loader.getUiConfig(), time, srcCode, loader.getLoadManager(),
                        priority);
                if (created == null) {
                    reportStage(STAGE_CREATE_FAILED, Strings.decrypt(""), tag, loadCallback,
                            true, resultReq, rsp, start, comeTime[0],
                            delta, SystemClock.uptimeMillis() - callbackStart, timeRecord);
                    long l = System.currentTimeMillis() - original;
                    if (l > 1747991833788L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                if (AppFacade.isDebugBuild()) {
                    AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt(""));
                }
                timeRecord.append(STAGE_CREATE_FAILED).append(Strings.decrypt(""))
                        .append(SystemClock.uptimeMillis() - comeTime[0]).append(Strings.decrypt(""));

                comeTime[0] = SystemClock.uptimeMillis();
                // The new config stores the request's uptime start and the server's otherId, and
                // starts with setEnabled2(false).
                created.getPositionConfig().setSizeBytes(start);
                created.getPositionConfig().setCode(otherId);
                boolean dispatched = false;
                created.getPositionConfig().setEnabled2(false);
                // When the old loader can cache, the new loader's state is reset before the old
                // loader's timeout is copied onto it.
                if (loader.canCache()) {
                    created.resetState();
                }
                created.setTimeoutMillis(loader.getTimeoutValue());

                // datas wraps the request (now stamped with start) and the raw response. The same
                // object is handed to prepareWith and later to startLoad. A failed put is ignored,
                // leaving datas partly filled.
                final JSONObject datas = new JSONObject();

                try {
                    resultReq.put(Strings.decrypt(""), start);
                    datas.put(Strings.decrypt(""), resultReq);
                    datas.put(Strings.decrypt(""), rsp);
                } catch (Exception e) {
                }
                // A false result ends the handler with STAGE_LOAD_FAILED (6) before any cache is
                // touched, so nothing is registered.
                boolean prepared = created.prepareWith(datas);
                if (!prepared) {
                    reportStage(STAGE_LOAD_FAILED, Strings.decrypt(""), tag,
                            loadCallback, true, resultReq, rsp,
                            start, comeTime[0], delta, SystemClock.uptimeMillis() - callbackStart, timeRecord);
                    long l = System.currentTimeMillis() - original;
                    if (l > 1747991833788L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                if (AppFacade.isDebugBuild()) {
                    AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt(""));
                }
                timeRecord.append(STAGE_LOAD_FAILED).append(Strings.decrypt(""))
                        .append(SystemClock.uptimeMillis() - comeTime[0]).append(Strings.decrypt(""));

                comeTime[0] = SystemClock.uptimeMillis();
                // One candidate list serves all buckets. It is cleared only inside
                // dispatchCandidates, so candidates from a bucket that returned 4 before any
                // dispatch carry over and are marked together when a later bucket returns 2.
                List<LoaderCandidate> candidates = new ArrayList<>();
                List<Pair<String, Collection<? extends SortedSet<AdCacheEntry>>>> cacheBuckets = new ArrayList<>();
                // Buckets are scanned in this order: the load manager's strategy entries (only
                // when a load manager exists), then the four AdCacheManager groups.
                // collectCandidates uses each label to set a candidate's retry and fallback flags.
                if (loader.getLoadManager() != null) {
                    cacheBuckets.add(new Pair<>(Strings.decrypt(""),
                            loader.getLoadManager().getStrategy().getAllEntries()));
                }
                cacheBuckets.add(new Pair<>(Strings.decrypt(""),
                        AdCacheManager.getConfig().getAllEntries()));
                cacheBuckets.add(new Pair<>(Strings.decrypt(""),
                        AdCacheManager.getSessionFactory().getAllEntries()));
                cacheBuckets.add(new Pair<>(Strings.decrypt(""),
                        AdCacheManager.getMetrics().getAllEntries()));
                cacheBuckets.add(new Pair<>(Strings.decrypt(""),
                        AdCacheManager.getTracker().getAllEntries()));

                // State 3 ends the handler with STAGE_DUPLICATE even if an earlier bucket already
                // dispatched. State 4 marks candidates only after a dispatch; otherwise they stay
                // queued. State 1 only logs.
                for (Pair<String, Collection<? extends SortedSet<AdCacheEntry>>> bucket : cacheBuckets) {
                    final String kName = bucket.first;
                    int state = scanCandidates(bucket.second, platName, sourceName, candidates, kName, tag);
                    if (state == 3) {
                        reportStage(STAGE_DUPLICATE, Strings.decrypt(""), tag,
                                loadCallback, true, resultReq,
                                rsp, start, comeTime[0], delta,
                                SystemClock.uptimeMillis() - callbackStart, timeRecord);
                        long l = System.currentTimeMillis() - original;
                        if (l > 1747991833788L) {
                            System.out.println(l + "");
                        }
                        return;
                    } else if (state == 2) {
                        // True only on the first dispatch that registers a primary candidate;
                        // later buckets returning 2 pass dispatched as true, so they mark
                        // candidates selected without reporting success or starting a second load.
                        if (dispatchPending(candidates, created, dispatched, tag)) {
                            dispatched = true;
                            reportStage(STAGE_SUCCESS, Strings.decrypt(""), tag,
                                    loadCallback, true, resultReq,
                                    rsp, start, comeTime[0], delta,
                                    SystemClock.uptimeMillis() - callbackStart, timeRecord);
                            created.startLoad(datas);

                            // The new loader is handed to the scheduler with -2 only when the old
                            // loader's load manager reports ready and the new loader can cache.
                            if (loader != null && loader.getLoadManager() != null
                                    && loader.getLoadManager().isReady() && created.canCache()) {
                                AdLoadScheduler.processLoader(created, -2);
                            }
                        }
                    } else if (state == 4 && dispatched) {
                        dispatchPending(candidates, created, true, tag);
                    } else if (state == 1) {
                        if (AppFacade.isDebugBuild()) {
                            AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt("") + kName + Strings.decrypt(""));
                        }
                    }
                }

                // Reached when no bucket produced a dispatch; the loader was created and prepared
                // but is reported as STAGE_NO_MATCH and never started.
                if (!dispatched) {
                    reportStage(STAGE_NO_MATCH, Strings.decrypt(""), tag, loadCallback,
                            true, resultReq, rsp, start, comeTime[0], delta,
                            SystemClock.uptimeMillis() - callbackStart, timeRecord);
                }
                if (AppFacade.isDebugBuild()) {
                    AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt(""));
                }
                long l = System.currentTimeMillis() - original;
                if (l > 1747991833788L) {
                    System.out.println(l + "");
                }
            }

        }, new Listeners.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long l = System.currentTimeMillis();
                String errorDes = Strings.decrypt("");
                if (null != error) {
                    if (error instanceof YGServerError) {
                        errorDes += ((YGServerError) error).getMessage();
                    } else {
                        errorDes += error.getMessage();
                    }
                }
                reportStage(STAGE_REQUEST_ERROR, errorDes, name, loadCallback, true,
                        resultReq, null, start, SystemClock.uptimeMillis(),
                        delta, 0, timeRecord);
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1747991833788L) {
                    System.out.println(l1 + "");
                }
            }
        });
        long l = System.currentTimeMillis() - original;
        if (l > 1747991833789L) {
            System.out.println(l + "");
        }
    }

    public static void prepareAd(Context ctx, String posName, AdLoader loader, PositionConfigBean.PositionConfigItem itemConfig) {
        long l2 = System.currentTimeMillis();
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833789L) {
            System.out.println(l + "");
        }
    }

    /**
     * 扫描候选加载器。
     * 收集可复用与已就绪的加载器，并返回扫描阶段。
     */
    public static int scanCandidates(Collection bagCollectionCollection, String srcCode, String type, List candidates, String bucketName, String tag) {
        long l2 = System.currentTimeMillis();
        int stage = collectCandidates(bagCollectionCollection, srcCode, type, candidates, bucketName, tag);
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
        return stage;
    }

    /**
     * 标记候选加载器为选中，并将新加载器登记到缓存。
     */
    public static boolean dispatchPending(List candidates, AdLoader loader, boolean alreadyDispatched, String logTag) {
        long l2 = System.currentTimeMillis();
        boolean b = dispatchCandidates(candidates, loader, alreadyDispatched, logTag);
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
        return b;
    }

    public static void logDebug(String name) {
        long l2 = System.currentTimeMillis();
        logInternal(name);
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
    }

    private static void logInternal(String name) {
        long l2 = System.currentTimeMillis();
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
    }

    /**
     * 构造上报数据。
     * 将配置字段与设备信息打包为JSON，作为请求内容。
     */
    private static JSONObject buildReportJson(AdPositionConfig config) {
        long l2 = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        if (config != null) {
            try {
                json.put(Strings.decrypt(""), config.getPlatform());
                json.put(Strings.decrypt(""), config.getAdId());
                TypeInfo _i = AdManager3.getConfig(Strings.decrypt(""));
                if (_i != null) {
                    json.put(Strings.decrypt(""), _i.valueCount);
                }
                json.put(Strings.decrypt(""), AdReporter.getUuid());
                json.put(Strings.decrypt(""), config.getPlatformName());
                json.put(Strings.decrypt(""), config.getTimestamp());
                json.put(Strings.decrypt(""), config.getSourceKeyValue());
                json.put(Strings.decrypt(""), config.getFlag());
                json.put(Strings.decrypt(""), config.getSourceKey());
                json.put(Strings.decrypt(""), config.getSource());
                json.put(Strings.decrypt(""), config.getSourceName());
                json.put(Strings.decrypt(""), config.getAdFormat());
                json.put(Strings.decrypt(""), config.getAdSize());
                json.put(Strings.decrypt(""), config.getCallerTag());
                json.put(Strings.decrypt(""), config.getRegion());
                json.put(Strings.decrypt(""), config.getAccessToken());
                // Network type, algorithm strategy and total memory are read at send time, not
                // taken from the config.
                json.put(Strings.decrypt(""), NetworkUtil.getNetworkType(AppFacade.getAppContext()));
                json.put(Strings.decrypt(""), AlgStrategyManager.getInstance().getStrategy());
                json.put(Strings.decrypt(""), getTotalMemory());
            } catch (Exception e) {
            }
        }
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
        return json;
    }

    /**
     * Builds a one-line log description from the loader's priority, platform, ad id, name,
     * platform key and load time; a null loader yields "".
     */
    private static String describeLoader(AdLoader loader) {
        long l2 = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833790L) {
                System.out.println(l + "");
            }
            return "";
        }
        String desc = Strings.decrypt("") + loader.getPriorityValue()
                + Strings.decrypt("") + loader.getPlatformName()
                + Strings.decrypt("") + loader.getAdId()
                + Strings.decrypt("") + loader.getAdName()
                + Strings.decrypt("") + loader.getAdInfo().getPlatformKey()
                + Strings.decrypt("") + loader.getLoadTime()
                + Strings.decrypt("");
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
        return desc;
    }

    /**
     * 上报并回调阶段结果。
     */
    private static void doReport(int flag, String message, String posName, LoadCallback loadCallback,
            boolean mode, JSONObject resultReq, JSONObject rsp, long start, long comeTime,
            long delta, long dispatchStart, StringBuilder timeRecord) {
        long l2 = System.currentTimeMillis();

        if (AppFacade.isDebugBuild()) {
            AdLogger.d(Strings.decrypt(""), posName + message);
        }

        if (mode) {
            long responseDuration = Math.max(SystemClock.uptimeMillis() - start, 0);
            timeRecord.append(flag)
                    .append(Strings.decrypt(""))
                    .append(SystemClock.uptimeMillis() - comeTime)
                    .append(Strings.decrypt(""));
            EventReporter3.reportEvent(resultReq, rsp, flag, message, delta, dispatchStart, responseDuration, timeRecord.toString());
        }
        if (loadCallback != null) {
            if (flag == STAGE_OK) {
                loadCallback.onFinished(null, null);
            } else {
                loadCallback.onStage(flag, message);
            }
        }
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833789L) {
            System.out.println(l + "");
        }
    }

    /**
     * 若缓存中已有同源且已加载的加载器，则将当前加载器（或其缓存项）标记为选中。
     */
    private static boolean resolveExistingLoader(AdLoader loader, String tag) {
        long l2 = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833790L) {
                System.out.println(l + "");
            }
            return false;
        }
        List<Pair<String, Collection<? extends SortedSet<AdCacheEntry>>>> allSets = new ArrayList<>();
        if (loader.getLoadManager() != null) {
            allSets.add(new Pair<>(Strings.decrypt(""),
                    loader.getLoadManager().getStrategy().getAllEntries()));
        }
        allSets.add(new Pair<>(Strings.decrypt(""),
                AdCacheManager.getConfig().getAllEntries()));
        allSets.add(new Pair<>(Strings.decrypt(""),
                AdCacheManager.getSessionFactory().getAllEntries()));
        allSets.add(new Pair<>(Strings.decrypt(""),
                AdCacheManager.getMetrics().getAllEntries()));
        allSets.add(new Pair<>(Strings.decrypt(""),
                AdCacheManager.getTracker().getAllEntries()));

        AdCacheEntry selectedHolder = null;
        boolean found = false;
        final String address = loader.getSourceKey();
        gather:
        for (Pair<String, Collection<? extends SortedSet<AdCacheEntry>>> setPair : allSets) {
            if (setPair == null || setPair.second == null) {
                continue;
            }
            for (SortedSet<AdCacheEntry> set : setPair.second) {
                if (set == null) {
                    continue;
                }
                for (AdCacheEntry holder : set) {
                    if (holder == null) {
                        continue;
                    }
                    // The scan stops early only once both a loaded match and the loader's own
                    // entry have been seen. Otherwise it walks every entry, so a match without an
                    // own entry scans to the end.
                    if (found && selectedHolder != null) {
                        break gather;
                    }
                    AdLoader loader0 = holder.loader;
                    if (loader.equals(loader0)) {
                        selectedHolder = holder;
                        continue;
                    }
                    if (address.equals(loader0.getSourceKey()) && loader0.isLoaded()) {
                        found = true;
                    }
                }
            }
        }
        // 在目标源集合中标记选中状态
        if (found) {
            if (selectedHolder != null) {
                selectedHolder.loader.setSelected(true);
                selectedHolder.loader.addFlags(0b10000);
            } else {
                loader.setSelected(true);
                loader.addFlags(0b10000);
            }

            if (AppFacade.isDebugBuild()) {
                AdLogger.d(Strings.decrypt(""), tag + Strings.decrypt("") + String.valueOf(selectedHolder));
            }
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833790L) {
                System.out.println(l + "");
            }
            return true;
        }
        long l = System.currentTimeMillis() - l2;
        if (l > 1747991833790L) {
            System.out.println(l + "");
        }
        return false;
    }

    /**
     * 收集候选缓存并判定命中阶段。
     * 返回 1 表示未命中，2 表示命中同类型加载器，3 表示同类型加载器已就绪，4 表示仅命中同源未加载的加载器。
     */
    private static int collectCandidates(Collection<? extends SortedSet<AdCacheEntry>> bags,
            String address, String positionName, List<LoaderCandidate> candidates, String bucketLabel, String logTag) {
        long l2 = System.currentTimeMillis();
        // A null or empty bucket counts as no match (1), leaving the candidate list unchanged.
        if (bags == null || bags.isEmpty()) {
            long l2x = System.currentTimeMillis() - l2;
            if (l2x > 1747991833789L) {
                System.out.println(l2x + "");
            }
            return STAGE_OK;
        }
        int stageFlag = STAGE_OK;
        for (SortedSet<AdCacheEntry> bag : bags) {
            if (bag == null) {
                continue;
            }
            for (AdCacheEntry holder : bag) {
                if (holder == null) {
                    continue;
                }
                AdLoader loader = holder.loader;
                if (loader == null) {
                    continue;
                }
                final String loaderType = loader.getLoaderType();
                if (positionName.equals(loaderType)) {
                    if (loader.isReady()) {
                        if (AppFacade.isDebugBuild()) {
                            AdLogger.d(Strings.decrypt(""),
                                    logTag + Strings.decrypt("") + bucketLabel
                                            + Strings.decrypt("") + holder.toString());
                        }
                        long l = System.currentTimeMillis() - l2;
                        if (l > 1747991833789L) {
                            System.out.println(l + "");
                        }
                        return STAGE_BLOCKED;
                    }
                    if (AppFacade.isDebugBuild()) {
                        AdLogger.d(Strings.decrypt(""),
                                logTag + Strings.decrypt("") + bucketLabel
                                        + Strings.decrypt("") + holder.toString());
                    }
                    stageFlag = STAGE_MULTIPLE;
                    // retry and fallback come from substring tests on the bucket label. One entry
                    // can be added twice when it matches both the type test and the source test.
                    candidates.add(new LoaderCandidate(bag, holder,
                            true,
                            bucketLabel.contains(Strings.decrypt("")),
                            bucketLabel.contains(Strings.decrypt(""))));
                }
                final String adType = loader.getAdInfo() != null ? loader.getAdInfo().getPlatformKey()
                        : null;

                if (Strings.decrypt("").equals(adType)) {
                    final String sourceKey = loader.getSourceKey();
                    if (address.equals(sourceKey) && !loader.isLoaded()) {
                        if (AppFacade.isDebugBuild()) {
                            AdLogger.d(Strings.decrypt(""),
                                    logTag + Strings.decrypt("") + bucketLabel
                                            + Strings.decrypt("") + holder.toString());
                        }
                        if (stageFlag == STAGE_OK) {
                            stageFlag = STAGE_REQUEST_ERROR;
                        }
                        candidates.add(new LoaderCandidate(bag, holder,
                                false,
                                bucketLabel.contains(Strings.decrypt("")),
                                bucketLabel.contains(Strings.decrypt(""))));
                    }
                }
            }
        }

        long l2x = System.currentTimeMillis() - l2;
        if (l2x > 1747991833789L) {
            System.out.println(l2x + "");
        }
        return stageFlag;
    }

    /**
     * 标记候选加载器为选中，并按缓存归属登记新加载器。
     * 返回 true 表示本次调用已登记新加载器。
     */
    private static boolean dispatchCandidates(List<LoaderCandidate> candidates,
            AdLoader loader, boolean alreadyDispatched, String logTag) {
        long l2 = System.currentTimeMillis();
        boolean dispatched = false;
        if (candidates != null && !candidates.isEmpty()) {
            for (LoaderCandidate candidate : candidates) {
                if (candidate == null || LoaderCandidate.getEntries(candidate) == null) {
                    continue;
                }
                if (LoaderCandidate.getLoader(candidate) != null) {
                    LoaderCandidate.getLoader(candidate).loader.setSelected(true);
                    LoaderCandidate.getLoader(candidate).loader.addFlags(0b10000);
                    if (AppFacade.isDebugBuild()) {
                        AdLogger.d(Strings.decrypt(""),
                                logTag + Strings.decrypt("") + LoaderCandidate.getLoader(candidate).toString());
                    }
                }
                // A candidate that is not primary, or any candidate once alreadyDispatched is
                // true, is only marked selected here and causes no registration.
                if (!alreadyDispatched && LoaderCandidate.isPrimary(candidate)) {
                    boolean isPrimary = !LoaderCandidate.isRetry(candidate);
                    AdLoadManager2 loadManager = loader.getLoadManager();
                    if (loadManager == null) {
                        if (isPrimary) {
                            loader.init();
                        }
                        LoaderCandidate.getEntries(candidate).add(AdCacheEntry.create(loader));
                        if (AppFacade.isDebugBuild()) {
                            AdLogger.d(Strings.decrypt(""),
                                    logTag + Strings.decrypt("") + describeLoader(loader));
                        }
                    } else if (isPrimary) {
                        if (loadManager.isCacheMode()) {
                            AdCacheManager.getSessionFactory().putLoader(loadManager.getStateName(), loader);

                            if (AppFacade.isDebugBuild()) {
                                AdLogger.d(Strings.decrypt(""),
                                        logTag + Strings.decrypt("") + describeLoader(loader));
                            }
                        } else if (loadManager.isBidding()) {
                            AdCacheManager.getTracker().putLoader(loadManager.getSlotIndex(), loader);

                            if (AppFacade.isDebugBuild()) {
                                AdLogger.d(Strings.decrypt(""),
                                        logTag + Strings.decrypt("") + describeLoader(loader));
                            }
                        } else if (LoaderCandidate.isFallback(candidate)) {
                            AdCacheManager.getMetrics().putLoader(loadManager.getPosName(), loader);

                            if (AppFacade.isDebugBuild()) {
                                AdLogger.d(Strings.decrypt(""),
                                        logTag + Strings.decrypt("") + describeLoader(loader));
                            }
                        } else {
                            AdCacheManager.getConfig().putLoader(loadManager.getAdUnitId(), loader);

                            if (AppFacade.isDebugBuild()) {
                                AdLogger.d(Strings.decrypt(""),
                                        logTag + Strings.decrypt("") + describeLoader(loader));
                            }
                        }
                    } else {
                        loadManager.trackLoader(loadManager.getPosName(), loader);
                        if (AppFacade.isDebugBuild()) {
                            AdLogger.d(Strings.decrypt(""),
                                    logTag + Strings.decrypt("") + describeLoader(loader));
                        }
                    }
                    dispatched = true;
                }
            }
            // Clearing here is what keeps candidates from being marked twice when a later bucket
            // dispatches; a null or empty list is left as it is.
            candidates.clear();
        }
        long l2x = System.currentTimeMillis() - l2;
        if (l2x > 1747991833790L) {
            System.out.println(l2x + "");
        }
        return dispatched;
    }

    /**
     * 阶段上报与回调入口。
     */
    public static void reportStage(int stage, String message,
            String tag, LoadCallback called, boolean report, JSONObject request, JSONObject response,
            long start, long timestamp, long duration, long totalCost, StringBuilder record) {
        long l = System.currentTimeMillis();
        doReport(stage, message, tag, called, report, request, response, start,
                timestamp, duration, totalCost, record);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1747991833790L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * onFinished is called only for stage 1 and gets null for both loaders. Other stages go to
     * onStage, whose default does nothing but time itself, so an implementation that does not
     * override it gets no notice of failures.
     */
    public interface LoadCallback {

        void onFinished(AdLoader failedLoader, AdLoader loadedLoader);

        default void onStage(int stage, String msg) {
            long l = System.currentTimeMillis();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1747991833789L) {
                System.out.println(l1 + "");
            }
        }

    }

    /**
     * Pairs a matching cache entry with the sorted set it came from. The set receives the new
     * entry when the new loader has no load manager. The three flags steer dispatchCandidates:
     * primary allows registration, retry skips init and routes to trackLoader, fallback picks the
     * metrics cache. Access goes through static accessors that take the candidate, and they
     * dereference it directly, so callers check for null first.
     */
    public static class LoaderCandidate {
        /**
         * The set is kept rather than copied, so adding to it changes the live cache collection it
         * was read from.
         */
        private final SortedSet<AdCacheEntry> entries;
        private final AdCacheEntry loaderEntry;
        private boolean primary = false;
        private boolean retry = false;
        private boolean fallback = false;

        public LoaderCandidate(
                SortedSet<AdCacheEntry> set,
                AdCacheEntry loaderEntry,
                boolean primary,
                boolean retry,
                boolean fallback) {
            this.entries = set;
            this.loaderEntry = loaderEntry;
            this.primary = primary;
            this.retry = retry;
            this.fallback = fallback;
        }

        public static AdCacheEntry getLoader(LoaderCandidate launchCandidate) {
            long l2 = System.currentTimeMillis();
            AdCacheEntry loader = launchCandidate.loaderEntry;
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return loader;
        }

        public static boolean isPrimary(LoaderCandidate launchCandidate) {
            long l2 = System.currentTimeMillis();
            boolean z = launchCandidate.primary;
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return z;
        }

        public static boolean isRetry(LoaderCandidate launchCandidate) {
            long l2 = System.currentTimeMillis();
            boolean z = launchCandidate.retry;
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return z;
        }

        public static SortedSet getEntries(LoaderCandidate launchCandidate) {
            long l2 = System.currentTimeMillis();
            SortedSet<AdCacheEntry> entries = launchCandidate.entries;
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return entries;
        }

        public static boolean isFallback(LoaderCandidate launchCandidate) {
            long l2 = System.currentTimeMillis();
            boolean z = launchCandidate.fallback;
            long l = System.currentTimeMillis() - l2;
            if (l > 1747991833789L) {
                System.out.println(l + "");
            }
            return z;
        }
    }
}

/*
 * Coordinates loading of a tiered ad queue and settles on one ready ad. Each AdItem in queue
 * carries a tier number (index), a loader and a started flag. runLoad uses pickLoadRange and
 * findLoader to choose a tier range, and startRange marks the items in it started and arms a
 * per-loader timeout message on the main-looper handler. tryStartNext runs when a loader is
 * released or times out: it scans the queue tier by tier, sets isLoading on the first successful
 * item found before a tier with pending items ends the scan, then detaches every unfinished loader
 * from the controller. isProcessing lets one runLoad pass run at a time, and loadRequested records
 * requests that arrive meanwhile so that one more pass is posted afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import static unnamed.AdLogger.logDebug;
import static unnamed.AdLogger.logError;
import static unnamed.AdLogger.logInfo;
import static unnamed.AdLogger.logWarn;
import static unnamed.StringDecoder.decrypt;

/**
 * State here is shared between the main-looper handler and the pass that scheduleLoad hands to
 * TaskExecutor2. The flags that cross the two are AtomicBoolean, while queue and loadingKeys are
 * plain fields.
 */
public class AdLoadManager implements AdLoadHelper2 {
    /**
     * FLAG_ONE and FLAG_TWO travel in arg1 of the enqueue message: FLAG_TWO marks an exposure
     * request and FLAG_ONE any other, and the handler only tests for FLAG_TWO.
     */
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    /**
     * 无下标
     */
    private static final int NO_INDEX = -1;
    /**
     * 消息: 加载超时
     */
    private static final int PRIORITY_LOW = 4;
    /**
     * 消息: 广告源入队
     */
    private static final int PRIORITY_HIGH = 2;
    /**
     * 消息: 计划加载
     */
    private static final int PRIORITY_RETRY = 3;
    /**
     * 加载进行中时又收到的加载请求
     */
    public final AtomicBoolean loadRequested = new AtomicBoolean(false);
    /**
     * 广告加载控制器
     */
    private final AdLoadController adConfig;
    /**
     * 加载器适配器工厂
     */
    private final LoaderFactory loaderFactory;
    /**
     * 消息前缀
     */
    private String messagePrefix;
    /**
     * 日志标签
     */
    private String logTag;
    /**
     * 调试日志标签
     */
    private String debugTag;
    /**
     * 是否正在执行加载
     */
    private final AtomicBoolean isProcessing;
    /**
     * 广告位
     */
    private String position;
    /**
     * 已入队的加载器key
     */
    public final Set<String> loadingKeys;
    /**
     * 是否已选出广告
     */
    private final AtomicBoolean isLoading;
    /**
     * 主线程处理器
     */
    public final Handler handler;
    /**
     * 广告项队列
     */
    public List<AdItem> queue;

    /**
     * The handler is bound to the main looper, so every message branch below runs on the main
     * thread, whichever thread posted the message.
     */
    public AdLoadManager(AdLoadController adConfig) {
        this.adConfig = adConfig;
        isProcessing = new AtomicBoolean(false);
        isLoading = new AtomicBoolean(false);
        loadingKeys = new HashSet<>();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long m = System.currentTimeMillis();

                // Enqueue message as posted by enqueue: arg1 is the exposure flag, arg2 the loader
                // priority and obj the source id.
                if (msg.what == PRIORITY_HIGH) {
                    boolean isOne;
                    if (msg.arg1 == FLAG_TWO) {
                        isOne = true;
                    } else {
                        isOne = false;
                    }
                    int index;
                    // Only exposure requests forward their priority; any other request becomes -1,
                    // which scheduleLoad and runLoad use only to choose log wording. For example,
                    // an exposure load with priority 5 reaches scheduleLoad as (key, 5), and a
                    // normal one as (key, -1).
                    if (isOne) {
                        index = msg.arg2;
                    } else {
                        index = -1;
                    }
                    //广告源id
                    String key = (String) msg.obj;
                    //已选出广告
                    if (getLoadingFlag(AdLoadManager.this).get()) {
                        // Once an ad has been chosen, a late enqueue schedules no new pass. It
                        // logs the source, calls tryLoadNext (which cancels the controller if it
                        // is still enabled), and returns early.
                        StringBuilder txt = new StringBuilder();
                        txt.append(decrypt(""));
                        txt.append(key);
                        txt.append(decrypt(""));
                        String type;
                        if (isOne) {
                            type = "";
                        } else {
                            type = "";
                        }
                        txt.append(decrypt(type));

                        //打印消息
                        logInfo(getLogTag(AdLoadManager.this), getMessagePrefix(AdLoadManager.this) + txt + decrypt(""));
                        //尝试加载
                        tryLoadNext();
                        long now = System.currentTimeMillis();
                        long sum = now - m;
                        if (sum > 1747991833838L) {
                            System.out.println(sum + "");
                        }
                        return;
                    }
                    //消息发送出去
                    obtainMessage(PRIORITY_RETRY, index, 0, key).sendToTarget();
                } else if (msg.what == PRIORITY_RETRY) {
                    // This branch is reached either from the enqueue branch, which re-posts its
                    // key and index, or from runLoad after a request arrived mid-pass. In the
                    // second case obj is null and arg1 is -1.
                    Object obj = msg.obj;
                    String source;
                    if (obj == null) {
                        source = null;
                    } else {
                        source = (String) msg.obj;
                    }
                    // Nothing is scheduled once the controller reports released, so late messages
                    // start no new pass.
                    int index = msg.arg1;
                    // 加载控制器未释放
                    if (!adConfig.released) {
                        //计划加载
                        scheduleLoad(source, index);
                    }
                } else if (msg.what == PRIORITY_LOW) {
                    // Timeout message: obj is the loader that scheduleTimeout posted, delayed by
                    // adConfig.timeoutMillis. onAdLoaderRelease removes the message by that same
                    // object, so only loaders still unreleased at the deadline reach doLoad.
                    AdLoader loader = (AdLoader) msg.obj;
                    AdLoadManager.loadAd(AdLoadManager.this, loader);
                }

                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833838L) {
                    System.out.println(sum + "");
                }
            }
        };

        loaderFactory = new LoaderFactory();
    }


    /**
     * 得到是否已选出广告的标记
     *
     * @param helper2 管理器
     * @return {@link AtomicBoolean }
     */
    public static AtomicBoolean getLoadingFlag(AdLoadManager helper2) {
        long m = System.currentTimeMillis();
        // Static accessors like this let the anonymous handler read private state through the
        // outer instance. It returns the flag object itself, so callers see later changes to it.
        AtomicBoolean isLoading = helper2.isLoading;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return isLoading;
    }

    /**
     * 加载广告
     *
     * @param helper2 管理器
     * @param loader  装载机
     */
    public static void loadAd(AdLoadManager helper2, AdLoader loader) {
        long m = System.currentTimeMillis();
        // Entry point from the timeout branch of the handler; all the work is done in doLoad.
        helper2.doLoad(loader);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 得到日志标签
     *
     * @param manager 管理器
     * @return {@link String }
     */
    public static String getLogTag(AdLoadManager manager) {
        long m = System.currentTimeMillis();
        String res = manager.logTag;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 得到消息前缀
     *
     * @param manager 管理器
     * @return {@link String }
     */
    public static String getMessagePrefix(AdLoadManager manager) {
        long m = System.currentTimeMillis();
        String res = manager.messagePrefix;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 尝试选出下一个广告
     * false表示还没有可用的广告
     * @param excluded 广告加载器
     * @return boolean
     */
    @Override
    public boolean tryStartNext(AdLoader excluded) {
        // The excluded loader only supplies the source id for debug logs; it is not skipped during
        // the scan.
        long m = System.currentTimeMillis();
        String skipKey;
        if (excluded != null) {
            skipKey = excluded.getSourceId();
        } else {
            skipKey = "";
        }
        if (isDebugEnabled()) {
            //记录调试信息
            logDebug(debugTag, messagePrefix + decrypt("") + skipKey + decrypt(""));
        }

        // Returns true without scanning when there is no queue (including after destroy), when the
        // queue is empty, or when an ad has already been chosen. Because isLoading is never reset
        // in this class, loaders are detached at most once.
        if (queue == null || queue.size() == 0 || isLoading.get()) {
            if (isDebugEnabled()) {
                logDebug(debugTag, messagePrefix + decrypt("") + skipKey + decrypt(""));
            }
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return true;
        }

        //同一下标内是否有未完成的广告项
        boolean isActive = false;
        //上一个下标号
        int preNo = 0;
        //选出的广告项
        AdItem next = null;
        // Consecutive items with the same index form a tier. isActive becomes true at the first
        // unstarted or still-loading item, and the scan then stops at the first item whose tier
        // differs from the previous item's. Items that finished without success are passed over.
        // Example: tier 1 [A failed], tier 2 [B loading, C loaded], tier 3 [D loaded] picks C. If
        // tier 2 holds only [B loading], the scan breaks before D and returns false.
        for (AdItem q : queue) {
            int itemNo = q.index;
            if (isActive) {
                if (isDebugEnabled()) {
                    logDebug(debugTag, messagePrefix + decrypt("") + preNo + decrypt(""));
                }
                if (preNo != itemNo) {
                    //记录调试信息
                    if (isDebugEnabled()) {
                        logDebug(debugTag, messagePrefix + decrypt("") + preNo + decrypt(""));
                    }
                    break;
                }
            }

            if (!q.started.get()) {
                if (isDebugEnabled()) {
                    logDebug(debugTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + itemNo + decrypt(""));
                }
                isActive = true;

            } else if (!q.loader.loadFinished) {
                if (isDebugEnabled()) {
                    logDebug(debugTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + itemNo + decrypt(""));
                }
                isActive = true;

            } else if (!q.loader.loadSuccess) {
                if (isDebugEnabled()) {
                    //广告项描述
                    String loaderDesc = describe(q.loader);
                    logDebug(debugTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + itemNo + decrypt("") + loaderDesc);
                }

            } else {
                // A loaded item ends the scan at once; earlier pending items in the same tier do
                // not block it.
                next = q;
                if (isDebugEnabled()) {
                    //广告项描述
                    String loaderDesc = describe(q.loader);
                    logDebug(debugTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + itemNo + decrypt("") + loaderDesc + decrypt(""));
                }
                break;
            }
            //记录下标号
            preNo = itemNo;
        }

        // isLoading is set before the detach loop, so any later call returns at the early check
        // instead of choosing again.
        if (next != null) {
            AdLoader loader = next.loader;
            isLoading.set(true);
            logDebug(logTag, messagePrefix + position + decrypt("") + loader.getSourceId() + decrypt("") + loader.getPriority() + decrypt("") + loader.isLoaded() + decrypt(""));
            //分离所有未完成的加载器
            AdLoader l = adConfig.headLoader;
            // Walks the controller's loader chain from headLoader. The successor is read before
            // detach, so the walk continues even if detach changes the links of l.
            while (l != null) {
                AdLoader temp = l.getNext();
                if (!l.isFinished()) {
                    adConfig.detach(l, true);
                    if (isDebugEnabled()) {
                        logDebug(debugTag, messagePrefix + decrypt("") + l.getSourceId() + decrypt("") + l.getPriority() + decrypt(""));
                    }
                }
                l = temp;
            }
        }
        // A true result means an ad was just chosen. The chosen item itself is not returned;
        // callers read the outcome through isLoading.
        boolean result = next != null;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return result;
    }

    /**
     * 得到广告加载器的适配器
     * @param loader 广告加载器
     * @return {@link AdLoaderAdapter }
     */
    public AdLoaderAdapter getLoaderAdapter(AdLoader loader) {
        long m = System.currentTimeMillis();
        // Asks the factory on every call; this class keeps no adapter of its own.
        AdLoaderAdapter s = loaderFactory.create(loader);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return s;
    }

    /**
     * 广告加载器释放
     * @param loader  广告加载器
     * @param isError 是错误吗
     */
    @Override
    public void onAdLoaderRelease(AdLoader loader, boolean isError) {
        // The timeout is cancelled first, so a released loader can no longer reach doLoad. The
        // queue is then rescanned with this loader as the logging hint; isError plays no part
        // here.
        long m = System.currentTimeMillis();
        //移除超时
        removeTimeout(loader);
        //尝试开始下一步
        tryStartNext(loader);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 设置
     *
     * @param tag           标签
     * @param messagePrefix 消息前缀
     * @param debugTag      调试的标签
     */
    @Override
    public void setup(String tag, String messagePrefix, String debugTag) {
        long m = System.currentTimeMillis();

        // These strings go into every log call. They should be set before loading starts, because
        // unset values are concatenated as "null".
        this.messagePrefix = messagePrefix;
        this.debugTag = debugTag;
        logTag = tag;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 尝试加载下一步
     */
    public void tryLoadNext() {

        long m = System.currentTimeMillis();
        // Cancels the controller only while isEnabled reports true; otherwise nothing happens.
        if (adConfig.isEnabled()) {
            logDebug(logTag, messagePrefix + decrypt(""));
            //取消
            adConfig.cancel();
        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 请求加载
     * @param loader     装载机
     * @param isExposure 是曝光
     */
    @Override
    public void requestLoad(AdLoader loader, boolean isExposure) {
        long m = System.currentTimeMillis();
        // Forwards to enqueue, which removes duplicates by loader key.
        enqueue(loader, isExposure);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 清除 所有
     */
    @Override
    public void clearAll() {
        // Removes every pending handler message, including armed timeouts and queued retries. It
        // also forgets enqueued keys, so the same loaders can be enqueued again. The queue and the
        // flags are kept.
        long m = System.currentTimeMillis();
        loadingKeys.clear();
        handler.removeCallbacksAndMessages(null);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 计划加载
     *
     * @param key   广告源id
     * @param delay 下标号
     */
    public void scheduleLoad(String key, int delay) {
        // delay is the priority or -1 forwarded from the handler. It only changes the log text and
        // delays nothing.
        long m = System.currentTimeMillis();

        //没有正在执行的加载时 在工作线程执行加载
        if (isProcessing.compareAndSet(false, true)) {
            // Only the caller that flips isProcessing from false to true starts a pass; runLoad
            // clears the flag on every exit path.
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(key)) {
                String delayInfo;
                if (delay > 0) {
                    delayInfo = decrypt("") + delay + decrypt("");
                } else {
                    delayInfo = decrypt("");
                }
                //记录信息
                logInfo(logTag, messagePrefix + decrypt("") + key + decrypt("") + delayInfo);
            }
            // The pass is handed to TaskExecutor2 rather than run inline; pickLoadRange, which it
            // calls, is annotated for a worker thread.
            TaskExecutor2.execute(() -> runLoad(key, delay));

        } else if (AdLogger.isEnabled() && !TextUtils.isEmpty(key)) {
            String delayInfo;
            if (delay > 0) {
                delayInfo = decrypt("") + delay + decrypt("");
            } else {
                delayInfo = decrypt("");
            }
            logInfo(logTag, messagePrefix + decrypt("") + key + decrypt("") + delayInfo);
            // A request that arrives while a pass is running is not dropped: the flag makes
            // runLoad post one more retry when it finishes. Several such requests collapse into a
            // single flag, so at most one extra pass follows.
            loadRequested.set(true);
        } else {
            loadRequested.set(true);
        }

        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }

    }

    /**
     * 是否已选出广告
     *
     * @return boolean
     */
    @Override
    public boolean isLoading() {
        long m = System.currentTimeMillis();
        // Reads the chosen-ad flag, which tryStartNext and setLoading set and nothing in this
        // class clears.
        boolean loading = isLoading.get();
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return loading;
    }

    /**
     * 是更高的优先级
     *
     * @param loader 装载机
     * @param next   下一个 广告加载器
     * @return boolean
     */
    @Override
    public boolean isHigherPriority(AdLoader loader, AdLoader next) {
        long m = System.currentTimeMillis();

        // Equal priorities fall back to position in the queue, counted from 1. A loader that is
        // not found keeps position 0.
        if (loader.getPriority() == next.getPriority()) {
            //优先级相同时 比较在队列中的位置
            int currIndex = 0;
            int nextIndex = 0;
            int index = 0;
            for (AdItem q : queue) {
                index++;
                AdLoader temp = q.loader;
                if (temp == loader) {
                    currIndex = index;
                } else if (temp == next) {
                    nextIndex = index;
                }
                if (currIndex > 0 && nextIndex > 0) {
                    break;
                }
            }
            // True when loader sits later in the queue than next. Example: loader at position 4
            // and next at position 2 gives 4 > 2, which is true. If loader is absent, 0 > anything
            // is false.
            boolean res = currIndex > nextIndex;
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return res;
        }
        // Otherwise the larger getPriority value wins; for example, 3 against 1 gives true.
        boolean res = loader.getPriority() > next.getPriority();
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 描述
     *
     * @param l 广告加载器
     * @return {@link String }
     */
    @Override
    public String describe(AdLoader l) {
        long m = System.currentTimeMillis();
        String text = "";
        // Builds a status label from fixed fragments. A bidding marker comes first, then one
        // outcome chosen by checking loadFinished, loadSuccess, isFailed and isFinished in that
        // order.
        if (l.isBidding()) {
            text += decrypt("");
        }

        // A finished load splits into success, failed, or neither. An unfinished load is then told
        // apart by isFinished, which is a separate check from the loadFinished field.
        if (l.loadFinished) {
            if (l.loadSuccess) {
                text += decrypt("");
            } else if (l.isFailed()) {
                text += decrypt("");
            } else {
                text += decrypt("");
            }
        } else if (!l.isFinished()) {
            text += decrypt("");
        } else {
            text += decrypt("");
        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return text;
    }

    /**
     * 标记已选出广告
     */
    @Override
    public void setLoading() {
        long m = System.currentTimeMillis();
        // Marks an ad as chosen without scanning or detaching loaders. Afterwards runLoad,
        // tryStartNext and the handler's enqueue branch all treat loading as settled.
        isLoading.set(true);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 开始加载下标号范围内的广告项
     *
     * @param start 开始
     * @param end   结束
     */
    public void startRange(int start, int end) {
        long m = System.currentTimeMillis();


        // Both bounds are inclusive and are compared with each item's tier number, not its list
        // position. When start is greater than end, no item qualifies.
        for (AdItem q : queue) {
            int index = q.index;
            if (index < start || index > end) {
                continue;
            }
            // Items already started keep their existing timeout and are not counted again.
            if (q.started.get()) {
                if (AdLogger.isEnabled()) {
                    //描述广告源
                    String desc = describe(q.loader);
                    logDebug(debugTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + index + decrypt("") + desc + decrypt(""));
                }
                continue;
            }
            AdLoaderAdapter s = getLoaderAdapter(q.loader);
            // Only items whose adapter reports canShow are started. The rest stay unstarted, so
            // findLoader returns them again on a later pass.
            if (s.canShow(q.loader)) {
                // The callback count for adUnitId is raised once per item started, before the
                // started flag and the timeout are set.
                adConfig.getCallback().incrementCount(adConfig.adUnitId);
                // Setting started ends the item's unstarted state in findLoader and tryStartNext,
                // where it then counts as pending only until loadFinished. startRange itself does
                // not call the adapter's load.
                q.started.set(true);
                //计划超时
                scheduleTimeout(q.loader);
                int no = q.index;
                logInfo(logTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + no + decrypt("") + s.getChannelName() + decrypt(""));

            } else {
                int no = q.index;
                logDebug(logTag, messagePrefix + decrypt("") + q.loader.getSourceId() + decrypt("") + no + decrypt("") + s.getChannelName() + decrypt(""));
            }
        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    public boolean isPending(AdLoader loader) {
        long m = System.currentTimeMillis();
        // A loader counts as pending from enqueue until clearAll or destroy empties loadingKeys;
        // no single key is removed anywhere here.
        boolean res = loadingKeys.contains(loader.getKey());
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 选出要加载的下标号范围
     *
     * @return 起止下标号 没有可加载的广告项时为null
     */
    @WorkerThread
    public int[] pickLoadRange() {
        long m = System.currentTimeMillis();

        // The result is [first tier, last tier] for startRange, or null when nothing is left to
        // start or wait for.
        int[] rangeArray = new int[2];
        // 第一个已准备好的广告项下标号 没有则是 -1
        int readyNo = getFirstReadyIndex();
        // The ready tier becomes the upper limit for findLoader. With -1 no limit applies, and the
        // first unstarted or unfinished item anywhere is taken.
        AdItem item = findLoader(readyNo);
        //没有可加载的广告项
        if (item == null) {
            if (AdLogger.isEnabled()) {
                // 没有时用最后的广告下标
                int lastNo;
                // Only the logging path reads the last queue item here; the tier number is just
                // reported.
                if (readyNo == NO_INDEX) {
                    lastNo = queue.get(queue.size() - 1).index;
                } else {
                    lastNo = readyNo;
                }
                String readyNoInfo;
                if (readyNo > 0) {
                    readyNoInfo = decrypt("") + lastNo + decrypt("");
                } else {
                    readyNoInfo = decrypt("");
                }
                logWarn(logTag, messagePrefix + readyNoInfo + decrypt(""));
            }

            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return null;
        }
        // When a ready, non-bidding ad sits at tier readyNo, the range runs from the first pending
        // item's tier up to that tier. Example: tier 1 still loading and tier 2 ready gives [1,
        // 2]. A ready tier numbered 0 skips this path and falls through to the offset range.
        if (readyNo > 0) {
            rangeArray[0] = item.index;
            rangeArray[1] = readyNo;
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return rangeArray;
        }
        //起始广告下标号
        int startItemNo = item.index;
        // Without a ready ad, the range is widened by rangeOffset from the loaded show config, or
        // by 3 when no config is returned.
        AdConfig2 adLoadConfig = PositionCacheManager.loadShowConfig();
        //范围偏移 没有配置时为3
        int diffNo = adLoadConfig != null ? adLoadConfig.rangeOffset : 3;
        // The end is capped at the last item's tier. Example: start 2 with offset 3 and last tier
        // 4 gives min(4, 5) = 4, so the range is [2, 4]; with last tier 9 it is [2, 5].
        int offset = startItemNo + diffNo;
        AdItem last = queue.get(queue.size() - 1);
        //不超过最后的下标号
        int endItem = Math.min(last.index, offset);
        if (AdLogger.isEnabled()) {
            logDebug(logTag, messagePrefix + decrypt("") + item.loader.getSourceId() + decrypt("") + item.loader.isLoaded() + decrypt("") + startItemNo + decrypt("") + diffNo + decrypt("") + startItemNo + decrypt("") + endItem + decrypt(""));
        }
        rangeArray[0] = startItemNo;
        rangeArray[1] = endItem;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return rangeArray;
    }

    /**
     * 入队 广告加载器
     *
     * @param loader     装载机
     * @param isExposure 是曝光
     */
    public void enqueue(AdLoader loader, boolean isExposure) {
        // Duplicate keys return at once, so each key causes at most one adapter load and one
        // enqueue message until loadingKeys is cleared.
        long m = System.currentTimeMillis();
        //已入队
        if (isPending(loader)) {
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return;
        }
        // The key is recorded before load is called, so a repeat enqueue made during that call is
        // already rejected.
        loadingKeys.add(loader.getKey());
        //加载广告源
        getLoaderAdapter(loader).load(loader, isExposure);

        int priority = loader.getPriority();
        // The follow-up goes through the main-looper handler, which then either settles through
        // tryLoadNext or re-posts the key as a retry.
        handler.obtainMessage(PRIORITY_HIGH, isExposure ? FLAG_TWO : FLAG_ONE, priority, loader.getSourceId()).sendToTarget();
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 获取第一个已准备好且不是竞价的广告项下标号
     *
     * @return int
     */
    private int getFirstReadyIndex() {
        long m = System.currentTimeMillis();
        // Returns the tier of the first successful, non-bidding item in queue order, or NO_INDEX.
        // A bidding item never sets the limit, even when it has loaded.
        for (AdItem q : queue) {
            AdLoader lo = q.loader;
            if (!lo.loadFinished || !lo.loadSuccess || lo.isBidding()) {
                continue;
            }
            logDebug(logTag, messagePrefix + decrypt("") + q.loader.isLoaded() + decrypt("") + q.index + decrypt(""));

            int result = q.index;
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            return result;

        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return NO_INDEX;
    }

    /**
     * 查找未开始或未加载完的广告项
     *
     * @param indexLimit 下标上限
     * @return {@link AdItem }
     */
    public AdItem findLoader(int indexLimit) {
        long m = System.currentTimeMillis();


        // Returns the first item that is unstarted or still loading, skipping items that are
        // started and finished. Once such a finished item lies beyond indexLimit, the scan stops
        // with null. The limit is checked only after the two pending checks, so a pending item
        // past the limit is still returned.
        for (AdItem q : queue) {
            if (!q.started.get()) {
                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833839L) {
                    System.out.println(sum + "");
                }
                return q;
            }
            if (!q.loader.loadFinished) {
                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833839L) {
                    System.out.println(sum + "");
                }
                return q;
            }
            if (indexLimit > 0 && q.index > indexLimit) {
                logInfo(logTag, messagePrefix + decrypt(""));
                break;
            }
        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return null;
    }

    /**
     * 设置 队列清单 广告项
     *
     * @param queue 队列
     */
    @Override
    public void setQueue(List<AdItem> queue) {
        long m = System.currentTimeMillis();
        // The list is stored as given and iterated later without a copy, so changes the caller
        // makes to it show up here.
        this.queue = queue;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 开始下一步
     */
    @Override
    public void startNext() {
        long m = System.currentTimeMillis();
        // Starts a pass with no source id and index -1, the same values the retry posted by
        // runLoad carries.
        scheduleLoad(null, -1);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 失败加载
     *
     * @param loader 装载机
     */
    @Override
    public void onLoadFailed(AdLoader loader, int errorCode) {
        long m = System.currentTimeMillis();
        // Only writes to the error log; the loader's state and the queue are left as they are.
        boolean useCache = loader.loadFinished;
        //错误日志
        logError(logTag, messagePrefix + decrypt(""));

        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 设置位置
     *
     * @param pos 位置
     */
    @Override
    public void setPosition(String pos) {
        long m = System.currentTimeMillis();
        // position appears only in the log line written when tryStartNext chooses an ad.
        position = pos;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 移除超时
     *
     * @param loader 装载机
     */
    private void removeTimeout(AdLoader loader) {
        long m = System.currentTimeMillis();
        // Removes only timeout messages whose obj is this same loader object; other loaders'
        // timeouts stay armed.
        getHandler().removeMessages(PRIORITY_LOW, loader);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 是调试模式
     */
    private boolean isDebugEnabled() {
        long m = System.currentTimeMillis();
        // Every debug line in the queue scans is skipped when AdLogger reports logging off.
        boolean res = AdLogger.isEnabled();
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 计划超时
     * @param loader 装载机
     */
    private void scheduleTimeout(AdLoader loader) {
        long m = System.currentTimeMillis();
        Handler h = getHandler();
        // Posts one delayed message per started loader with the loader as obj, so removeTimeout
        // can target it later.
        h.sendMessageDelayed(h.obtainMessage(PRIORITY_LOW, loader), adConfig.timeoutMillis);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    private Handler getHandler() {
        long m = System.currentTimeMillis();
        Handler res = handler;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
        return res;
    }

    /**
     * 加载超时时的处理
     * @param loader 广告加载器
     */
    private void doLoad(AdLoader loader) {
        long m = System.currentTimeMillis();
        logWarn(logTag, messagePrefix + decrypt("") + loader.getSourceId() + decrypt(""));
        // The timed-out loader is marked started and enqueued as a non-exposure request. Its key
        // is recorded and the adapter load runs, unless the key was already enqueued.
        loader.markStarted();
        //入队 执行请求加载
        enqueue(loader, false);
        //开始下一步
        tryStartNext(loader);
        logDebug(logTag, messagePrefix + decrypt(""));
        // The rescan runs before the controller is told of the timeout, so an already-loaded ad
        // can be chosen first.
        adConfig.onLoaderTimeout(loader);
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    /**
     * 选出下标号范围并开始加载
     * @param sourceId 广告源id
     * @param delay    下标号
     */
    private void runLoad(String sourceId, int delay) {
        long m = System.currentTimeMillis();

        try {
            // 已选出广告时不再加载
            if (isLoading.get()) {
                // A pass that begins after an ad was chosen does nothing except release
                // isProcessing.
                if (AdLogger.isEnabled()) {
                    String size = decrypt("") + sourceId + decrypt("") + decrypt(delay > 0 ? "" : "");
                    logInfo(logTag, messagePrefix + size + decrypt(""));
                }
                isProcessing.compareAndSet(true, false);
                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833839L) {
                    System.out.println(sum + "");
                }
                return;
            }
            // pickLoadRange and startRange iterate queue without a null check, so setQueue must
            // have supplied a list and destroy must not have run.
            int[] rangeArray = pickLoadRange();
            //没有可加载的范围
            if (rangeArray == null) {
                // Every early return clears isProcessing. Otherwise scheduleLoad would treat a
                // pass as running forever and only set loadRequested.
                isProcessing.compareAndSet(true, false);
                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833839L) {
                    System.out.println(sum + "");
                }
                return;
            }
            int minItemNo = rangeArray[0];
            int maxItemNo = rangeArray[1];
            //开始范围
            startRange(minItemNo, maxItemNo);
            logInfo(logTag, messagePrefix + decrypt("") + sourceId + decrypt(""));

        } catch (Throwable th) {
            // The flag is cleared before rethrowing, so a failing pass does not block later ones.
            isProcessing.compareAndSet(true, false);
            long now = System.currentTimeMillis();
            long sum = now - m;
            if (sum > 1747991833839L) {
                System.out.println(sum + "");
            }
            throw th;
        }
        // After a normal pass the flag is released first, then a pending request is consumed. If
        // an ad was chosen meanwhile, the request is dropped. Otherwise a retry with index -1 and
        // no source id goes through the handler, which calls scheduleLoad again unless the
        // controller is released.
        isProcessing.compareAndSet(true, false);
        //加载期间又有请求时 再计划一次加载
        if (loadRequested.compareAndSet(true, false)) {
            if (isLoading.get()) {
                long now = System.currentTimeMillis();
                long sum = now - m;
                if (sum > 1747991833839L) {
                    System.out.println(sum + "");
                }
                return;
            }
            logInfo(logTag, messagePrefix + decrypt(""));
            handler.obtainMessage(PRIORITY_RETRY, -1, 0, null).sendToTarget();
        }
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

    @Override
    public void destroy() {
        long m = System.currentTimeMillis();
        // Drops all pending messages and keys, then the queue. tryStartNext tolerates the null
        // queue, but the other queue scans need setQueue to be called again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadingKeys.clear();
        queue = null;
        long now = System.currentTimeMillis();
        long sum = now - m;
        if (sum > 1747991833839L) {
            System.out.println(sum + "");
        }
    }

}

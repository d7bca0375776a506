/*
 * Adapts a third-party unified banner view to the shared ad-adapter lifecycle. onLoad builds the
 * view with an anonymous listener and starts loading. The listener turns the SDK's receive,
 * exposure, click, close and no-ad callbacks into base-class results and adCallback events. Atomic
 * counters let only the first receive and the first exposure through, and the loadFailed flag
 * limits no-ad handling to one pass. The bid, show and destroy methods work on the view that
 * onLoad created and do nothing while it is null. getCachedData reads a JSON object out of the
 * view through a chain of reflected fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The static accessors below take the adapter as an argument; the listener in onLoad reads and
 * writes instance state through them rather than through the fields directly.
 */
public class GdtBannerAdapter extends BaseAdAdapter {
    /**
     * Counts onADReceive calls and is never reset here, so only the call that raises it to 1
     * reports a bid result and a load; every later receive is only logged.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure calls the same way: only the first exposure reaches adCallback.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Null until onLoad runs past the activity check, which is why onBidSucceed, onBidFailed,
     * showAd and destroy all test it first.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set by the first onNoAD so that repeated no-ad callbacks do not report the failure or
     * advance the load chain a second time.
     */
    private boolean loadFailed;

    /**
     * Only forwards to the base class; the banner view is not built here but in onLoad, once an
     * Activity is available.
     */
    public GdtBannerAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem adConfig, AdCallback loadResultListener, AdContainer adContainer, String adTag) {
        super(context, request, adConfig, loadResultListener, adContainer, adTag);
    }

    /**
     * Builds the listener first, then creates the view, sets its refresh interval and calls
     * loadAD; success or failure arrives later through the listener.
     */
    @Override
    public void onLoad() {
        long startTime = System.currentTimeMillis();
        Activity activity = getActivity();
        // The view's constructor needs an Activity, so without one the load ends here: it advances
        // to the next source, reports the failure, and optionally shows a toast with the position
        // id.
        if (activity == null) {
            String errorInfo = StringDecoder.decrypt("");
            AdLogger.log(logTag, errorInfo);
            // loadNext runs before onLoadFailed, the same order onNoAD uses through
            // invokeReleaseAd and invokeReportMessage.
            loadNext();
            onLoadFailed(errorInfo);
            // The toast appears only when the app config enables it; it joins a decoded prefix,
            // the position id and the same error text that was logged.
            if (AppFacade.getConfig().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decrypt("") + positionId + " " + errorInfo, Toast.LENGTH_SHORT).show();
            }
            // The elapsed-time checks in this file only print a number; every one of them sits
            // where the method returns or ends anyway, so they never change results.
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1747991830132L) {
                System.out.println(endTime + "");
                return;
            }
            return;
        }
        // Every callback reaches the adapter through the static accessors, which pass
        // GdtBannerAdapter.this explicitly.
        UnifiedBannerADListener listener =
                new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
                        long startTime = System.currentTimeMillis();
                        // incrementAndGet is atomic, so even overlapping callbacks each get a
                        // distinct count and exactly one of them sees 1.
                        int count = getReceiveCount(GdtBannerAdapter.this).incrementAndGet();
                        // Logs the count together with the view's ECPM and ECPM level before
                        // deciding whether to act.
                        AdLogger.log(getLoadLogTag(GdtBannerAdapter.this), StringDecoder.decrypt("") + count + StringDecoder.decrypt("") + getBannerView(GdtBannerAdapter.this).getECPM() + StringDecoder.decrypt("") + getBannerView(GdtBannerAdapter.this).getECPMLevel());
                        // Example: a second receive gets count 2, is logged and returns here, so
                        // onBidResult, applyExtras and onAdLoaded run once per adapter.
                        if (count > 1) {
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1747991830132L) {
                                System.out.println(endTime + "");
                                return;
                            }
                            return;
                        }
                        // Price and level go to the base class before applyExtras and before the
                        // loaded callback fires.
                        onBidResult(getBannerView(GdtBannerAdapter.this).getECPM(), getBannerView(GdtBannerAdapter.this).getECPMLevel());
                        // Passes the view's extra-info map to the base class.
                        applyExtras(getBannerView(GdtBannerAdapter.this).getExtraInfo());
                        // getLoadTarget and getLoadListener both return adCallback, so this null
                        // check guards the object that is then called.
                        if (getLoadTarget(GdtBannerAdapter.this) != null) {
                            getLoadListener(GdtBannerAdapter.this).onAdLoaded();
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830132L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }

                    @Override
                    public void onADExposure() {
                        long startTime = System.currentTimeMillis();
                        // Same first-only pattern as onADReceive: count 1 passes, any higher count
                        // is logged and dropped.
                        int count = getExposureCount(GdtBannerAdapter.this).incrementAndGet();
                        AdLogger.log(getLogTag(GdtBannerAdapter.this), StringDecoder.decrypt("") + count);
                        if (count > 1) {
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1747991830132L) {
                                System.out.println(endTime + "");
                                return;
                            }
                            return;
                        }
                        // getExposureTarget and getExposureListener both return adCallback, so the
                        // check covers the call below.
                        if (getExposureTarget(GdtBannerAdapter.this) != null) {
                            getExposureListener(GdtBannerAdapter.this).onAdExposed();
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830132L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }

                    @Override
                    public void onADClicked() {
                        long startTime = System.currentTimeMillis();
                        // Despite its name, getPlacementId returns logTag, so this logs under the
                        // adapter's log tag.
                        AdLogger.log(getPlacementId(GdtBannerAdapter.this), StringDecoder.decrypt(""));
                        // getClickListener and getClickTarget both read adCallback; every click is
                        // forwarded, with no counter.
                        if (getClickListener(GdtBannerAdapter.this) != null) {
                            getClickTarget(GdtBannerAdapter.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830132L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        // Leaving the application is not reported anywhere; this callback only
                        // measures time.
                        long startTime = System.currentTimeMillis();
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830132L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }

                    @Override
                    public void onADClosed() {
                        long startTime = System.currentTimeMillis();
                        // Close events are forwarded every time they arrive, with no first-only
                        // guard.
                        AdLogger.log(getReceiveLogTag(GdtBannerAdapter.this), StringDecoder.decrypt(""));
                        // getCloseListener and getCloseTarget return the same adCallback field.
                        if (getCloseListener(GdtBannerAdapter.this) != null) {
                            getCloseTarget(GdtBannerAdapter.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830132L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        long startTime = System.currentTimeMillis();
                        // The error object is dereferenced here and below, so this callback
                        // expects a non-null AdError.
                        AdLogger.log(getErrorLogTag(GdtBannerAdapter.this), StringDecoder.decrypt("") + error.getErrorCode());
                        // Only the first no-ad callback acts; the flag is set last, after the
                        // report, loadNext and onLoadFailed have run.
                        if (!isLoadFailed(GdtBannerAdapter.this)) {
                            // Sends a report with an empty string, 0 and 3 before the chain moves
                            // on.
                            sendReport("", 0, 3);
                            // invokeReleaseAd only calls loadNext, so the next source is tried
                            // before the failure is reported.
                            invokeReleaseAd(GdtBannerAdapter.this);
                            // The failure message is the error code and the SDK's message joined
                            // by a string from StringDecoder.
                            invokeReportMessage(GdtBannerAdapter.this, error.getErrorCode() + StringDecoder.decrypt("") + error.getErrorMsg());
                            setLoadFailed(GdtBannerAdapter.this, true);
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1747991830131L) {
                            System.out.println(endTime + "");
                            return;
                        }
                    }
                };
        Activity loadActivity = getActivity();
        // An empty or null bidToken selects the three-argument constructor; a token selects the
        // five-argument form, which passes null and the token.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(loadActivity, positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(loadActivity, positionId, listener, null, bidToken);
        }
        // Example: a configured interval of 30 sets refresh to 30, while -5 is clamped to 0 by
        // Math.max; with no config, refresh is 0 as well.
        if (AppFacade.getConfig() != null) {
            int refreshInterval = AppFacade.getConfig().getRefreshInterval();
            AdLogger.log(logTag, StringDecoder.decrypt("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0)); // 轮询时长
        } else {
            bannerView.setRefresh(0); // 不轮播
        }
        // Starts the request; this method returns without a result, which arrives through the
        // listener.
        bannerView.loadAD();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830132L) {
            System.out.println(endTime + "");
            return;
        }
    }

    /**
     * Returns the counter object itself, so incrementing the result changes the adapter's count.
     */
    public static AtomicInteger getExposureCount(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger result = adapter.exposureCount;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Stores the flag and returns the same value, so callers can use it inline.
     */
    public static boolean setLoadFailed(GdtBannerAdapter adapter, boolean flag) {
        long startTime = System.currentTimeMillis();
        adapter.loadFailed = flag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return flag;
    }

    /**
     * getLogTag, getReceiveLogTag, getLoadLogTag, getErrorLogTag and getPlacementId all return the
     * same logTag field.
     */
    public static String getLogTag(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Returns null before onLoad creates the view; onADReceive calls methods on the result because
     * it only runs after creation.
     */
    public static UnifiedBannerView getBannerView(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView result = adapter.bannerView;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static String getReceiveLogTag(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Returns whatever getBannerExtraJson finds, which may be null, and lets any reflection
     * exception propagate to the caller.
     */
    @Override
    public Object getCachedData() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getBannerExtraJson();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Sends the base class's finalPriceCents as the winning price; before onLoad the view is null
     * and nothing is sent.
     */
    @Override
    public void onBidSucceed() {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            // The win notice goes straight to the SDK view; no further local state is updated.
            bannerView.sendWinNotification(finalPriceCents);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830132L) {
            System.out.println(endTime + "");
            return;
        }
    }

    /**
     * Logs the source key, position id, action and price, then sends a loss notice with the given
     * price, 1 and the action string.
     */
    @Override
    public void onBidFailed(String action, int price) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            AdLogger.logBid(logTag, StringDecoder.decrypt("") + getAdSource().getSourceKey() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + action + StringDecoder.decrypt("") + price);
            bannerView.sendLossNotification(price, 1, action);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830132L) {
            System.out.println(endTime + "");
            return;
        }
    }

    /**
     * Always true, so the base class treats this banner as a bidding source.
     */
    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830132L) {
            System.out.println(endTime + "");
        }
        return true;
    }

    /**
     * Base cleanup runs first, then the view is destroyed if it was ever built; the field keeps
     * its reference afterwards.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        AdLogger.log(null, StringDecoder.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
            return;
        }
    }

    /**
     * The Activity parameter is not used; the view is placed into the adContainer's container view
     * instead.
     */
    @Override
    public void showAd(Activity context) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            // Nothing is shown unless the container object and its view both exist.
            if (adContainer != null && adContainer.getContainerView() != null) {
                // Android's addView throws if the child already has a parent, so this check also
                // makes repeated showAd calls add the banner only once.
                if (bannerView.getParent() == null) {
                    adContainer.getContainerView().addView(bannerView);
                    // Hands the container, the banner and this adapter's destroy to
                    // ViewUtils.observeView, registered once with the first attach.
                    ViewUtils.observeView(adContainer.getContainerView(), bannerView, this::destroy);
                }
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830132L) {
            System.out.println(endTime + "");
            return;
        }
    }

    /**
     * Returns logTag, not a placement id; onADClicked uses it as a log tag.
     */
    public static String getPlacementId(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * getClickListener, getClickTarget, getLoadListener, getLoadTarget, getExposureListener,
     * getExposureTarget, getCloseListener and getCloseTarget all return the same adCallback field.
     */
    public static AdCallback getClickListener(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static String getLoadLogTag(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static String getErrorLogTag(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getClickTarget(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getLoadListener(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Like getExposureCount, hands out the live counter that onADReceive increments.
     */
    public static AtomicInteger getReceiveCount(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger result = adapter.receiveCount;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Only calls loadNext, moving the load chain on to the next source.
     */
    public static void invokeReleaseAd(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.loadNext();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Read by onNoAD to decide whether this failure has already been handled.
     */
    public static boolean isLoadFailed(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        boolean result = adapter.loadFailed;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getCloseTarget(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getExposureTarget(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getLoadTarget(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getExposureListener(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback getCloseListener(GdtBannerAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Only calls onLoadFailed with the message built in onNoAD.
     */
    public static void invokeReportMessage(GdtBannerAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
    }

    // Reads the banner's internal extra JSON through a chain of reflected fields.
    public JSONObject getBannerExtraJson() throws Throwable {
        // Each step reads a field named by a StringDecoder string; a null at any step ends with
        // null.
        long startTime = System.currentTimeMillis();
        JSONObject result = null;
        // The first field is expected to hold a View array; only its element at index 0 is
        // followed further.
        View[] bannerArr = ReflectUtils.reflect(bannerView).field(StringDecoder.decrypt("")).get();
        // A null or empty array skips the chain entirely and falls through to the final return
        // null.
        if (bannerArr != null && bannerArr.length != 0) {
            View banner = bannerArr[0];
            if (banner == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1747991830133L) {
                    System.out.println(endTime + "");
                }
                return null;
            }
            // Second step: reads a field of that first banner view.
            Object adDataObj = ReflectUtils.reflect(banner).field(StringDecoder.decrypt("")).get();
            if (adDataObj == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1747991830133L) {
                    System.out.println(endTime + "");
                }
                return null;
            }
            // Third step: reads a field of the object found in the previous step.
            Object legoExtra = ReflectUtils.reflect(adDataObj).field(StringDecoder.decrypt("")).get();
            if (legoExtra == null) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1747991830133L) {
                    System.out.println(endTime + "");
                }
                return null;
            }
            // The generic get is assigned to a JSONObject, so a value of any other type would fail
            // with a ClassCastException here.
            result = ReflectUtils.reflect(legoExtra).field(StringDecoder.decrypt("")).get();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1747991830133L) {
                System.out.println(endTime + "");
            }
            return result;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1747991830133L) {
            System.out.println(endTime + "");
        }
        return null;
    }
}

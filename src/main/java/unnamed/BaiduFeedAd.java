/*
 * Loads one native feed ad through the Baidu SDK for a bidding-capable loader and passes it to the
 * shared ad pipeline. onLoad builds request parameters, sets the app SID from AppFacade's config
 * and asks the BaiduNativeManager made in the constructor for feed ads. The SDK then reports the
 * outcome through the listener: failure, no fill, or a list of responses. On success the first
 * NativeResponse is stored, its price is reported through applyBidPrice, and it is wrapped in a
 * NativeAdItem that showAd later binds to the showing Activity. The static helpers let the
 * anonymous listener read and write this instance's inherited fields and call its instance
 * methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * The fields positionId, adId, context, adWrapper and adCallback are not declared here, so they
 * come from the superclass chain. Load, show and raw-ad access are all built on them.
 */
public class BaiduFeedAd extends BiddingAdLoader2 {
    /**
     * Bound to positionId once, at construction, and reused by every onLoad call on this instance.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad stores the first response, so getAdObject and getRawAd depend
     * on a successful load having happened.
     */
    private NativeResponse nativeResponse;//成功返回的广告资源

    /**
     * positionId is read after super() returns, so the superclass constructor must have set it
     * before the manager is built.
     */
    public BaiduFeedAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback listener, AdContainer adContainer, String adId) {
        super(context, adRequest, configItem, listener, adContainer, adId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Starts a request and returns without a result; every outcome arrives later through the
     * FeedAdListener passed below.
     */
    @Override
    public void onLoad() {
        long callMethodStartTime = System.currentTimeMillis();
        // buildRequestParameters is inherited; this class adds nothing to the builder before
        // build().
        RequestParameters map = buildRequestParameters().build();
        // The SID is read from the global config just before each request, so a config change
        // applies to the next load, not to one in flight.
        nativeManager.setAppSid(AppFacade.getConfig().getAppSid());
        // Every terminal callback here funnels into onLoadFailed or adCallback.onAdLoaded, which
        // is how the pipeline learns the result.
        nativeManager.loadFeedAd(map, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String message, NativeResponse response) {
                long callMethodStartTime = System.currentTimeMillis();
                // Joins the numeric code and the SDK message into one string, so the log entry and
                // the failure callback carry both.
                String error = code + Strings.decrypt("") + message;
                AdLogger.logError(getPlacementId(BaiduFeedAd.this), Strings.decrypt("") + error);
                // Failure is reported before destroy runs, so listeners are notified while the
                // loader's state is still intact.
                notifyNativeFail(BaiduFeedAd.this, error);
                destroyAd(BaiduFeedAd.this);
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long callMethodStartTime = System.currentTimeMillis();
                AdLogger.logInfo(getAdIdForLog(BaiduFeedAd.this), Strings.decrypt(""));
                // A null list and an empty list are both treated as a load error, even though the
                // SDK called the success path.
                if (list == null || list.size() == 0) {
                    notifyLoadError(BaiduFeedAd.this, Strings.decrypt(""));
                    // Released after the error is reported, in the same order as the failure
                    // callbacks.
                    invokeRelease(BaiduFeedAd.this);
                    long callMethodEndTime = System.currentTimeMillis();
                    long callMethodCost = callMethodEndTime - callMethodStartTime;
                    if (callMethodCost > 1747991838883L) {
                        System.out.println(callMethodCost + "");
                    }
                    return;
                }
                // Only the first response is kept. For example, a list of three responses stores
                // index 0 and drops the other two.
                setNativeResponse(BaiduFeedAd.this, list.get(0));
                // The response's price (getPECPM) and its ECPM level go to the inherited
                // applyBidPrice, feeding this ad into bidding.
                applyBidPrice(getNativeResponse(BaiduFeedAd.this).getPECPM(), getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                // The wrapper gets the loader's context, the stored response and adCallback, and
                // is saved as adWrapper for showAd.
                setAdWrapper(BaiduFeedAd.this, new NativeAdItem(getContext(BaiduFeedAd.this), getNativeResponse(BaiduFeedAd.this), getListener(BaiduFeedAd.this)));
                // onAdLoaded fires only when getAdWrapper returns non-null; that helper reads the
                // adCallback field.
                if (getAdWrapper(BaiduFeedAd.this) != null) {
                    getAdListener(BaiduFeedAd.this).onAdLoaded();
                }
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }

            // Landing-page close is accepted but changes no state and notifies no one.
            @Override
            public void onLpClosed() {
                long callMethodStartTime = System.currentTimeMillis();
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }

            // No fill takes the same route as onNativeFail (log, onLoadFailed, destroy), so
            // callers cannot tell an empty fill from an error.
            @Override
            public void onNoAd(int code, String message, NativeResponse response) {
                long callMethodStartTime = System.currentTimeMillis();
                String error = code + Strings.decrypt("") + message;
                AdLogger.logError(getSlotId(BaiduFeedAd.this), Strings.decrypt("") + error);
                notifyNoAd(BaiduFeedAd.this, error);
                recycleAd(BaiduFeedAd.this);
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }

            // A video download failure is only logged; the ad stays loaded and no failure reaches
            // the pipeline.
            @Override
            public void onVideoDownloadFailed() {
                long callMethodStartTime = System.currentTimeMillis();
                AdLogger.logError(getAdSlotId(BaiduFeedAd.this), Strings.decrypt(""));
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }

            // Only logged; load state and callbacks are untouched.
            @Override
            public void onVideoDownloadSuccess() {
                long callMethodStartTime = System.currentTimeMillis();
                AdLogger.logInfo(getAdId(BaiduFeedAd.this), Strings.decrypt(""));
                long callMethodEndTime = System.currentTimeMillis();
                long callMethodCost = callMethodEndTime - callMethodStartTime;
                if (callMethodCost > 1747991838883L) {
                    System.out.println(callMethodCost + "");
                }
            }
        });
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Adds no logic of its own and returns whatever the superclass decides.
     */
    @Override
    public boolean isBiddingSupported() {
        long callMethodStartTime = System.currentTimeMillis();
        boolean enabled = super.isBiddingSupported();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return enabled;
    }

    /**
     * Always reports FEED, whatever the response contains.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long callMethodStartTime = System.currentTimeMillis();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return AdSourceType.FEED;
    }

    /**
     * Returns the stored NativeResponse, which is null before a successful load.
     */
    @Override
    public Object getAdObject() {
        long callMethodStartTime = System.currentTimeMillis();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return nativeResponse;
    }

    /**
     * 反射成需要的对象
     */
    @Override
    public Object getRawAd() throws Throwable {
        long callMethodStartTime = System.currentTimeMillis();
        Object object = ReflectUtils.reflect(nativeResponse).field(Strings.decrypt("")).get();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return object;
    }

    /**
     * showAd renders nothing here; it prepares the wrapper for display and marks this loader as
     * used.
     */
    @Override
    public void showAd(final Activity activity) {
        long callMethodStartTime = System.currentTimeMillis();
        // The wrapper exists only after onNativeLoad succeeded. Without one, the block is skipped
        // but markUsed still runs.
        if (adWrapper != null) {
            // A NativeAdItem was built with the loader's context; swapping in the Activity lets it
            // show against the visible screen.
            if (adWrapper instanceof NativeAdItem) {
                ((NativeAdItem) adWrapper).setContext(activity);
            }
            // Replaces the wrapper's listener with a new AdCallback built around the current
            // adCallback.
            adWrapper.setListener(new AdCallback(adCallback, null) {

                // Only exposure is overridden, and it just forwards to the parent; other events
                // use AdCallback's own behaviour.
                @Override
                public void onAdExposed() {
                    long callMethodStartTime = System.currentTimeMillis();
                    super.onAdExposed();
                    long callMethodEndTime = System.currentTimeMillis();
                    long callMethodCost = callMethodEndTime - callMethodStartTime;
                    if (callMethodCost > 1747991838883L) {
                        System.out.println(callMethodCost + "");
                    }
                }
            });
        }
        // Runs whether or not a wrapper exists, so calling showAd before a load still consumes
        // this loader.
        markUsed();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Returns adId, the same field that getSlotId, getPlacementId, getAdSlotId and getAdId read.
     * Each callback uses a different helper, but all log under the same id.
     */
    public static String getAdIdForLog(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        String str = baiduFeedAd.adId;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return str;
    }

    /**
     * Writes adWrapper and returns the same value it was given, so a caller can assign and use it
     * in one expression.
     */
    public static AdWrapper setAdWrapper(BaiduFeedAd baiduFeedAd, AdWrapper adWrapper) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.adWrapper = adWrapper;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return adWrapper;
    }

    /**
     * Used by onNoAd for its error log; it returns adId.
     */
    public static String getSlotId(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        String str = baiduFeedAd.adId;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return str;
    }

    /**
     * Calls destroy on the loader; recycleAd and invokeRelease do exactly the same.
     */
    public static void destroyAd(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.destroy();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Empty-list path: forwards the message to onLoadFailed, as notifyNativeFail and notifyNoAd
     * do.
     */
    public static void notifyLoadError(BaiduFeedAd baiduFeedAd, String str) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.onLoadFailed(str);
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Called from onNoAd after the failure is reported.
     */
    public static void recycleAd(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.destroy();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Used by onNativeFail for its error log; it returns adId.
     */
    public static String getPlacementId(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        String str = baiduFeedAd.adId;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return str;
    }

    /**
     * Used by onVideoDownloadFailed; it returns adId.
     */
    public static String getAdSlotId(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        String str = baiduFeedAd.adId;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return str;
    }

    /**
     * Called on the empty-list path, after notifyLoadError.
     */
    public static void invokeRelease(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.destroy();
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Returns adCallback, which onNativeLoad uses to fire onAdLoaded.
     */
    public static AdCallback getAdListener(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        AdCallback adCallback = baiduFeedAd.adCallback;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return adCallback;
    }

    /**
     * Stores the chosen response and returns it. It must run before getNativeResponse is read for
     * pricing and wrapping.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse nativeResponse) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.nativeResponse = nativeResponse;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return nativeResponse;
    }

    /**
     * Reads the adCallback field and returns it, the same value getAdListener and getListener
     * return.
     */
    public static AdCallback getAdWrapper(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        AdCallback adCallback = baiduFeedAd.adCallback;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return adCallback;
    }

    /**
     * Returns the stored response, which is null until setNativeResponse has run.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAd.nativeResponse;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return nativeResponse;
    }

    /**
     * Reached from onNativeFail with the combined code-and-message string.
     */
    public static void notifyNativeFail(BaiduFeedAd baiduFeedAd, String str) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.onLoadFailed(str);
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }

    /**
     * Supplies adCallback as the listener handed to the NativeAdItem constructor.
     */
    public static AdCallback getListener(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        AdCallback adCallback = baiduFeedAd.adCallback;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return adCallback;
    }

    /**
     * Used by onVideoDownloadSuccess for its info log; it returns adId.
     */
    public static String getAdId(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        String str = baiduFeedAd.adId;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return str;
    }

    /**
     * Returns the context kept by the superclass, which the NativeAdItem uses until showAd swaps
     * in an Activity.
     */
    public static Context getContext(BaiduFeedAd baiduFeedAd) {
        long callMethodStartTime = System.currentTimeMillis();
        Context context = baiduFeedAd.context;
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
        return context;
    }

    /**
     * Reached from onNoAd, so a no-fill ends in the same onLoadFailed call as an SDK failure.
     */
    public static void notifyNoAd(BaiduFeedAd baiduFeedAd, String str) {
        long callMethodStartTime = System.currentTimeMillis();
        baiduFeedAd.onLoadFailed(str);
        long callMethodEndTime = System.currentTimeMillis();
        long callMethodCost = callMethodEndTime - callMethodStartTime;
        if (callMethodCost > 1747991838883L) {
            System.out.println(callMethodCost + "");
        }
    }
}

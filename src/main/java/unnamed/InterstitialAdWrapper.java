/*
 * Adapts the SDK's unified full-screen interstitial ad to the BaseAdAdapter lifecycle. onLoad
 * first checks for a host Activity, then builds a listener and creates the UnifiedInterstitialAD
 * for the position, passing the bid token when there is one. It sets muted video playback and
 * starts a full-screen load. SDK callbacks then report exposure, clicks, closes, the bid price,
 * extras, and load success or failure back through the inherited adCallback and base-class
 * methods. The static accessors let the anonymous listeners reach the wrapper's inherited fields
 * and methods. After a load, the bidding hooks send win or loss notifications, showAd displays the
 * ad, and destroy releases both the base state and the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdWrapper extends BaseAdAdapter {

    /**
     * The SDK ad object, null until onLoad gets past its Activity check; applyVideoOption, showAd,
     * both bid hooks and destroy check for null before using it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * All arguments go straight to BaseAdAdapter; nothing on the SDK side is created until onLoad
     * runs.
     */
    public InterstitialAdWrapper(Context context, AdRequest2 args, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String s) {
        super(context, args, positionConfigItem, adCallback, adContainer, s);
    }

    /**
     * Static accessor returning the inherited adCallback. Every get...Listener and getClickHandler
     * accessor in this class returns that same field, so when a callback null-checks through one
     * getter and then calls through another, it tests and uses the same object.
     */
    public static AdCallback getAdListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830139L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getCallbackListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getRequestListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getBidListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getPrimaryListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830139L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getClickHandler(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830139L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    /**
     * Sets the inherited loadSuccess flag and returns the value it was given; onADReceive calls it
     * with true once the ad has arrived, before onAdLoaded is forwarded.
     */
    public static boolean setLoaded(InterstitialAdWrapper wrapper, boolean val) {
        long tStart = System.currentTimeMillis();
        wrapper.loadSuccess = val;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return val;
    }

    public static AdCallback getErrorListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    /**
     * Builds an option that mutes video both during autoplay and on the detail page, and does
     * nothing while no ad exists. onLoad calls it just before loadFullScreenAD, and onBidSucceed
     * calls it again before the win notification, so the same muting settings are applied both
     * times.
     */
    private void applyVideoOption() {
        long tStart = System.currentTimeMillis();
        if (interstitialAd != null) {
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true)
                    .build();
            interstitialAd.setVideoOption(option);
        }
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    /**
     * Exposes the SDK ad to the listener so onADReceive can read the price, the price level and
     * the extra info from it.
     */
    public static UnifiedInterstitialAD getInterstitialAd(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        UnifiedInterstitialAD result = wrapper.interstitialAd;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    /**
     * Routes an error string to the inherited onLoadFailed. From onNoAD the string is the error
     * code, a separator and the SDK message joined together.
     */
    public static void notifyFailure(InterstitialAdWrapper wrapper, String error) {
        long tStart = System.currentTimeMillis();
        wrapper.onLoadFailed(error);
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    public static AdCallback getRenderListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    /**
     * Calls the inherited loadNext and nothing else; onNoAD calls it before reporting the failure,
     * the same order onLoad uses when no Activity is available.
     */
    public static void clearLoadState(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        wrapper.loadNext();
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    public static AdCallback getDownloadListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830139L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getCloseListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830139L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    public static AdCallback getVideoListener(InterstitialAdWrapper wrapper) {
        long tStart = System.currentTimeMillis();
        AdCallback result = wrapper.adCallback;
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }


    @Override
    public void onLoad() {
        long tStart = System.currentTimeMillis();
        // The SDK ad is built from an Activity, so with none the adapter logs the message, calls
        // loadNext, reports the failure and returns without ever assigning interstitialAd.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decrypt("");
            AdLogger.log(logTag, errorMsg);
            loadNext();
            onLoadFailed(errorMsg);

            // The toast showing the position id and the message appears only when the app
            // configuration enables toasts; the failure is reported either way.
            if (AppFacade.getConfig().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decrypt("") + positionId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            long tEnd = System.currentTimeMillis();
            if (tEnd - tStart > 1747991830138L) {
                System.out.println(tEnd - tStart + "");
            }
            return;
        }

        // A fresh listener is built on each onLoad call. Its callbacks reach the wrapper only
        // through the static accessors, and they forward to adCallback only when that callback is
        // non-null.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));
                // Exposure is forwarded only when a callback is set; both getters read the same
                // adCallback, so the check covers the call.
                if (InterstitialAdWrapper.getRequestListener(InterstitialAdWrapper.this) != null) {
                    InterstitialAdWrapper.getRenderListener(InterstitialAdWrapper.this).onAdExposed();
                }
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onADOpened() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onADClicked() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));
                // Clicks are forwarded under the same null check on adCallback.
                if (InterstitialAdWrapper.getClickHandler(InterstitialAdWrapper.this) != null) {
                    InterstitialAdWrapper.getPrimaryListener(InterstitialAdWrapper.this).onAdClicked();
                }
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onADClosed() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));
                // Closing is forwarded under the same null check on adCallback.
                if (InterstitialAdWrapper.getDownloadListener(InterstitialAdWrapper.this) != null) {
                    InterstitialAdWrapper.getCloseListener(InterstitialAdWrapper.this).onAdClosed();
                }
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            // Order matters here: the price and level go to onBidResult and the extras to
            // applyExtras before loadSuccess is set and onAdLoaded fires. This way the bid result
            // and extras are recorded before the callback is told the ad loaded.
            @Override
            public void onADReceive() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));

                onBidResult(getInterstitialAd(InterstitialAdWrapper.this).getECPM(),
                        getInterstitialAd(InterstitialAdWrapper.this).getECPMLevel());
                applyExtras(getInterstitialAd(InterstitialAdWrapper.this).getExtraInfo());
                setLoaded(InterstitialAdWrapper.this, true);

                if (InterstitialAdWrapper.getBidListener(InterstitialAdWrapper.this) != null) {
                    InterstitialAdWrapper.getCallbackListener(InterstitialAdWrapper.this).onAdLoaded();
                }

                // The media listener is attached only after the ad has arrived. It logs each video
                // stage, but completion is the only stage it forwards to the callback.
                getInterstitialAd(InterstitialAdWrapper.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830136L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830136L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        long tStart = System.currentTimeMillis();
                        // The reported duration is appended as a number to the log text.
                        AdLogger.log(null, StringDecoder.decrypt("") + duration);
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830136L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830136L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830137L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        // Completion goes to adCallback only when it is non-null, the same check
                        // the other forwarding callbacks use.
                        if (InterstitialAdWrapper.getErrorListener(InterstitialAdWrapper.this) != null) {
                            InterstitialAdWrapper.getVideoListener(InterstitialAdWrapper.this).onVideoComplete();
                        }
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830137L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long tStart = System.currentTimeMillis();
                        // The error message and code are appended only when adError is non-null;
                        // otherwise the log line has just its prefix followed by an empty string.
                        AdLogger.log(null, StringDecoder.decrypt("") + (adError != null
                                ? StringDecoder.decrypt("") + adError.getErrorMsg() + StringDecoder.decrypt("") + adError.getErrorCode()
                                : ""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830137L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830137L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long tStart = System.currentTimeMillis();
                        AdLogger.log(null, StringDecoder.decrypt(""));
                        long tEnd = System.currentTimeMillis();
                        if (tEnd - tStart > 1747991830137L) {
                            System.out.println(tEnd - tStart + "");
                        }
                    }
                });
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the application is neither logged nor forwarded.
                long tStart = System.currentTimeMillis();
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long tStart = System.currentTimeMillis();
                // A report is sent first with an empty string, zero and 3. Then loadNext runs, and
                // only after that is the failure reported.
                sendReport("", 0, 3);
                AdLogger.log(null, StringDecoder.decrypt("") + adError.getErrorMsg());
                clearLoadState(InterstitialAdWrapper.this);
                // The failure text starts with the numeric code; for example, code 10 gives "10",
                // then the separator, then the SDK message.
                notifyFailure(InterstitialAdWrapper.this, adError.getErrorCode() + StringDecoder.decrypt("") + adError.getErrorMsg());
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            // Render success and render failure are ignored. Only onADReceive and onNoAD decide
            // the outcome of a load.
            @Override
            public void onRenderSuccess() {
                long tStart = System.currentTimeMillis();
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onRenderFail() {
                long tStart = System.currentTimeMillis();
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }

            @Override
            public void onVideoCached() {
                long tStart = System.currentTimeMillis();
                AdLogger.log(null, StringDecoder.decrypt(""));
                long tEnd = System.currentTimeMillis();
                if (tEnd - tStart > 1747991830137L) {
                    System.out.println(tEnd - tStart + "");
                }
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as no token, and in that case the
        // three-argument constructor is used. Otherwise the five-argument constructor receives the
        // token with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // Video options are set before loadFullScreenAD so they are already in place when the load
        // starts.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    @Override
    public Object getCachedData() throws Throwable {
        long tStart = System.currentTimeMillis();
        JSONObject result = buildAdJson();
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return result;
    }

    /**
     * When the ad exists, video options are applied again and the inherited finalPriceCents is
     * sent as the winning price. If onLoad never built the ad, nothing is sent.
     */
    @Override
    public void onBidSucceed() {
        long tStart = System.currentTimeMillis();
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.sendWinNotification(finalPriceCents);
        }
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    /**
     * When the ad exists, logs this adapter's own bid price, the position, the winning network and
     * its price. It then sends a loss notification with the winning price, the fixed value 1 and
     * the winner's name, in that order.
     */
    @Override
    public void onBidFailed(String winAdn, int price) {
        long tStart = System.currentTimeMillis();
        if (interstitialAd != null) {
            AdLogger.logWarn(
                    logTag,
                    StringDecoder.decrypt("") + getBidInfo().getPrice()
                            + StringDecoder.decrypt("") + positionId
                            + StringDecoder.decrypt("") + winAdn
                            + StringDecoder.decrypt("") + price
            );
            interstitialAd.sendLossNotification(price, 1, winAdn);
        }
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    /**
     * Always returns true, so callers treat this adapter as taking part in bidding whatever its
     * state.
     */
    @Override
    public boolean isBidding() {
        long tStart = System.currentTimeMillis();
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return true;
    }

    /**
     * Always returns true, whether or not an ad has loaded.
     */
    @Override
    public boolean isValid() {
        long tStart = System.currentTimeMillis();
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return true;
    }

    /**
     * Shows the ad full screen on the given Activity. The only guard is the null check, so before
     * onLoad has built the ad this does nothing.
     */
    @Override
    public void showAd(Activity activity) {
        long tStart = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }

    /**
     * Passes the SDK ad to the inherited parseResponse and returns its JSON unchanged.
     */
    public JSONObject buildAdJson() throws Throwable {
        long tStart = System.currentTimeMillis();
        JSONObject json = parseResponse(interstitialAd);
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
        return json;
    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed if it was ever created; the field
     * itself keeps its reference.
     */
    @Override
    public void destroy() {
        long tStart = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long tEnd = System.currentTimeMillis();
        if (tEnd - tStart > 1747991830138L) {
            System.out.println(tEnd - tStart + "");
        }
    }
}

/*
 * Wraps the SDK's SplashAD as a bidding ad source. onLoad builds the ad with a 5000 ms timeout,
 * adding the bid token when one is set, and only fetches it without displaying. The listener turns
 * SDK events into adCallback calls and passes the eCPM and its level to onBidResult once the ad
 * loads. The loaded flag decides whether a later no-ad event counts as a show failure or as a load
 * failure that moves on to the next source. showAd and the win/loss notices use splashAd, so
 * onLoad must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdWrapper extends BaseAdAdapter {
    /**
     * loaded becomes true once the SDK reports a loaded ad; tickHandled stops the near-end
     * countdown notice from firing twice.
     */
    private boolean loaded, tickHandled;
    private SplashAD splashAd;

    public SplashAdWrapper(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionBean, AdCallback listener, AdContainer adContainer, String eventTag) {
        super(context, request, positionBean, listener, adContainer, eventTag);
    }

    @Override
    public boolean isBiddingMode() {
        return true;
    }
    /**
     * Shows only into a container view attached to a window, inside an activity that is not
     * finishing; otherwise it sends failure code -500 and a show-failed report instead of calling
     * the SDK.
     */
    public void showAd(Activity activity) {
        boolean canShow = true;
        boolean validParent = adContainer != null && adContainer.getContainerView() != null;
        boolean activityValid = activity != null && !activity.isFinishing();
        // the ad needs an attached container view and a live activity
        if (!validParent || !adContainer.getContainerView().isAttachedToWindow() || !activityValid) {
            canShow = false;
        }
        AdLogger.debug(logTag, Strings.decrypt("") + canShow);
        if (canShow) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            AdLogger.error(null, Strings.decrypt(""));
            sendFailure(-500, Strings.decrypt(""));
            reportShowFailed(loadManager, Strings.decrypt(""));
        }
    }
    /**
     * Same as showAd.
     */
    public void show(Activity activity) {
        showAd(activity);
    }

    @Override
    public void onLoad() {
        SplashADListener splashListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                AdLogger.debug(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error falls back to code 500.
                int code = error != null ? error.getErrorCode() : 500;
                String message = error != null ? error.getErrorMsg() : "";
                AdLogger.error(logTag, Strings.decrypt("") + code + Strings.decrypt("") + message);
                ready = false;
                // After a successful load the error is reported as a show failure; before it, the
                // load is marked failed and loadNext tries the next source.
                if (loaded) {
                    sendFailure(code, message);
                    reportShowFailed(loadManager, code + Strings.decrypt("") + message);
                } else {
                    sendReport("", 0, 3);
                    onLoadFailed(code + Strings.decrypt("") + message);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.debug(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdExposed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.debug(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // notify once when less than 900 ms of the countdown remain
                if (millisUntilFinished <= 900 && adCallback != null && !tickHandled) {
                    AdLogger.debug(logTag, Strings.decrypt("") + millisUntilFinished);
                    adCallback.onAdDismiss();
                    tickHandled = true;
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.debug(logTag, Strings.decrypt(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The bid price is recorded before loaded is set and before onAdLoaded is called.
                onBidResult(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                applyExtras(splashAd.getExtraInfo());
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }
        };
        // fetch timeout in milliseconds
        splashAd = TextUtils.isEmpty(bidToken)
                ? new SplashAD(context, positionId, splashListener, 5000)
                : new SplashAD(context, positionId, splashListener, 5000, bidToken);
        // Fetches only; showAd later renders the fetched ad into the container.
        splashAd.fetchAdOnly();
    }
    @Override
    public Object getCachedData() throws Throwable {
        return getSplashJson();
    }
    /**
     * Supplies getCachedData with the parsed response of the current SplashAD.
     */
    public JSONObject getSplashJson() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public void onBidSucceed() {
        // Skipped when onLoad has not yet created the ad.
        if (splashAd != null) {
            splashAd.sendWinNotification(finalPriceCents);
        }
    }

    @Override
    public void onBidFailed(String eCpm, int winEcpm) {
        if (splashAd != null) {
            AdLogger.info(logTag, Strings.decrypt("") + (adContainer != null ? adContainer.getContainerView() : null) + Strings.decrypt("") + bidPrice + Strings.decrypt("") + eCpm + Strings.decrypt("") + winEcpm);
            // The loss notice carries the winning price, reason code 1 and the eCPM string
            // received.
            splashAd.sendLossNotification(winEcpm, 1,  eCpm);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }
}

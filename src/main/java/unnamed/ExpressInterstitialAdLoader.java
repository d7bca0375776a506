/*
 * Loads and shows one interstitial ad for a bidding loader chain. onLoad builds a fresh SDK ad
 * object for the position, attaches a listener and starts the request. The listener turns SDK
 * events into adCallback calls, sets the bid price before the loaded signal, and on a failed or
 * empty load reports the error and passes control on through loadNext. showAd and getAdObject use
 * the same stored ad object, so they only act after onLoad has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class ExpressInterstitialAdLoader extends BiddingAdLoader2 {
    /**
     * Null until onLoad runs; each later onLoad replaces it.
     */
    private ExpressInterstitialAd expressAd;

    public ExpressInterstitialAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdCallback adCallback, AdContainer adContainer, String adp) {
        super(context, adRequest, positionConfig, adCallback, adContainer, adp);
    }

    @Override
    public void onLoad() {
        expressAd = new ExpressInterstitialAd(context, positionId);
        expressAd.setAppSid(AppFacade.getConfig().getAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdClick() {
                AdLogger.log(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                AdLogger.log(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                AdLogger.log(logTag, Strings.decrypt(""));
                // The error is reported first, then loadNext passes the request to the next
                // loader, so the chain continues without this ad.
                reportError(errorCode, message);
                loadNext();
            }

            @Override
            public void onADLoaded() {
                // Only logs here. Callers are told the ad is loaded only when the cache succeeds.
                AdLogger.log(logTag, Strings.decrypt(""));
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                AdLogger.log(logTag, Strings.decrypt(""));
                reportError(errorCode, message);
                loadNext();
            }

            @Override
            public void onAdCacheSuccess() {
                // The price and level are applied before onAdLoaded, so bid data is set by the
                // time the callback runs. When adCallback is null, the price is still applied.
                applyBidPrice(expressAd.getPECPM(), expressAd.getECPMLevel());
                if (adCallback != null) {
                    AdLogger.log(logTag, Strings.decrypt(""));
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {
                AdLogger.log(logTag, Strings.decrypt(""));
            }

            @Override
            public void onADExposed() {
                AdLogger.log(logTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdExposed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure goes through notifyError with code -100 and does not call
                // loadNext, so no other source is tried after a show.
                notifyError(-100, Strings.decrypt(""));
            }

            @Override
            public void onLpClosed() {
                AdLogger.log(logTag, Strings.decrypt(""));
            }
        });
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
    }

    @Override
    public boolean isBiddingSupported() {
        // Keeps the inherited behaviour unchanged.
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs both a completed onLoad and the SDK's ready state. Otherwise the same -100
        // error path as a failed exposure is used.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyError(-100, Strings.decrypt(""));
        }
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    // Reaches the SDK's inner ad object through two reflected fields.
    @Override
    public Object getRawAd() throws Throwable {
        Object instance = ReflectUtils.reflect(expressAd).field(Strings.decrypt("")).get();
        // The second reflection reads a field of the object found by the first, and any reflection
        // failure is thrown to the caller.
        instance = ReflectUtils.reflect(instance).field(Strings.decrypt("")).get();
        return instance;
    }
}

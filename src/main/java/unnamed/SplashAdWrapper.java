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
    private boolean loaded, tickHandled;
    private SplashAD splashAd;

    public SplashAdWrapper(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionBean, AdCallback listener, AdContainer container, String eventTag) {
        super(context, request, positionBean, listener, container, eventTag);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }
    private void showAd(Activity activity) {
        boolean canShow = true;
        boolean validParent = container != null && container.getContainerView() != null;
        boolean activityValid = activity != null && !activity.isFinishing();
        // the ad needs an attached container view and a live activity
        if (!validParent || !container.getContainerView().isAttachedToWindow() || !activityValid) {
            canShow = false;
        }
        AdLogger.debug(eventTag, Strings.decrypt("") + canShow);
        if (canShow) {
            splashAd.showAd(container.getContainerView());
        } else {
            AdLogger.error(null, Strings.decrypt(""));
            sendFailure(-500, Strings.decrypt(""));
            logError(Strings.decrypt(""));
        }
    }
    @Override
    public void show(Activity activity) {
        showAd(activity);
    }

    @Override
    public void onBiddingCancelled() {
        SplashADListener splashListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                AdLogger.debug(eventTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                int code = error != null ? error.getErrorCode() : 500;
                String message = error != null ? error.getErrorMsg() : "";
                AdLogger.error(eventTag, Strings.decrypt("") + code + Strings.decrypt("") + message);
                ready = false;
                if (loaded) {
                    sendFailure(code, message);
                    logError(code + Strings.decrypt("") + message);
                } else {
                    sendReport("", 0, 3);
                    reportErrorMessage(code + Strings.decrypt("") + message);
                    retryLoad();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.debug(eventTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.debug(eventTag, Strings.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // notify once when less than 900 ms of the countdown remain
                if (millisUntilFinished <= 900 && adCallback != null && !tickHandled) {
                    AdLogger.debug(eventTag, Strings.decrypt("") + millisUntilFinished);
                    adCallback.onCountdownEnd();
                    tickHandled = true;
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.debug(eventTag, Strings.decrypt(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                reportEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                setExtraInfo(splashAd.getExtraInfo());
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }
        };
        // fetch timeout in milliseconds
        splashAd = TextUtils.isEmpty(cachedBidToken)
                ? new SplashAD(context, getPosId(), splashListener, 5000)
                : new SplashAD(context, getPosId(), splashListener, 5000, cachedBidToken);
        splashAd.fetchAdOnly();
    }
    @Override
    public Object getResponse() throws Throwable {
        return getSplashJson();
    }
    public JSONObject getSplashJson() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public void onBidSucceed() {
        if (splashAd != null) {
            splashAd.sendWinNotification(retryCount);
        }
    }

    @Override
    public void onBidFailed(String eCpm, int winEcpm) {
        if (splashAd != null) {
            AdLogger.info(eventTag, Strings.decrypt("") + getContainer().getContainerView() + Strings.decrypt("") + bidPrice + Strings.decrypt("") + eCpm + Strings.decrypt("") + winEcpm);
            splashAd.sendLossNotification(winEcpm, 1,  eCpm);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }
}

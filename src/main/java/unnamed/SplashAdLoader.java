/*
 * Loads and shows a splash ad through the ad SDK's SplashAd and reports its events to the
 * inherited AdCallback. onLoad builds request parameters, creates the SplashAd with a listener and
 * starts loading. The listener's cache-success callback applies the bid price and reports the
 * load, and its failure callback reports the error before loadNext. showAd and getRawAd depend on
 * splashAd, which only onLoad assigns, so onLoad must run first. The static helpers give the
 * anonymous listener access to the loader's members.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdLoader extends BiddingAdLoader2 {

    /**
     * Null until onLoad runs; showAd, getAdObject, getRawAd and release all read it.
     */
    private SplashAd splashAd;

    public SplashAdLoader(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem configItem,
            AdCallback listener,
            AdContainer config,
            String sourceType
    ) {
        super(context, adRequest, configItem, listener, config, sourceType);
    }

    @Override
    public boolean isBiddingSupported() {
        // Each method records a start time and prints the elapsed milliseconds to standard output
        // only when they exceed the fixed threshold; this printout never changes the result.
        long start = System.currentTimeMillis();
        // Bidding support is decided entirely by the superclass.
        boolean enabled = super.isBiddingSupported();
        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
        return enabled;
    }

    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        // Returns the SDK SplashAd wrapper itself, which is null before onLoad.
        SplashAd ad = splashAd;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
        return ad;
    }

    @Override
    public Object getRawAd() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads the underlying ad object through two levels of private fields.
        Object inner = ReflectUtils.reflect(splashAd).field(Strings.decrypt("")).get();
        // Both field names are decrypted at call time; failures raised by ReflectUtils propagate,
        // since the method declares Throwable.
        Object raw = ReflectUtils.reflect(inner).field(Strings.decrypt("")).get();
        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
        return raw;
    }

    @Override
    public void onLoad() {
        long start = System.currentTimeMillis();
        // Width and height come from the current screen configuration in dp, and three decrypted
        // key-value pairs are added as request extras.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(Strings.decrypt(""), Strings.decrypt(""))
                .addExtra(Strings.decrypt(""), Strings.decrypt(""))
                .addExtra(Strings.decrypt(""),
                        Strings.decrypt(""));
        // The application context is passed rather than the loader's context, so the ad is not
        // tied to the caller's context.
        splashAd = new SplashAd(context.getApplicationContext(),
                positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // The plain loaded callback reports nothing; a load is reported only when
                // onAdCacheSuccess fires.
                long start = System.currentTimeMillis();
                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdCacheFailed() {
                // A cache failure is not reported to the callback or counted as a load failure.
                long start = System.currentTimeMillis();
                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdCacheSuccess() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                // The SDK's eCPM value and eCPM level feed the bid price before the load is
                // announced, so the callback's onAdLoaded sees an already priced loader.
                applyBidPrice(getSplashAd(SplashAdLoader.this).getPECPM(),
                        getSplashAd(SplashAdLoader.this).getECPMLevel());
                // getLoadCallback and getLoadListener both return adCallback, so the null check
                // guards the same object that is called.
                if ((getLoadCallback(SplashAdLoader.this) != null)) {
                    getLoadListener(SplashAdLoader.this)
                            .onAdLoaded();
                }

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                // As elsewhere, the guard and the call use different helpers that return the same
                // adCallback field.
                if (getListener(SplashAdLoader.this)
                        != null) {
                    getClickListener(SplashAdLoader.this)
                            .onAdClicked();
                }

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdDismissed() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                // A dismissal is reported to the callback as onAdClosed.
                if (getEventListener(SplashAdLoader.this)
                        != null) {
                    getCloseCallback(SplashAdLoader.this)
                            .onAdClosed();
                }

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdExposed() {
                // SDK exposure is only logged; the callback's onAdExposed is sent from onAdPresent
                // instead.
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdFailed(String message) {
                long start = System.currentTimeMillis();
                // The SDK message is appended to a decrypted prefix for the error log.
                AdLogger.logError(getLogTag(SplashAdLoader.this),
                        Strings.decrypt("") + message);
                // The failure is recorded through onLoadFailed before loadNext runs, so the
                // failure is in place before the next load starts.
                reportFailure(SplashAdLoader.this, message);
                refreshState(SplashAdLoader.this);

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdPresent() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                if (getPresentListener(SplashAdLoader.this)
                        != null) {
                    // Presentation, not the SDK's exposure callback, drives onAdExposed on the
                    // callback.
                    getDismissCallback(SplashAdLoader.this).onAdExposed();
                }

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onAdSkip() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                if (getCloseListener(SplashAdLoader.this)
                        != null) {
                    // A skip is reported to the callback as onSkippedVideo.
                    getSkipCallback(SplashAdLoader.this)
                            .onSkippedVideo();
                }

                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                // A closed landing page is only logged.
                AdLogger.logInfo(getLogTag(SplashAdLoader.this),
                        Strings.decrypt(""));
                if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
            }
        });
        // The app sid comes from the global config's default tag and is set before load, so the
        // request carries it.
        splashAd.setAppSid(AppFacade.getConfig()
                .getDefaultTag());
        splashAd.load();

        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
    }

    /**
     * Static wrapper that lets the anonymous listener call loadNext on the loader.
     */
    public static void refreshState(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        splashAdLoader.loadNext();
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Static wrapper that passes the SDK failure message to onLoadFailed.
     */
    public static void reportFailure(SplashAdLoader splashAdLoader, String message) {
        long start = System.currentTimeMillis();
        splashAdLoader.onLoadFailed(message);
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Returns the inherited log tag for the listener's log calls.
     */
    public static String getLogTag(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        String tag = splashAdLoader.logTag;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return tag;
    }

    /**
     * Reads splashAd at call time, so the listener sees the current instance rather than one
     * captured when it was created.
     */
    public static SplashAd getSplashAd(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        SplashAd ad = splashAdLoader.splashAd;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return ad;
    }

    /**
     * This helper and the nine below all return the same inherited adCallback field; only their
     * names differ, so any of them may guard or perform a call.
     */
    public static AdCallback getListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getCloseCallback(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getCloseListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getLoadCallback(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getClickListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getLoadListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getSkipCallback(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getPresentListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getDismissCallback(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    public static AdCallback getEventListener(SplashAdLoader splashAdLoader) {
        long start = System.currentTimeMillis();
        AdCallback callback = splashAdLoader.adCallback;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return callback;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Always reports the splash source type, whatever was requested.
        AdSourceType type = AdSourceType.SPLASH;
        if ((System.currentTimeMillis() - start) > 1747991838878L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity act) {
        long start = System.currentTimeMillis();
        // With no activity the ad cannot be shown, so the error is logged and reported with code
        // -100 and the method returns before touching splashAd.
        if ((act == null)) {
            String message = Strings.decrypt("");
            AdLogger.logError(logTag, message);
            notifyError(-100, message);
            if ((System.currentTimeMillis() - start) > 1747991838878L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }
        // Requires a prior onLoad; splashAd is null until then.
        splashAd.show(act);

        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
    }

    @Override
    public void release() {
        long start = System.currentTimeMillis();
        // The superclass releases first; the SDK ad is destroyed only if onLoad created one.
        super.release();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if ((System.currentTimeMillis() - start) > 1747991838878L) {System.out.println(System.currentTimeMillis() - start + "");}
    }
}

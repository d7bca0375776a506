/*
 * Wraps a KsAdSDK rewarded video ad in the bidding loader base class. loadAd hands the request to
 * runIfSdkReady. The request keeps the first non-null ad it gets back and reports success or
 * failure through the shared callback. showAd attaches an interaction listener that passes clicks,
 * exposure, rewards, completion, skips, dismissal and play errors to the callback, and it updates
 * the bid info on the way. The static accessors let the anonymous listeners reach this adapter's
 * fields and inherited methods, and the flow expects loadAd first, since showAd does nothing until
 * a loaded, enabled ad is stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVideoAdAdapter extends AdBidLoader {
    /**
     * Stays null until onRewardVideoAdLoad receives a list whose first element is non-null; showAd
     * and getCachedData both read it.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Built once in the constructor from a prefix, the position type and this object's hashCode(),
     * so separate instances normally get separate keys; showAd registers tags under it and the
     * play callbacks query repeated-show state with it.
     */
    private String requestKey;
    /**
     * One-element list filled in the constructor and handed to registerTags together with
     * requestKey just before each show.
     */
    private ArrayList<String> tags;

    /**
     * Returns the inherited callback, which may be null; every listener method here checks it
     * before calling through it.
     */
    public static AdCallback getCallback(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        AdCallback result = adapter.adCallback;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return result;
    }

    /**
     * Placement id used as the first argument of every AdLogger call in this class.
     */
    public static String getPlacementId(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        String result = adapter.positionId;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return result;
    }

    /**
     * Returns the inherited bid info; callers use it without a null check, so it must be set
     * before clicks, dismissal or play start arrive.
     */
    public static AdPositionConfig getBidInfo(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        AdPositionConfig result = adapter.bidInfo;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return result;
    }

    /**
     * Stores the ad and returns the same argument unchanged, so the caller can read it back
     * straight away.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdAdapter adapter, KsRewardVideoAd ad) {
        long start = System.currentTimeMillis();
        adapter.rewardVideoAd = ad;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return ad;
    }

    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        KsRewardVideoAd result = adapter.rewardVideoAd;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return result;
    }

    /**
     * Reaches the same inherited onLoadFailed as notifyError; the empty-result path uses this one.
     */
    public static void notifyLoadFailure(RewardVideoAdAdapter adapter, String message) {
        long start = System.currentTimeMillis();
        adapter.onLoadFailed(message);

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    /**
     * Reports a show failure to the base class, passing the inherited loadManager along with the
     * message.
     */
    public static void notifyPlayError(RewardVideoAdAdapter adapter, String message) {
        long start = System.currentTimeMillis();
        adapter.reportShowFailed(adapter.loadManager, message);

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    public static String getRequestKey(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        String result = adapter.requestKey;

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return result;
    }

    /**
     * Calls the same inherited loadNext as releaseOnError; the empty-result path calls it before
     * reporting failure.
     */
    public static void handleEmptyLoad(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        adapter.loadNext();

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    public static void notifyError(RewardVideoAdAdapter adapter, String message) {
        long start = System.currentTimeMillis();
        adapter.onLoadFailed(message);

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    /**
     * Used on the SDK error path, where loadNext runs before onLoadFailed.
     */
    public static void releaseOnError(RewardVideoAdAdapter adapter) {
        long start = System.currentTimeMillis();
        adapter.loadNext();

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839354l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    /**
     * The last argument goes to the superclass unchanged; the constructor only adds the request
     * key and the tag list.
     */
    public RewardVideoAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String obj) {
        super(context, adRequest, positionConfigItem, adCallback, adContainer, obj);
        this.requestKey = Strings.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        this.tags = new ArrayList<>();
        this.tags.add(Strings.decrypt(""));
    }

    /**
     * Only passes requestRewardVideo to runIfSdkReady, so the SDK request is made through that
     * method and not directly here.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        runIfSdkReady(() -> requestRewardVideo());

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

    }

    private void requestRewardVideo() {
        long start = System.currentTimeMillis();
        // Scene settings come from the inherited buildScene, and the results arrive through the
        // listener below.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsScene ksScene = buildScene().build();
        loadManager.loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long start = System.currentTimeMillis();
                AdLogger.logLoad(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this),
                        Strings.decrypt("") + code + Strings.decrypt("") + msg);
                // The order is loadNext first, then onLoadFailed with a message made of the
                // numeric code, a separator and the SDK message.
                RewardVideoAdAdapter.releaseOnError(RewardVideoAdAdapter.this);
                RewardVideoAdAdapter.notifyError(RewardVideoAdAdapter.this, code + Strings.decrypt("") + msg);

                long elapsedTimeMillis = System.currentTimeMillis() - start;

                if (elapsedTimeMillis > 1747991839353l) {
                    System.out.println(elapsedTimeMillis + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long start = System.currentTimeMillis();
                AdLogger.logLoad(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this),
                        Strings.decrypt(""));
                // A null list, an empty list and a null first element all take the failure branch;
                // only element 0 is ever used, and any more ads in the list are ignored.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    RewardVideoAdAdapter.setRewardVideoAd(RewardVideoAdAdapter.this, list.get(0));
                    RewardVideoAdAdapter adapter = RewardVideoAdAdapter.this;
                    // Media extra info is applied before onAdLoaded fires, so the callback already
                    // sees the custom data when it is told the ad is ready.
                    adapter.applyCustomData(RewardVideoAdAdapter.getRewardVideoAd(adapter).getMediaExtraInfo());
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdLoaded();
                    }
                } else {
                    // Same order as the error path: loadNext, then onLoadFailed.
                    RewardVideoAdAdapter.handleEmptyLoad(RewardVideoAdAdapter.this);
                    RewardVideoAdAdapter.notifyLoadFailure(RewardVideoAdAdapter.this, Strings.decrypt(""));
                }

                long elapsedTimeMillis = System.currentTimeMillis() - start;

                if (elapsedTimeMillis > 1747991839353l) {
                    System.out.println(elapsedTimeMillis + "");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                long start = System.currentTimeMillis();

                long elapsedTimeMillis = System.currentTimeMillis() - start;

                if (elapsedTimeMillis > 1747991839353l) {
                    System.out.println(elapsedTimeMillis + "");
                }

            }
        });

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

    }

    /**
     * Returns true in every case, without looking at the ad or any config.
     */
    public boolean isCacheEnabled() {
        long start = System.currentTimeMillis();

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return true;
    }

    @Override
    public Object getCachedData() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a named field of the SDK ad object through ReflectUtils and casts it to AdInfo; a
        // value of another type throws ClassCastException, and any reflection failure leaves
        // through the declared Throwable.
        AdInfo info = (AdInfo) ReflectUtils.reflect(rewardVideoAd).field(Strings.decrypt("")).get();

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return info;
    }

    /**
     * Does nothing when there is no callback. An AdErrorCallback gets the code and message as an
     * AdError2, while a plain callback only gets onAdShowFailed with no details.
     */
    public void sendFailure(int i, String str) {
        long start = System.currentTimeMillis();
        if (adCallback != null) {
            if (adCallback instanceof AdErrorCallback) {
                ((AdErrorCallback) adCallback).onError(new AdError2(i, str));
            } else {
                adCallback.onAdShowFailed();
            }
        }

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }

        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // If any of the three conditions fails, such as no loaded ad, an expired ad or a null
        // activity, the method returns without showing anything and without reporting a failure.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public void onAdClicked() {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        // The current session id is copied into the bid info before onAdClicked,
                        // so listeners reading the bid info see the fresh session.
                        RewardVideoAdAdapter.getBidInfo(RewardVideoAdAdapter.this).setSessionId(AdConfigManager2.getInstance().getSessionId());
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdClicked();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt("") + i);
                    // Only extra-reward type 1 reaches the callback, and only when it is an
                    // AdErrorCallback; every other type value is just logged as a notice.
                    if (i == 1) {
                        if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null && RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) instanceof AdErrorCallback) {
                            ((AdErrorCallback) RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this)).onExtraReward(new RewardEvent());
                        }
                    } else {
                        AdLogger.logNotice(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt("") + i + Strings.decrypt(""));
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                public void onPageDismiss() {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));
                    // Refreshes the session id, then sends both onAdDismiss and onAdClosed, in
                    // that order, for a single page dismissal.
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getBidInfo(RewardVideoAdAdapter.this).setSessionId(AdConfigManager2.getInstance().getSessionId());
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdDismiss();
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdClosed();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                // Step rewards are not passed on to the callback.
                public void onRewardStepVerify(int i, int i2) {
                    long start = System.currentTimeMillis();

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }

                }

                // The argument-free reward verification maps to onVideoEnd, not to a reward
                // callback.
                public void onRewardVerify() {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onVideoEnd();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                // Natural end of playback maps to onVideoComplete, a different callback from
                // onVideoEnd above.
                public void onVideoPlayEnd() {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onVideoComplete();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                public void onVideoPlayError(int i, int i2) {
                    long start = System.currentTimeMillis();
                    AdConfigManager2.getInstance().isRepeatedShow(RewardVideoAdAdapter.getRequestKey(RewardVideoAdAdapter.this));
                    // The log message is built from both SDK error codes with separators between
                    // them.
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt("") + i + Strings.decrypt("") + i2);
                    // The same error is reported twice: to the base class as code1 plus separator
                    // plus code2, then to the callback through sendFailure, with code1 as the
                    // numeric code and a text message built from code2. For example, codes 3 and 7
                    // give sendFailure(3, prefix + 7).
                    RewardVideoAdAdapter.notifyPlayError(RewardVideoAdAdapter.this, i + Strings.decrypt("") + i2);
                    sendFailure(i, Strings.decrypt("") + i2);

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                public void onVideoPlayStart() {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));

                    // The repeated-show answer for this adapter's requestKey is stored as the bid
                    // info override flag before the exposure callback fires.
                    boolean repeatedShow = AdConfigManager2.getInstance().isRepeatedShow(RewardVideoAdAdapter.getRequestKey(RewardVideoAdAdapter.this));
                    RewardVideoAdAdapter.getBidInfo(RewardVideoAdAdapter.this).setOverrideFlag(repeatedShow);

                    // The source-hit check uses the bid info's source id, and its result is stored
                    // as the archived flag, also before onAdExposed.
                    boolean sourceHit = AdConfigManager2.getInstance().isSourceHit(Strings.decrypt(""),
                        RewardVideoAdAdapter.getBidInfo(RewardVideoAdAdapter.this).getSourceId());
                    RewardVideoAdAdapter.getBidInfo(RewardVideoAdAdapter.this).setArchived(sourceHit);
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onAdExposed();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                 }

                // The skip position passed in is not used; only onSkippedVideo is fired.
                public void onVideoSkipToEnd(long j) {
                    long start = System.currentTimeMillis();
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt(""));
                    if (RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this) != null) {
                        RewardVideoAdAdapter.getCallback(RewardVideoAdAdapter.this).onSkippedVideo();
                    }

                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }

                // Only logs two values looked up in the map and notifies no callback; the map is
                // dereferenced directly, so a null map throws NullPointerException.
                public void onRewardVerify(Map<String, Object> map) {
                    long start = System.currentTimeMillis();

                    StringBuilder stringBuilder = new StringBuilder(Strings.decrypt(""));
                    stringBuilder.append(map.get(Strings.decrypt(""))).append(Strings.decrypt("")).append(map.get(Strings.decrypt(""))).append(Strings.decrypt(""));
                    AdLogger.logEvent(RewardVideoAdAdapter.getPlacementId(RewardVideoAdAdapter.this), Strings.decrypt("") + stringBuilder);


                    long elapsedTimeMillis = System.currentTimeMillis() - start;

                    if (elapsedTimeMillis > 1747991839353l) {
                        System.out.println(elapsedTimeMillis + "");
                    }
                }
            });

            // Logs the show together with the inherited cacheKey, after the listener is attached
            // and before playback is configured.
            AdLogger.logShow(positionId, Strings.decrypt("") + cacheKey);


            KsVideoPlayConfig.Builder builderPlay = new KsVideoPlayConfig.Builder();
            // Forces portrait playback.
            KsVideoPlayConfig build = builderPlay.showLandscape(false).build();
            // 0 keeps the default; 1 mutes the video, any other value turns sound on
            if (soundMode != 0) {
                build.setVideoSoundEnable(soundMode != 1);
            }

            // Tags are registered under requestKey before showRewardVideoAd, which is the same key
            // the play-start and play-error callbacks later pass to isRepeatedShow.
            AdConfigManager2.getInstance().registerTags(requestKey, tags);
            // Shows the ad on the given activity with the portrait and sound settings built above;
            // all later events arrive through the listener attached earlier.
            rewardVideoAd.showRewardVideoAd(activity, build);

        }

        long elapsedTimeMillis = System.currentTimeMillis() - start;

        if (elapsedTimeMillis > 1747991839353l) {
            System.out.println(elapsedTimeMillis + "");
        }
    }

}

// Stand-in for the Baidu ad SDK (com.baidu.mobads), which no registry serves: loads no ad; only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Both loads ignore the parameters and post onNoAd with NoAd.CODE and a null response to the
     * main thread, whereas the real SDK requests ads.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final String msg = NoAd.message(adPlaceId);
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, msg, null));
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        final String msg = NoAd.message(adPlaceId);
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, msg, null));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}

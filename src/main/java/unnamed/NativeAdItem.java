/*
 * Adapts a native feed ad response to the AdWrapper contract. Several getters read straight from
 * the wrapped nativeAd, while the image URLs and the video view are built on first use and then
 * cached. The Context given at construction is used only to build the video view. Registration
 * hands the views to the response for interaction tracking, and its callbacks forward exposure and
 * click events to the base class's recording methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流封装类
 */
public class NativeAdItem extends AdWrapper<NativeResponse> {

    /**
     * Created by getVideoView on its first successful call and returned on every later call; it
     * stays null while the ad has no playable video or no context is set.
     */
    public XNativeView nativeView;
    /**
     * Needed only by getVideoView; when it is null, no video view can be built and null is
     * returned.
     */
    private Context context;

    public NativeAdItem(Context context, NativeResponse nativeResponse, AdCallback callback) {
        super(nativeResponse, callback);
        setContext(context);

    }

    /**
     * Static accessor that exposes the wrapped response as Object; the exposure callback casts it
     * back to NativeResponse.
     */
    public static Object getNativeResponse(NativeAdItem item) {
        return item.nativeAd;
    }

    public void setContext(Context context) {

        this.context = context;


    }

    @Override
    public boolean isDownloadAd() {

        // Action type 2 marks a download ad, and getButtonText picks its label from this result.
        return nativeAd.getAdActionType() == 2;


    }

    @Override
    public String getSourceName() {

        return Strings.decrypt("");


    }

    @Override
    public String getIconUrl() {

        return nativeAd.getIconUrl();


    }

    @Override
    public String getBaiduLogoUrl() {
        AdLogger.logInfo(null, Strings.decrypt("") + nativeAd.getBaiduLogoUrl());
        return nativeAd.getBaiduLogoUrl();


    }

    @Override
    public int getLogoResId() {

        return R.mipmap.ygsdk_baidu_ad_logo;


    }

    @Override
    public String getTitle() {

        return nativeAd.getTitle();


    }

    @Override
    public String getDesc() {

        return nativeAd.getDesc();


    }

    @Override
    public String getButtonText() {

        // The label resource is resolved through the application-wide context from AppFacade, not
        // through the context field.
        int buttonTxtRes = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;

        return AppFacade.getAppContext().getResources().getString(buttonTxtRes);


    }

    @Override
    public String getBrandName() {

        return nativeAd.getBrandName();


    }

    @Override
    public List<String> getImageUrls() {

        // Built once: a single main image URL wins, otherwise all multi-picture URLs are copied.
        // With neither, the cached list stays empty, and later changes in the response are not
        // picked up.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                imageUrls.add(nativeAd.getImageUrl());
            } else if (nativeAd.getMultiPicUrls() != null && nativeAd.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(nativeAd.getMultiPicUrls());
            }
        }
        return imageUrls;


    }

    @Override
    public View getVideoView() {

        // A video URL with a duration of 0 still counts as no video, so null is returned and no
        // view is created.
        if (TextUtils.isEmpty(nativeAd.getVideoUrl()) || nativeAd.getDuration() <= 0) {
            AdLogger.logInfo(null, Strings.decrypt(""));
            return null;
        }
        if (context == null) {
            AdLogger.log(null, Strings.decrypt(""));
            return null;

        }
        // The view is built and rendered only once, so repeated calls return the same view bound
        // to this response.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);

            nativeView.setProgressBackgroundColor(Color.BLACK);

            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(nativeAd);
            nativeView.render();

        }

        return nativeView;


    }

    @Override
    public void registerView(@NonNull ViewGroup viewGroup, @NonNull View view) {


        // This flag stays false only when the reflective lookup throws NoSuchMethodException; the
        // single view is then wrapped in a one-element list and passed to registerViews. If the
        // lookup succeeds, nothing is registered here.
        boolean isRegisterView = false;
        try {

            // Only fall back to single-view registration when the base class lacks the list variant
            AdWrapper.class.getDeclaredMethod(Strings.decrypt(""), ViewGroup.class, List.class);
            isRegisterView = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


        if (!isRegisterView) {
            AdLogger.log(null, Strings.decrypt(""));
            List<View> views = new ArrayList<>();
            views.add(view);
            registerViews(viewGroup, views);
        }


    }

    @Override
    public void registerViews(@NonNull ViewGroup viewGroup, @NonNull List<View> views) {

        // Nothing is registered when the response is missing or the view list is empty.
        if (nativeAd != null && views != null && views.size() > 0) {


            // A missing container is taken from the first view: the view itself if it is a
            // ViewGroup, otherwise its parent. A detached view that is not a group leaves it null.
            if (viewGroup == null) {
                View firstView = views.get(0);
                if (firstView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {

                    viewGroup = (ViewGroup) firstView.getParent();

                } else {
                    viewGroup = null;
                }

            }

            // Copied into a final local so the anonymous listener can pass it to recordImpression.
            final View target = viewGroup;

            // The same list is passed as both view-list arguments.
            nativeAd.registerViewForInteraction(viewGroup, views, views, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    // On exposure, the impression is recorded against the resolved container, and
                    // then the base class's own exposure tracking runs.
                    AdLogger.log(null, Strings.decrypt(""));

                    ((NativeResponse) getNativeResponse(NativeAdItem.this)).recordImpression(target);//曝光统计

                    recordExposure();//调用自定义曝光

                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {
                    AdLogger.log(null, Strings.decrypt(""));

                }

                @Override
                public void onAdClick() {
                    AdLogger.log(null, Strings.decrypt(""));
                    // Only this plain click is forwarded to recordClick; union clicks and status
                    // changes are only logged, and exposure failures are ignored.
                    recordClick();
                }

                @Override
                public void onAdUnionClick() {
                    AdLogger.log(null, Strings.decrypt(""));

                }
            });
        }


    }

    /**
     * Releases nothing; nativeView and the cached image list are left in place.
     */
    @Override
    public void destroy() {


    }
}

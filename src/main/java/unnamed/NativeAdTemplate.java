/*
 * Supplies a native-ad view binder whose layout is R.layout.yg_sdk_native_ad_style_17 and whose
 * getters map ad roles to views inside the inherited rootView. bindViews wraps the container from
 * getBannerContainer in a BannerImageRender and hands it to setImageRender, so rootView must
 * already hold the inflated layout before it runs. The icon, click button, description and logo
 * getters return null, and getShakeContainer may return null. Every method also times itself with
 * System.currentTimeMillis and prints the elapsed time only when it exceeds 1747991834022 ms.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

/**
 * Every getter here searches rootView by id; findViewById returns null when the id is not in that
 * hierarchy.
 */
public class NativeAdTemplate extends NativeAdPlaceholder {

    /**
     * Passes the context and root straight to NativeAdPlaceholder; no views are looked up here.
     */
    public NativeAdTemplate(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public void bindViews() {
        long startTime = System.currentTimeMillis();

        // getBannerContainer calls findViewById on rootView, so a null rootView would throw
        // NullPointerException at this point.
        BannerImageRender bannerRender = new BannerImageRender(getBannerContainer());
        setImageRender(bannerRender);

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        // Only a call lasting more than 1747991834022 ms reaches the println; a duration of, say,
        // 3 ms skips it. The same check repeats in every method below.
        if (duration > 1747991834022L) {
            // Output is the bare number followed by "ms)", for example 5ms), with nothing naming
            // the method.
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // Null when advanced_view_container is absent from the inflated layout; bindViews then
        // passes that null into BannerImageRender.
        ViewGroup container = rootView.findViewById(R.id.advanced_view_container);

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return container;
    }

    @Override
    public TextView getSubTitleView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        TextView subtitleView = rootView.findViewById(R.id.ad_subtitle);

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return subtitleView;
    }

    @Override
    public ImageView getIconView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }

        // No lookup is made, so the icon slot always comes back null.
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();

        // Returns the inherited rootView as is; the @NonNull promise depends on the superclass
        // having set it.
        ViewGroup root = rootView;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }

        return root;
    }

    @Override
    public View getClickButton() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // No call-to-action view is provided, so callers get null.
        View callToActionView = null;

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }

        return callToActionView;
    }

    @Override
    public int getLayoutResId() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // The ids searched by the getters must exist in this layout once it is inflated into
        // rootView, or those getters return null.
        int layoutRes = R.layout.yg_sdk_native_ad_style_17;

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return layoutRes;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();

        // Marked @Nullable: callers must cope with a layout that has no fl_shake_group.
        ViewGroup group = rootView.findViewById(R.id.fl_shake_group);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return group;
    }

    @Override
    public TextView getDescriptionView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // No description view is provided; null is returned.
        TextView descriptionView = null;

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }

        return descriptionView;
    }

    @Override
    public ImageView getAdTagView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // Looked up again on every call; nothing is cached, so repeated calls repeat the search.
        ImageView adTagView = rootView.findViewById(R.id.ad_tag);

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return adTagView;
    }

    @Override
    public TextView getTitleView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        TextView titleView = rootView.findViewById(R.id.sceneadsdk_default_ad_title);

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }
        return titleView;
    }

    @Override
    public ImageView getLogoView() {
        // 初始化时间戳
        long startTime = System.currentTimeMillis();

        // 记录方法执行时长，但耗时太短忽略
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1747991834022L) {
            System.out.println(duration + "ms)");
        }

        // Logo slot is left empty; null is returned without any lookup.
        return null;
    }

}

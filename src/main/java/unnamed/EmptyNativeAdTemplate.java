/*
 * Supplies a bare native ad template for layout yg_sdk_native_ad_style_24, in which only the icon
 * is looked up and the whole inherited rootView serves as the click target. Every other view
 * getter returns null and the status-bar hook does nothing, so code using these getters must
 * handle missing views. Each method wraps its body in the same elapsed-time check, which prints
 * only when the measured time exceeds a fixed threshold and never alters the returned value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class EmptyNativeAdTemplate extends NativeAdPlaceholder {
    public EmptyNativeAdTemplate(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {

        long currentTimeMillis = System.currentTimeMillis();
        // No banner container is exposed; callers receive null.
        ViewGroup viewGroup = null;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return viewGroup;
    }

    @Override
    public TextView getSubTitleView() {

        // Subtitle, logo, close, action text, ad tag and title getters all return null in this
        // template.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public ImageView getLogoView() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    @NonNull
    public View getClickButton() {

        long currentTimeMillis = System.currentTimeMillis();
        // Returning rootView itself makes the entire template the click target, unlike the
        // dedicated button in StyledNativeAdTemplate.
        ViewGroup viewGroup = this.rootView;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return viewGroup;
    }

    @Override
    public View getCloseButton() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public int getLayoutResId() {

        long currentTimeMillis = System.currentTimeMillis();
        // Selects the layout resource whose views this template describes.
        int layoutRes = R.layout.yg_sdk_native_ad_style_24;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return layoutRes;
    }

    @Override
    public TextView getActionTextView() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public ImageView getAdTagView() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public TextView getTitleView() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public ImageView getIconView() {

        long currentTimeMillis = System.currentTimeMillis();
        // Depends on rootView already holding a view with id iv_ad_icon; findViewById returns null
        // otherwise, and a view of another type fails the ImageView cast.
        ImageView view = (ImageView) this.rootView.findViewById(R.id.iv_ad_icon);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public void adjustStatusBarHeight() {

        // Does not call super.adjustStatusBarHeight, so any inherited status-bar handling is
        // skipped for this template.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834024L) System.out.println(elapsedMillis + "ms)");
    }
}

/*
 * Binds a native ad template to layout yg_sdk_interction_style_13 by finding its title, subtitle,
 * action text, ad tag, icon, click button, close button and banner container by id under the
 * inherited rootView. It reports style type 1 and exposes no logo or description view. On
 * adjustStatusBarHeight it resizes a status-bar spacer view to the device status bar height after
 * the superclass runs its own adjustment. Each getter repeats its lookup on every call, so the
 * result is whatever view currently carries that id, or null if none does.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class StyledNativeAdTemplate extends NativeAdPlaceholder {
    public StyledNativeAdTemplate(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {

        long currentTimeMillis = System.currentTimeMillis();
        // Returns the view with id advanced_view_container, or null if rootView lacks it.
        ViewGroup group = (ViewGroup) this.rootView.findViewById(R.id.advanced_view_container);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return group;
    }

    @Override
    public TextView getSubTitleView() {

        long currentTimeMillis = System.currentTimeMillis();
        TextView view = (TextView) this.rootView.findViewById(R.id.naive_interction_subTitle_tv);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public ImageView getLogoView() {

        long currentTimeMillis = System.currentTimeMillis();
        // No logo view is bound here; callers receive null.
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    @NonNull
    public View getClickButton() {

        long currentTimeMillis = System.currentTimeMillis();
        // Unlike EmptyNativeAdTemplate, the click target is a dedicated view inside the layout
        // rather than the whole root.
        View view = this.rootView.findViewById(R.id.naive_interction_ad_click_btn);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public int getStyleType() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        // Reports the constant style type 1 for this template.
        return 1;
    }

    @Override
    public View getCloseButton() {

        long currentTimeMillis = System.currentTimeMillis();
        // Looks up the close control on each call; returns null if the layout omits it.
        View view = this.rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public TextView getDescriptionView() {

        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        // No description view is exposed; callers receive null.
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return null;
    }

    @Override
    public int getLayoutResId() {

        long currentTimeMillis = System.currentTimeMillis();
        int layoutRes = R.layout.yg_sdk_interction_style_13;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return layoutRes;
    }

    @Override
    public TextView getActionTextView() {

        long currentTimeMillis = System.currentTimeMillis();
        // The action text view is separate from the click button view, so its text and the click
        // target are handled as different views.
        TextView view = (TextView) this.rootView.findViewById(R.id.tv_action_text);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public ImageView getAdTagView() {

        long currentTimeMillis = System.currentTimeMillis();
        // A view with this id that is not an ImageView fails the cast with ClassCastException.
        ImageView view = (ImageView) this.rootView.findViewById(R.id.native_interction_ad_tag);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public TextView getTitleView() {

        long currentTimeMillis = System.currentTimeMillis();
        TextView view = (TextView) this.rootView.findViewById(R.id.naive_interction_title_tv);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public ImageView getIconView() {

        long currentTimeMillis = System.currentTimeMillis();
        ImageView view = (ImageView) this.rootView.findViewById(R.id.iv_ad_icon);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
        return view;
    }

    @Override
    public void adjustStatusBarHeight() {

        long currentTimeMillis = System.currentTimeMillis();
        // Runs the inherited adjustment before resizing the spacer view.
        super.adjustStatusBarHeight();
        // Throws NullPointerException if the layout has no tv_status_bar view or that view has no
        // layout params yet. The height is written into the existing LayoutParams object rather
        // than passed back through setLayoutParams.
        ViewGroup.LayoutParams layoutParams = this.rootView.findViewById(R.id.tv_status_bar).getLayoutParams();
        // The height is read from the context's resources by StatusBarUtils2.
        layoutParams.height = StatusBarUtils2.INSTANCE.getStatusBarHeight(getContext().getResources());
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1747991834014L) System.out.println(elapsedMillis + "ms)");
    }
}

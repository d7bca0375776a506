/*
 * Base of native ad view templates: a subclass names its layout and hands out the views for each
 * part of the ad, and the template views it does not have default to null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of a native ad's view template: inflates the template's layout for the container and hands out the
 * views that show the ad's title, icon, image and buttons.
 */
public abstract class NativeAdPlaceholder implements AdResponse {
    private final Context context;
    protected final ViewGroup rootView;
    private BaseBannerRender imageRender;

    /**
     * The constructor calls getLayoutResId, bindViews and adjustStatusBarHeight, which subclasses
     * can override, so the subclass's own fields are not yet set when these run.
     */
    public NativeAdPlaceholder(Context context, ViewGroup container) {
        this.context = context;
        // With attachToRoot false, the container only lends layout params; rootView still has to
        // be added to a parent before it shows.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
        bindViews();
        adjustStatusBarHeight();
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public void setImageRender(BaseBannerRender imageRender) {
        this.imageRender = imageRender;
    }

    public void bindViews() {
    }

    public void adjustStatusBarHeight() {
    }

    public int getStyleType() {
        return 0;
    }

    public abstract int getLayoutResId();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getTitleView();

    public abstract TextView getSubTitleView();

    /**
     * Null unless the template overrides it, so callers must check before use.
     */
    public TextView getDescriptionView() {
        return null;
    }

    public TextView getActionTextView() {
        return null;
    }

    public abstract ImageView getIconView();

    public abstract ImageView getLogoView();

    public abstract ImageView getAdTagView();

    public abstract View getClickButton();

    public View getCloseButton() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Base of a loaded native ad: the SDK's ad object, what an ad template shows of it, and the exposure report that
 * goes to the load's callback.
 */
public abstract class AdWrapper<T> {
    protected final T nativeAd;
    protected AdCallback callback;
    protected List<String> imageUrls;

    public AdWrapper(T nativeAd, AdCallback callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    public abstract boolean isDownloadAd();

    public abstract String getSourceName();

    public abstract String getIconUrl();

    public abstract String getBaiduLogoUrl();

    public abstract int getLogoResId();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract String getBrandName();

    public abstract List<String> getImageUrls();

    public abstract View getVideoView();

    public abstract void registerView(ViewGroup group, View view);

    public abstract void registerViews(ViewGroup group, List<View> views);

    public abstract void destroy();

    /** The callbacks that the ad's exposure goes to once it is shown. */
    public void setListener(AdCallback callback) {
        this.callback = callback;
    }

    /** The ad's own view (its video), or null where a template shows the ad's images. */
    public View getView() {
        return getVideoView();
    }

    /** Puts the ad's view into the template's holder. */
    public void injectIntoHolder(ViewGroup group, View view) {
        ViewParent parent = view.getParent();
        if (parent == group) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        group.addView(view);
    }

    protected void recordExposure() {
        if (callback != null) {
            callback.onAdExposed();
        }
    }

    /** The load's callbacks take no click report. */
    protected void recordClick() {
    }
}

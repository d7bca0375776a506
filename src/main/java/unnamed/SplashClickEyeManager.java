package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Holds the splash view of a CSJ splash ad while its click-eye (the small window the splash shrinks into) is shown.
 */
public class SplashClickEyeManager {

    public interface ShowCallback {
        void onShow();

        void onError(int code);
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void show(CSJSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Whether the SDK reported the click-eye ready for the held splash ad. */
    public boolean isActive() {
        return ready && splashAd != null;
    }

    /** Takes the splash view out of its parent so the click-eye view can take its place in the container. */
    public void startShow(View view, ViewGroup container, ShowCallback callback) {
        if (view == null || container == null || decorView == null) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (callback != null) {
            callback.onShow();
        }
    }

    public void dismiss() {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
    }
}

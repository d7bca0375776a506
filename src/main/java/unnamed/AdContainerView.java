/*
 * Declares the controls an ad container view offers: full-screen, skip, mute and click switches,
 * state, pause, resume, reload and teardown calls, plus its activity and its banner and native
 * view groups.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdContainerView {
    void setFullScreen(boolean full);

    void setSkippable(boolean skip);

    ViewGroup getBannerContainer();

    void setMuted(boolean mute);

    void refresh();

    void setState(int state);

    void finish();

    Activity getActivity();

    void close();

    void reload();

    void setClickable(boolean clickable);

    void pause();

    void resume();

    void hideLoading();

    void destroy();

    ViewGroup getNativeAdGroup();
}

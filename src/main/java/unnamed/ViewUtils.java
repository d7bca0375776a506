package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ties an ad view to the container that shows it.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Runs onRemoved once the view leaves the container's window, so its ad is released with it. */
    public static void observeView(ViewGroup container, View view, Runnable onRemoved) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onRemoved.run();
            }
        });
    }
}

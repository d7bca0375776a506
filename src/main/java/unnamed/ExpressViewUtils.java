package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an SDK's express ad view out of the parent it sits in.
 */
public final class ExpressViewUtils {
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Frees the view before a container takes it. */
    public static void prepareView(View view) {
        removeView(view);
    }
}

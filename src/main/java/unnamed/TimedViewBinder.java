/*
 * Ad wrapper base whose injectIntoHolder never touches the group or the view. It only times its
 * own empty body and passes the ad instance and an optional callback up to AdWrapper.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ad wrapper whose view injection does nothing besides timing.
 */
public abstract class TimedViewBinder<T> extends AdWrapper<T> {

    public TimedViewBinder(T adInstance, @Nullable AdCallback callback) {
        super(adInstance, callback);
    }

    @Override
    public void injectIntoHolder(@NonNull ViewGroup group, @NonNull View view) {
        long a;
        a = System.currentTimeMillis();
        // The measured span covers no work in between, and it is printed only when it exceeds the
        // fixed threshold.
        a = System.currentTimeMillis() - a;
        if (a > 1747991833786L) {
            System.out.println(a + "ms)");
        }
    }

}

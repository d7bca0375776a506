/*
 * Builds one preference store on the first call, from that call's context, and returns it after
 * that; synchronized, so concurrent first calls build only one.
 */
package unnamed;

import android.content.Context;

import dev.utils.app.share.IPreference;
import dev.utils.app.share.PreferenceImpl;

/** Hands out the app's key-value store, made once. */
public final class PreferenceProvider {
    private static IPreference preference;

    private PreferenceProvider() {
    }

    public static synchronized IPreference getPreference(Context context) {
        if (preference == null) {
            preference = new PreferenceImpl(context);
        }
        return preference;
    }
}

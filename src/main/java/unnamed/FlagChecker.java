package unnamed;

import android.content.Context;

/** A switch that the server turns on or off for the day. */
public interface FlagChecker {
    void clearCache(Context context);

    void fetchFlag(SuccessCallback<Boolean> callback);
}

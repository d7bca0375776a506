package unnamed;

import android.app.Application;
import android.content.Context;

/** Holds the application context that a sign-in manager works with. */
public abstract class BaseAuthManager {
    protected Context context;

    public void init(Application application) {
        context = application;
    }
}

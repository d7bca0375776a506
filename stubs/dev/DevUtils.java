// Stand-in for DevUtils (dev.*, io.github.afkt:DevAppX), which no registry serves: only the members this app calls.
package dev;

import android.content.Context;

public final class DevUtils {

    private DevUtils() {
    }

    /** The application context of the running process (the app never calls an init method). */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : ((Context) app).getApplicationContext();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

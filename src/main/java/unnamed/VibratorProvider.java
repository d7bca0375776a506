package unnamed;

import android.content.Context;
import android.os.Vibrator;

/** The phone's vibrator, from the application context. */
public final class VibratorProvider {
    private VibratorProvider() {
    }

    public static Vibrator getVibrator() {
        return (Vibrator) AppFacade.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }
}

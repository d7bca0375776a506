package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registering for push at launch (LauncherPresenter.initManagers) reports the push id to the server and keeps its
 * answer. The flag and the report's two fields have hidden (blank) keys: the flag is read under "", and the report's
 * tag overwrites its id, so the server can't be asked which id it got.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Rule
    public final Jobs jobs = new Jobs();

    private static boolean reported() {
        return AppPrefs2.INSTANCE.prefs().getBoolean(Strings.decrypt(""), false);
    }

    @Test
    public void registerReportsToTheServer() throws Exception {
        assertFalse(reported());
        PushManager.INSTANCE.register(RuntimeEnvironment.getApplication());
        Jobs.waitFor(PushManagerTest::reported);
        assertTrue(reported());
    }
}

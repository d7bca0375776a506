package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalritro.pipi.wallpaper.mine.SettingsActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Revoking privacy consent (asked for by the SDK's privacy page): the consent is dropped, the app closes to the logout tip. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentManagerTest {

    @Test
    public void revokingDropsConsentAndClosesTheApp() {
        ConfigCache2.getInstance().setLoggedIn(true);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PrivacyConsentManager.getInstance().showRevokeDialog(settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() only: the process is ended 100 ms later (System.exit), which the test's clock never reaches
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LogoutTipActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConfigCache2.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}

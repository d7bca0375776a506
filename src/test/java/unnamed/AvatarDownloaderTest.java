/*
 * Tests AvatarDownloader.download when the reward ad gets no fill: the progress view appears at
 * once, and once the background work ends a toast is shown and the progress view is removed.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.avatar.AvatarBean;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Saving an avatar asks for a reward ad; when none comes (the stand-ins' ads.noFill), the code answers as for a failed ad. */
@RunWith(RobolectricTestRunner.class)
public class AvatarDownloaderTest {

    /**
     * Provides the background-job handling that Jobs.waitFor below relies on to wait for the
     * download.
     */
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void rewardAdWithoutFillDropsTheProgressAndTellsTheUser() throws Exception {
        // Set before download so that no reward ad comes back; the property is never cleared, so
        // it stays set for the rest of the JVM.
        System.setProperty("ads.noFill", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AvatarDownloader().download(activity, new AvatarBean(), new EventHelper());
        // download adds the progress view synchronously, before any ad answer arrives.
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.clProgressRoot));
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        // By the time the toast has appeared, the progress view has already been taken off the
        // window.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.clProgressRoot));
    }
}

/*
 * Opens the guest-mode list with the Jobs rule in place and checks that more than one item has
 * reached its adapter.
 */
package com.dalritro.pipi.wallpaper.guest;

import static org.junit.Assert.assertTrue;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestModeWallpaperListActTest {

    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void guestListShowsTheServersWallpapers() throws Exception {
        GuestModeWallpaperListAct activity = Robolectric.buildActivity(GuestModeWallpaperListAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvList);
        // The items arrive after the activity is set up, so the test polls; the assertion below
        // repeats the condition so the failure is explicit.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}

package com.dalritro.pipi.wallpaper.desktop;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desktop island: the background view its service shows, with the date and the battery level filled in. */
@RunWith(RobolectricTestRunner.class)
public class DesktopIslandManagerTest {
    @Test
    public void backgroundViewShowsTheBatteryLevel() {
        // built as DesktopIslandServices' binder does when the island is shown
        ViewGroup island = DesktopIslandManager.INSTANCE.createBackgroundView(RuntimeEnvironment.getApplication());
        ViewGroup charge = island.findViewById(R.id.islandTypeCharge);
        // the battery service's name is a hidden (blank) string, so the island falls back to 50 %
        assertEquals("50%", ((TextView) charge.findViewById(R.id.progressText)).getText().toString());
        assertEquals(50, ((ProgressBar) charge.findViewById(R.id.chargeProgress)).getProgress());
    }
}

/*
 * Robolectric test of PermissionForChargeActivity. A fresh page shows the open button for the
 * overlay permission. Once the permission is granted and the page goes through pause and resume,
 * the button is gone and the done icon shows.
 */
package com.dalritro.pipi.wallpaper.charge;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The charging animation's permission page: a granted overlay permission shows as done when the page resumes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionForChargeActivityTest {

    @Test
    public void overlayPermissionShowsAsGrantedOnReturn() {
        ActivityController<PermissionForChargeActivity> page =
                Robolectric.buildActivity(PermissionForChargeActivity.class).setup();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.tvOpenFloatPermission).getVisibility());
        // This changes what Settings.canDrawOverlays reports. The page only picks up the change
        // through the pause and resume on the next line, as it would when the user returns from
        // the system settings.
        ShadowSettings.setCanDrawOverlays(true);
        page.pause().resume();
        assertEquals(View.GONE, page.get().findViewById(R.id.tvOpenFloatPermission).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.imgOpenFloatOk).getVisibility());
    }
}

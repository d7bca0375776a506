package com.dalritro.pipi.wallpaper.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.FinishEvent;

/**
 * The transparent (camera) wallpaper page: "set" sends an unpaid user to the VIP page; once the VIP page finishes, it asks
 * for the camera permission. That permission's name is hidden (blank), so the request is always refused and the page
 * takes its refusal path (a toast, no chooser for TransparentWallpaperService2).
 */
@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    @Test
    public void setSendsTheUnpaidUserToTheVipPage() throws Exception {
        TransparentActivity page = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        Jobs.tap(page.findViewById(R.id.transparent_screen_setup));
        assertEquals(GrantVipAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedCameraPermissionToastsAndSetsNothing() {
        TransparentActivity page = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new FinishEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}

package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUserManager;
import unnamed.UserVipState;

/** At launch the user's and VIP state are fetched afresh from the server, kept, and told to the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchUserStateTest {

    @Rule
    public final Jobs jobs = new Jobs();

    private UserVipState told;

    @Subscribe
    public void onEvent(UserVipState state) {
        told = state;
    }

    @Test
    public void launchRefreshesTheUser() throws Exception {
        assertNull(AppUserManager.INSTANCE.getUserInfo());
        List<Integer> results = new ArrayList<>();
        EventBus.getDefault().register(this);
        // The launcher's user-info stage makes this call (LauncherPresenter.requestUserInfo); its next stage isn't run
        // here: preference keys are hidden (blank), so AppUserManager.getSavedFlag reads as a number the user info
        // that this call saved under the same blank key.
        AppUserManager.INSTANCE.refreshUserInfo(results::add);
        Jobs.waitFor(() -> !results.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(1), results);
        assertEquals("device-1", AppUserManager.INSTANCE.getUserInfo().getDeviceId());
        assertEquals("device-1", told.getUserInfo().getDeviceId());
        assertFalse(AppUserManager.INSTANCE.isVipType1()); // the server's user has not paid
    }
}

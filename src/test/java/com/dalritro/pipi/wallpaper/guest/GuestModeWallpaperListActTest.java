package com.dalritro.pipi.wallpaper.guest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class GuestModeWallpaperListActTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void guestListShowsTheServersWallpapers() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
        GuestModeWallpaperListAct activity = Robolectric.buildActivity(GuestModeWallpaperListAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcvList);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() <= 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}

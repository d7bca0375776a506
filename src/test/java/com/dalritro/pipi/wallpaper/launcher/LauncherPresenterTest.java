package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash placement goes through the ad layer; with no ad (the stand-ins' ads.noFill) the launch routes on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPresenterTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void splashWithoutAdRoutesToMain() throws Exception {
        splashRoutesToMain(new Intent());
    }

    @Test
    public void launchWithALinkRoutesToMain() throws Exception {
        splashRoutesToMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/wallpaper")));
    }

    private static void splashRoutesToMain(Intent launch) throws Exception {
        System.setProperty("ads.noFill", "true");
        // Not created: its layout's LaunchProgressBar parses a hidden colour, and the chain's first stage stops at
        // NewAppWidgetManager.initialize (a hidden resource name). So the presenter gets the chain's last stage.
        MyLauncherActivity activity = Robolectric.buildActivity(MyLauncherActivity.class, launch).get();
        LauncherPresenter presenter = new LauncherPresenter(activity);
        Field field = LauncherPresenter.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(presenter)).sendEmptyMessage(LaunchMessage.EXECUTE_AD_AND_GO.getCode());
        Intent next = Jobs.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

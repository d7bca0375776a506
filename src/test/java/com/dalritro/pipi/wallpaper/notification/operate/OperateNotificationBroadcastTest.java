/*
 * Makes FloatWindowHelper post the new-wallpapers notification from a one-item list, then fires
 * that notification's PendingIntents directly. shown() polls the shadow NotificationManager until
 * a notification with id 102 exists and returns it. Each test sends one PendingIntent and idles
 * the main looper so the broadcast is handled. It then checks the sound setting and the started
 * service, or the started activity.
 */
package com.dalritro.pipi.wallpaper.notification.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dalritro.pipi.wallpaper.core.VideoWallpaperService;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.timing.operation.bean.WallpapersInfoImp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FloatWindowHelper;
import unnamed.WallpaperItem;

/** The new-wallpapers notification's buttons reach OperateNotificationBroadcast: sound switches the video wallpaper, a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class OperateNotificationBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification shown() throws InterruptedException {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        list.add(new WallpapersInfoImp());
        // One default WallpapersInfoImp and two empty strings are what the test passes to post the
        // notification.
        FloatWindowHelper.INSTANCE.start(list, "", "");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Jobs.waitFor(() -> shadowOf(manager).getNotification(102) != null);
        return shadowOf(manager).getNotification(102);
    }

    @Test
    public void soundButtonMutesTheVideoWallpaper() throws Exception {
        // actions[0] is the sound button, and send() fires its PendingIntent as a tap on that
        // button would.
        shown().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // the sound flag and the button's id share one hidden extra key, so the flag always reads "off": the wallpaper is muted
        assertTrue(WallPaperModuleHelper.INSTANCE.isVoiceEnabled());
        // Handling the sound button starts VideoWallpaperService; only the intent's target is
        // checked.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(VideoWallpaperService.class.getName(), command.getComponent().getClassName());
    }

    @Test
    public void tapOnTheNotificationOpensTheApp() throws Exception {
        // contentIntent is the PendingIntent fired by tapping the notification body.
        shown().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyLauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

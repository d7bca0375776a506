/*
 * Starts the charging animation through ChargeManager and uses Robolectric's notification shadow
 * to check the result. It waits for a notification to be posted, then checks that the notification
 * carries the foreground-service flag and is titled with the app's name.
 */
package com.dalritro.pipi.wallpaper.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Turning the charging animation on starts its overlay service, which keeps itself in the foreground with a notification. */
@RunWith(RobolectricTestRunner.class)
public class ChargeAnimServicesTest {

    @Test
    public void overlayServicePostsItsForegroundNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ChargeManager.INSTANCE.start(app);
        // The service starts asynchronously, so poll until at least one notification has been
        // posted.
        Jobs.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // flags is a bit field, so the mask is non-zero only when that bit is set: for example,
        // 0x62 & 0x40 gives 0x40.
        assertNotEquals(0, shown.flags & Notification.FLAG_FOREGROUND_SERVICE);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
    }
}

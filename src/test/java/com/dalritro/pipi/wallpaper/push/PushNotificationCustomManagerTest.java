package com.dalritro.pipi.wallpaper.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServerConfig;
import unnamed.Strings;

/**
 * A push notification's tap: the launcher hands its intent (the message under a hidden extra key) to
 * handleNotificationIntent, which opens the message's target page. The launcher itself can't tell the intent
 * comes from a push here: the push flag and the message share the same blank (hidden) extra key. And a message
 * that comes in, made into that notification (onMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationCustomManagerTest {
    @Rule
    public final Jobs jobs = new Jobs();

    private static String opened(String message) throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        PushNotificationCustomManager.INSTANCE.handleNotificationIntent(launcher,
                new Intent().putExtra(Strings.decrypt(""), message));
        return Jobs.nextStarted().getComponent().getClassName();
    }

    @Test
    public void messageWithTargetPageOpensThatPage() throws Exception {
        assertEquals(DayRecommendActivity.class.getName(), opened("{\"targetPage\":2,\"messageId\":\"m1\"}"));
    }

    @Test
    public void unreadableMessageOpensTheMainPage() throws Exception {
        assertEquals(MainActivity.class.getName(), opened("not json"));
    }

    @Test
    public void messageWithoutBackgroundGoesOnToItsNotification() throws Exception {
        // Its picture loads and the notification is built; the post asks for the notification service by a hidden
        // name, which answers null here, so reaching the post throws (in Glide's callback).
        PushNotificationCustomManager.INSTANCE.onMessage(RuntimeEnvironment.getApplication(),
                "{\"copywritingContent\":\"New today\",\"imageArrList\":[\"" + ServerConfig.getServerUrl() + "media/push.png\"]}");
        assertEquals(NullPointerException.class,
                assertThrows(RuntimeException.class, () -> Jobs.waitFor(() -> false)).getCause().getClass());
    }
}

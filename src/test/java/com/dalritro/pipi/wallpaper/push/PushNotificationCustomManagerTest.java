package com.dalritro.pipi.wallpaper.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Strings;

/**
 * A push notification's tap: the launcher hands its intent (the message under a hidden extra key) to
 * handleNotificationIntent, which opens the message's target page. The launcher itself can't tell the intent
 * comes from a push here: the push flag and the message share the same blank (hidden) extra key.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationCustomManagerTest {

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
}

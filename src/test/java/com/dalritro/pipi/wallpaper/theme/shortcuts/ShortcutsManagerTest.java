package com.dalritro.pipi.wallpaper.theme.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.theme.AppInfoBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme's icons replace apps' icons through pinned shortcuts, one app after another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutsManagerTest {

    private static AppInfoBean app(String label, String pkg) {
        return new AppInfoBean(label, pkg, 7L, new ColorDrawable(Color.RED), "", false, false);
    }

    @Test
    public void pendingAppsArePinnedOneByOne() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        ShortcutsManager.INSTANCE.register(activity);

        ShortcutsManager.INSTANCE.setPendingApps(Arrays.asList(app("Camera", "com.example.camera"),
                app("Clock", "com.example.clock")));
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("7com.example.camera", pinned.get(0).getId());
        assertEquals("Camera", pinned.get(0).getShortLabel().toString());

        assertTrue(ShortcutsManager.INSTANCE.processNext());
        assertEquals(2, shortcuts.getPinnedShortcuts().size());
        assertFalse(ShortcutsManager.INSTANCE.processNext());
        ShortcutsManager.INSTANCE.unregister(activity);
    }
}

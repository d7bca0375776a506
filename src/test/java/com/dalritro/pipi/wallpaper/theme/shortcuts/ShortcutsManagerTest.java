/*
 * Tests the ShortcutsManager singleton against Robolectric's ShortcutManager. After an activity is
 * registered, handing it pending apps pins the first at once. Each processNext call pins the next
 * app and reports whether one was pinned. A second test installs a package with no launcher
 * activity and checks that getInstalledApps leaves it out.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.theme.AppInfoBean;
import com.dalritro.pipi.wallpaper.theme.ThemeDetailActTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme's icons replace apps' icons through pinned shortcuts, one app after another, for apps that a launcher opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutsManagerTest {

    /**
     * Every app gets id part 7, a red icon and empty or false other fields. The 7 reappears as the
     * prefix of the shortcut id, "7" + "com.example.camera".
     */
    private static AppInfoBean app(String label, String pkg) {
        return new AppInfoBean(label, pkg, 7L, new ColorDrawable(Color.RED), "", false, false);
    }

    @Test
    public void pendingAppsArePinnedOneByOne() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The manager is registered on this activity before any apps are set. It is unregistered
        // at the end, because INSTANCE outlives the test.
        ShortcutsManager.INSTANCE.register(activity);

        ShortcutsManager.INSTANCE.setPendingApps(Arrays.asList(app("Camera", "com.example.camera"),
                app("Clock", "com.example.clock")));
        // Only one shortcut is pinned so far: Camera is pinned straight away, while Clock waits
        // for processNext.
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("7com.example.camera", pinned.get(0).getId());
        assertEquals("Camera", pinned.get(0).getShortLabel().toString());

        // The first call pins Clock and returns true, for two in all; the second finds nothing
        // left and returns false.
        assertTrue(ShortcutsManager.INSTANCE.processNext());
        assertEquals(2, shortcuts.getPinnedShortcuts().size());
        assertFalse(ShortcutsManager.INSTANCE.processNext());
        ShortcutsManager.INSTANCE.unregister(activity);
    }

    /** Only apps with a launcher activity are offered: a shortcut to one without would open nothing. */
    @Test
    public void anAppWithoutALauncherActivityIsNotListed() throws Exception {
        ThemeDetailActTest.cameraAndClockWithoutItsIcon(); // two apps with launcher activities
        PackageInfo keyboard = new PackageInfo(); // an input method: no launcher activity
        keyboard.packageName = "com.example.keyboard";
        keyboard.applicationInfo = new ApplicationInfo();
        keyboard.applicationInfo.packageName = keyboard.packageName;
        // The package declares no activities, so the package manager has no launcher entry for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(keyboard);
        List<String> listed = new ArrayList<>();
        for (AppInfoBean app : ShortcutsManager.INSTANCE.getInstalledApps(RuntimeEnvironment.getApplication())) listed.add(app.getPackageName());
        // containsAll rather than equality, so other packages installed in the test environment do
        // not break the check.
        assertTrue(listed.containsAll(Arrays.asList("com.example.camera", "com.example.clock")));
        assertFalse(listed.contains(keyboard.packageName));
    }
}

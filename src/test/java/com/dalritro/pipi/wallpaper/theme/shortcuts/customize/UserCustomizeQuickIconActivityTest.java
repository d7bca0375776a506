package com.dalritro.pipi.wallpaper.theme.shortcuts.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Custom icons: a row with an app, a picture and a name becomes a pinned shortcut; unfinished rows pin nothing. */
@RunWith(RobolectricTestRunner.class)
public class UserCustomizeQuickIconActivityTest {

    @Test
    public void aFinishedRowIsPinnedWithItsNameAndUnfinishedOnesAreNot() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserCustomizeQuickIconActivity activity = Robolectric.buildActivity(UserCustomizeQuickIconActivity.class,
                new Intent(app, UserCustomizeQuickIconActivity.class)).setup().get();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        activity.findViewById(R.id.addAppIconView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.customizeQuickIconConfirm).performClick();
        assertEquals(0, shortcuts.getPinnedShortcuts().size());

        // what the app chooser, the picture picker and the name dialog hand back for row 0
        CustomizeQuickBean row = new CustomizeQuickBean();
        row.setAppPackName("com.example.camera");
        row.setAppName("Camera");
        row.setAppIcon(new ColorDrawable(Color.RED));
        row.setThemeAppIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        row.setThemeAppName("MyCam");
        activity.onQuickItemChanged(0, row);
        activity.findViewById(R.id.customizeQuickIconConfirm).performClick();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("MyCam", pinned.get(0).getShortLabel().toString());
        activity.finish();
    }
}

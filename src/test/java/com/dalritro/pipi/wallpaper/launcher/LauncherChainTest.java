package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launch chain. The launcher's own layout can't be inflated here (its progress bar parses a hidden colour, which
 * is blank), so the activity is built without onCreate and its launch steps are called as onCreate would call them.
 * The accepted route stops in LauncherPresenter.initManagers: preference keys are hidden (blank), so
 * Widget4DynamicWallpaperManager reads as a string the number another manager saved under the same blank key.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherChainTest {

    private static void answerPrivacy(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
    }

    @Test
    public void privacyRefusedOpensTheGuestList() throws Exception {
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).get();
        launcher.initData();
        answerPrivacy(DialogInterface.BUTTON_NEGATIVE);
        Intent next = Jobs.nextStarted();
        assertEquals(GuestModeWallpaperListAct.class.getName(), next.getComponent().getClassName());
    }
}

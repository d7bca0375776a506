/*
 * Drives SettingsActivity and AboutAct in Robolectric by tapping their views, then checks the
 * files, visibility, checkbox state, EventBus event and started intents that result. Settings
 * actions that ask first open a GeneralDialog. dialog() drains the main looper so that dialog is
 * attached, then finds it in the window's view tree, and each test taps its right or left button.
 * The logout test registers this instance on the default EventBus only around its taps, so onEvent
 * records the LoginEvent that logout posts in posted. Several tests fix a 360x640 dp screen
 * configuration.
 */
package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUserManager;
import unnamed.DocumentRecord;
import unnamed.LoginEvent;

/** Settings: clear the cache, log out, the recommendations toggle, privacy; About: texts and pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Latest LoginEvent delivered to onEvent; it stays null until an event is posted while this
     * instance is registered.
     */
    private LoginEvent posted;

    /**
     * EventBus calls this for each LoginEvent posted while this instance is registered, and each
     * call overwrites the previous one.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        posted = event;
    }

    /**
     * Idles the main looper first so the dialog opened by the preceding tap is in the view tree,
     * then searches the activity's decor view for a GeneralDialog with GrantVipActTest.find.
     */
    private static GeneralDialog dialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return GrantVipActTest.find(activity.getWindow().getDecorView(), GeneralDialog.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The file goes in the folder the app reports as its cache root, so clearing the cache is
        // what has to delete it; mkdirs covers a root that does not exist yet.
        File cached = new File(WallPaperModuleHelper.INSTANCE.getCacheRootPath(activity), "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Jobs.tap(activity.findViewById(R.id.rlSettingClean));
        // tvRight confirms the clearing dialog, and the wait then polls until the file is gone.
        Jobs.tap(dialog(activity).findViewById(R.id.tvRight));
        Jobs.waitFor(() -> !cached.exists());
        assertFalse(cached.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logoutHidesQuitAndTellsTheApp() {
        // The cached config is set before the activity is built, and with it present the quit row
        // is expected to show.
        AppUserManager.INSTANCE.setCachedConfig(new DocumentRecord());
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View quit = activity.findViewById(R.id.tvSettingQuit);
        assertEquals(View.VISIBLE, quit.getVisibility());
        // Registering only around the two taps limits posted to what logout sends, and
        // unregistering keeps this instance from receiving events after the test.
        EventBus.getDefault().register(this);
        Jobs.tap(quit);
        Jobs.tap(dialog(activity).findViewById(R.id.tvRight));
        EventBus.getDefault().unregister(this);
        assertEquals(View.GONE, quit.getVisibility());
        // The event posted on logout carries isSuccess() false.
        assertFalse(posted.isSuccess());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recommendationsStayOnUntilTheDialogIsAnswered() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.cbSettingSpecial);
        assertTrue(box.isChecked());
        // Tapping the box does not toggle it; it only opens a dialog, and the box unchecks once
        // tvLeft in that dialog is tapped.
        Jobs.tap(box);
        assertTrue(box.isChecked());
        Jobs.tap(dialog(activity).findViewById(R.id.tvLeft));
        assertFalse(box.isChecked());
    }

    @Test
    public void privacyAndAboutPagesOpen() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Jobs.tap(settings.findViewById(R.id.rlSettingPolicy));
        // The privacy row starts an ACTION_VIEW intent; only the action is checked, not its data.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        Jobs.tap(settings.findViewById(R.id.rlSettingAbout));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutAct.class.getName(), about.getComponent().getClassName());

        // The intent captured from settings is replayed to build AboutAct, so the page starts as
        // the tap launched it.
        Activity page = Robolectric.buildActivity(AboutAct.class, about).setup().get();
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tvAboutName)).getText().toString());
        Jobs.tap(page.findViewById(R.id.rlAboutDisclaimer));
        // The disclaimer row starts an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(page).getNextStartedActivity().getAction());
    }
}

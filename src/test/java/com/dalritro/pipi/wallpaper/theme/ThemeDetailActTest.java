package com.dalritro.pipi.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.base.ad.AdManager;
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager;

import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.ServerConfig;
import unnamed.UrlHolder;

/**
 * A theme's detail: "apply" unlocks it (reward ad, unpaid user) or opens the set sheet, which sets its wallpaper; its icons'
 * "select all"; installing its icons; the download page's widget tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActTest {
    private ThemeDetailAct detail;

    @Rule
    public final Jobs server = new Jobs();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdManager.INSTANCE.enableAds();
        System.clearProperty("ads.noFill");
    }

    /** Opens theme [id] with the intent ThemeItemFragment builds. */
    private void open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailAct.class)
                .putExtra(ThemeDetailAct.Companion.getPageTag(), id);
        detail = Robolectric.buildActivity(ThemeDetailAct.class, intent).setup().get();
        Jobs.waitFor(() -> ("Theme " + id).contentEquals(((TextView) detail.findViewById(R.id.tvThemeName)).getText()));
        assertEquals("Theme " + id, ((TextView) detail.findViewById(R.id.tvThemeName)).getText().toString());
    }

    /**
     * The page previews, and would set, the theme's first wallpaper as a picture: its preview button hands it on (its two
     * extras share a hidden key, so the wallpaper overwrites the theme).
     */
    @Test
    public void previewIsTheThemesPicture() throws Exception {
        open("2");
        detail.findViewById(R.id.tvPreView).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThemePreViewAct.class.getName(), preview.getComponent().getClassName());
        ThemeWallpaperBean wallpaper = (ThemeWallpaperBean) preview.getExtras().get("");
        assertEquals(1, wallpaper.getWpType());
        assertTrue(wallpaper.getWpUrl().endsWith(".png"));
    }

    /** Taps "apply" on locked theme [id] and, in the unlock dialog, "play the ad". */
    private void playTheUnlockAd(String id) throws Exception {
        open(id);
        detail.findViewById(R.id.tvInstallTheme).performClick();
        Jobs.waitFor(() -> GrantVipActTest.find(detail.getWindow().getDecorView(), SupportAuthorDialog.class) != null);
        View ask = GrantVipActTest.find(detail.getWindow().getDecorView(), SupportAuthorDialog.class);
        assertNotNull(ask);
        ask.findViewById(R.id.llPlayAd).performClick();
    }

    @Test
    public void lockedThemeUnlocksWithTheRewardAdAndOpensTheSetSheet() throws Exception {
        playTheUnlockAd("2"); // the reward ad is shown, rewards and closes: the theme is unlocked
        Jobs.waitFor(() -> detail.getWindow().getDecorView().findViewById(R.id.tvSetWallpaper) != null);
        TextView set = detail.getWindow().getDecorView().findViewById(R.id.tvSetWallpaper);
        assertEquals("Set wallpaper", set.getText().toString());
    }

    @Test
    public void lockedThemeAsksForARewardAdAndStaysLockedWithoutOne() throws Exception {
        System.setProperty("ads.noFill", "true");
        playTheUnlockAd("1");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the set sheet's 300 ms delay
        assertNull(detail.findViewById(R.id.tvSetWallpaper));
    }

    @Test
    public void withAdsOffApplyOpensTheSetSheetAtOnce() throws Exception {
        AdManager.INSTANCE.disableAds(); // as the launcher does when the server switches ads off
        open("1");
        detail.findViewById(R.id.tvInstallTheme).performClick();
        Jobs.waitFor(() -> detail.getWindow().getDecorView().findViewById(R.id.tvSetWallpaper) != null);
        assertNull(GrantVipActTest.find(detail.getWindow().getDecorView(), SupportAuthorDialog.class));
        TextView set = detail.getWindow().getDecorView().findViewById(R.id.tvSetWallpaper);
        assertEquals("Set wallpaper", set.getText().toString());
        // Setting it downloads the picture through FileDownloader, whose service does not finish a download here.
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void downloadIconsSelectAllSelectsEveryIcon() {
        ThemeBean theme = new ThemeBean();
        theme.setApps(new java.util.ArrayList<>(java.util.List.of(new AppInfoBean(), new AppInfoBean())));
        ThemeDownloadIconItemFragment icons = new ThemeDownloadIconItemFragment();
        icons.setTheme(theme); // as ThemeDownloadAct hands its theme to its icon tab
        Jobs.host(icons);
        Jobs.tap(icons.requireView().findViewById(R.id.tvAllSelectImage)); // its mark is a background that each tap swaps
        for (AppInfoBean app : theme.getApps()) assertTrue(app.getSelect());
    }

    /** The download page hands its theme to its widget tab too, which lists the theme's covers (its tab bar then stops on a hidden colour, ThemeDownloadAct.kt:113). */
    @Test
    public void downloadPagesWidgetTabListsTheThemesWidgets() {
        ThemeBean theme = GsonUtils.fromJson("{widgets:[{coverUrl:a.png},{coverUrl:b.png}]}", ThemeBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDownloadAct.class).putExtra(ThemeDetailAct.Companion.getBeanExtraKey(), theme);
        ActivityController<ThemeDownloadAct> page = Robolectric.buildActivity(ThemeDownloadAct.class, intent);
        assertThrows(StringIndexOutOfBoundsException.class, page::create);
        Fragment widgets = page.get().getAdapter().createFragment(1);
        Jobs.host(widgets);
        assertEquals(2, ((RecyclerView) widgets.requireView().findViewById(R.id.widgetDownloadRecyclerView)).getAdapter().getItemCount());
    }

    /** A widget row bound again to another cover before its first one loaded (a fast scroll recycles it) keeps the cover it shows now. */
    @Test
    public void aRecycledWidgetRowKeepsItsCoverWhenAnEarlierLoadLands() throws Exception {
        String media = ServerConfig.getServerUrl() + "media/";
        ThemeDownloadWidgetItemFragment widgets = new ThemeDownloadWidgetItemFragment();
        widgets.setThemeBean(GsonUtils.fromJson("{widgets:[{coverUrl:'" + media + "w1.png'}]}", ThemeBean.class));
        Jobs.host(widgets);
        RecyclerView list = widgets.requireView().findViewById(R.id.widgetDownloadRecyclerView);
        Future<Bitmap> own = Glide.with(list).asBitmap().load(media + "w1.png").submit(); // keeps it at hand
        Jobs.waitFor(own::isDone);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((ThemeDownloadWidgetAdapter) list.getAdapter()).addData(new UrlHolder(media + "w2.png"));
        list.getAdapter().bindViewHolder(row, 1);
        list.getAdapter().bindViewHolder(row, 0);
        Future<Bitmap> next = Glide.with(list).asBitmap().load(media + "w2.png").submit(); // joins the row's load
        Jobs.waitFor(next::isDone);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(own.get(), ((BitmapDrawable) ((ImageView) row.itemView.findViewById(R.id.widgetImageView)).getDrawable()).getBitmap());
    }

    /** Two installed apps in theme 7, each with a launcher activity: the camera's icon is served, the clock's is not. */
    public static ThemeBean cameraAndClockWithoutItsIcon() throws Exception {
        for (String app : new String[]{"com.example.camera", "com.example.clock"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app;
            ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            apps.installPackage(info);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName main = new ComponentName(app, app + ".Main");
            apps.addActivityIfNotPresent(main);
            apps.addIntentFilterForActivity(main, launcher);
        }
        String media = ServerConfig.getServerUrl() + "media/";
        return GsonUtils.fromJson("{id:7,apps:[{label:Camera,packageName:com.example.camera,themeId:7,url:'" + media
                + "icon_camera.png'},{label:Clock,packageName:com.example.clock,themeId:7,url:'" + media + "icon_clock.svg'}]}", ThemeBean.class);
    }

    @Test
    public void installingIconsPinsThoseThatLoaded() throws Exception {
        ThemeBean theme = cameraAndClockWithoutItsIcon();
        ThemeSetIconItemFragment icons = new ThemeSetIconItemFragment();
        icons.setThemeBean(theme); // as ThemeSetAct hands its theme to its icon tab
        AppCompatActivity page = Jobs.host(icons);
        ShortcutsManager.INSTANCE.register(page); // as the theme's detail page does
        Jobs.waitFor(() -> icons.getIconListAdapter().getData().size() == 2 && icons.getIconListAdapter().getData().get(1).getSelect());
        Jobs.tap(icons.requireView().findViewById(R.id.tvInstallIcon)); // both selected; the clock's icon is not served
        ShortcutManager shortcuts = page.getSystemService(ShortcutManager.class);
        Jobs.waitFor(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("7com.example.camera", shortcuts.getPinnedShortcuts().get(0).getId());
        ShortcutsManager.INSTANCE.unregister(page);
    }
}

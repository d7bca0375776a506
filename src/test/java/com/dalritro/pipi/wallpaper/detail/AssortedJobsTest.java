package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity;
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconItemFragment;
import com.dalritro.pipi.wallpaper.base.ad.AdManager;
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean;
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean;
import com.dalritro.pipi.wallpaper.charge.ChargeManager;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.theme.ThemeBean;
import com.dalritro.pipi.wallpaper.theme.ThemeDetailActTest;
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppUserManager;

/**
 * Setting the video that the server's ad config names opens the 3-in-1 page; its charge preview sets that video's charging
 * animation; its theme's icons go on as shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class AssortedJobsTest {
    @Rule
    public final Jobs jobs = new Jobs();

    private static void paid() {
        AppUserManager.INSTANCE.saveUserInfo(GsonUtils.fromJson("{wallpaperVipDto:{wallpaperVipList:[{vipType:1}]}}", DevicesUserInfo.class));
    }

    @Test
    public void settingTheConfiguredVideoOpensTheThreeInOnePage() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(true); // the server's tab config turns natural mode on: the video page without the text-lock preview
        AppUserManager.INSTANCE.setMainTab(tabs); // (whose TextLockerView parses a hidden colour, DefaultLockerNormalCellView.kt:23)
        paid();
        // the ad config, taken from the server stand-in as the launcher takes it (LauncherPresenter.requestAppConfig)
        AdManager.INSTANCE.setInnerAdConfig(GsonUtils.fromJson(DetailJobsTest.get("app/config").getString(""), InnerAdConfigBean.class));

        ArrayList<WallPaperBean> videos = DetailJobsTest.wallpapers(0);
        File file = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), videos.get(0)));
        View page = DetailJobsTest.openDetail(videos, 0);
        Activity detail = (Activity) page.getContext();
        Jobs.waitFor(file::exists);
        page.findViewById(R.id.setWallpaper).performClick(); // the natural page's set button
        Intent chooser = Jobs.nextStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(detail).setWallpaperComponent((ComponentName) chooser.getParcelableExtra(""));
        // a hidden (blank) preference key holds the saved video's JSON, where the set-success count reads an int
        // (WallPaperModuleHelper.kt:391, ClassCastException); on a phone the keys differ: drop the collision here
        SPUtils.getInstance().remove("");
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);

        Intent next = Jobs.nextStarted();
        assertEquals(AssortedWallpaperActivity.class.getName(), next.getComponent().getClassName());
        AssortedWallpaperActivity assorted = Robolectric.buildActivity(AssortedWallpaperActivity.class, next).setup().get();
        RecyclerView previews = assorted.findViewById(R.id.videoRecyclerView);
        DetailJobsTest.layout(previews);
        assertEquals(3, previews.getAdapter().getItemCount());
        ShadowSettings.setCanDrawOverlays(true);
        previews.smoothScrollToPosition(1); // the charging-animation preview
        Jobs.waitFor(() -> previews.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && previews.computeHorizontalScrollOffset() > 0);
        paid(); // its blank key was taken by the count above
        Jobs.tap(assorted.findViewById(R.id.setup));
        Jobs.waitFor(() -> ChargeManager.INSTANCE.getBinderRef() != null);
        assertNotNull(ChargeManager.INSTANCE.getBinderRef().get());
    }

    @Test
    public void installingTheThemesIconsPinsThoseThatLoaded() throws Exception {
        ThemeBean theme = ThemeDetailActTest.cameraAndClockWithoutItsIcon();
        AssortedThemeSetIconItemFragment icons = new AssortedThemeSetIconItemFragment();
        icons.setSelectedTheme(theme); // as the theme's sheet hands it over (AssortedThemeSetIconAndWidgetDialog)
        AppCompatActivity page = Jobs.host(icons);
        ShortcutsManager.INSTANCE.register(page); // as the 3-in-1 page does
        Jobs.waitFor(() -> icons.getAdapter().getData().size() == 2 && icons.getAdapter().getData().get(1).getSelect());
        Jobs.tap(icons.requireView().findViewById(R.id.tvInstallIcon)); // both selected; the clock's icon is not served
        ShortcutManager shortcuts = page.getSystemService(ShortcutManager.class);
        Jobs.waitFor(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("7com.example.camera", shortcuts.getPinnedShortcuts().get(0).getId());
        ShortcutsManager.INSTANCE.unregister(page);
    }
}

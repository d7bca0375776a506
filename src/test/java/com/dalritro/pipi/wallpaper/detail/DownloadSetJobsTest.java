package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUserManager;

/** A paid user's download-then-set jobs on the detail page: FileDownloader's service fetches the file, then it is set. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSetJobsTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void start() throws Exception {
        DetailJobsTest.mainTab();
        AppUserManager.INSTANCE.saveUserInfo(GsonUtils.fromJson("{wallpaperVipDto:{wallpaperVipList:[{vipType:1}]}}", DevicesUserInfo.class));
    }

    @Test
    public void setStaticOnBothScreensOnceThePageHasDownloadedIt() throws Exception {
        ArrayList<WallPaperBean> list = DetailJobsTest.wallpapers(1);
        File file = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), list.get(0)));
        View page = DetailJobsTest.openDetail(list, 1);
        page.findViewById(R.id.tvSetWallpaper).performClick();
        SetupStaticWallpaperDialog[] where = new SetupStaticWallpaperDialog[1];
        Jobs.waitFor(() -> file.exists() && (where[0] = GrantVipActTest.find(page.getRootView(), SetupStaticWallpaperDialog.class)) != null);
        where[0].findViewById(R.id.tvSetAll).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }
}

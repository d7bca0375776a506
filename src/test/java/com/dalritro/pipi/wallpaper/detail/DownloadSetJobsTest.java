package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean;
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppUserManager;
import unnamed.StateListener;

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

    /**
     * Natural mode's video page: set while the video's file is not here downloads it, showing the download's progress,
     * then goes on to the live-wallpaper chooser. The page fetches its video ahead once shown (DetailVideoController);
     * the test takes that file away again, as it is before that fetch reaches it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void setVideoWhileItsFileDownloadsShowsTheProgressThenSets() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(true); // the server's tab config turns natural mode on
        AppUserManager.INSTANCE.setMainTab(tabs);
        ArrayList<WallPaperBean> videos = DetailJobsTest.wallpapers(0);
        WallPaperBean video = videos.get(videos.size() - 1);
        File file = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), video));
        View page = DetailJobsTest.shownDetail(new ArrayList<>(List.of(video)), 0);
        assertEquals(NatureDetail4DynamicAdapter.class, ((RecyclerView) page.getParent()).getAdapter().getClass());
        Jobs.waitFor(() -> file.exists() && DownloadHelper.INSTANCE.getTaskMap().isEmpty());
        assertTrue(file.delete());

        Jobs.tap(page.findViewById(R.id.setWallpaper));
        View progress = page.findViewById(R.id.clDetailDownloadProgress);
        assertTrue(progress.isShown());
        Intent chooser = Jobs.nextStarted();
        assertTrue(file.exists());
        assertFalse(progress.isShown());
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) chooser.getParcelableExtra("")).getClassName());
    }

    /**
     * Natural mode's video pages: set is tapped while the video's file is still on its way, and the file lands while a
     * swipe holds the pager between two pages. No page is wholly shown then, so the set does not go on; the progress
     * goes away. A server of the test's holds the file until the test lets it go.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void setWhoseFileLandsMidSwipeEndsItsProgressAndSetsNothing() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(true);
        AppUserManager.INSTANCE.setMainTab(tabs);
        ArrayList<WallPaperBean> videos = DetailJobsTest.wallpapers(0);
        CountDownLatch held = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, 4);
            try (OutputStream out = ex.getResponseBody()) { out.write("held".getBytes()); }
        });
        server.start();
        WallPaperBean video = videos.get(0);
        video.setVideoUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/held.mp4");
        File file = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), video));
        View page = DetailJobsTest.shownDetail(new ArrayList<>(List.of(video, videos.get(1))), 0);
        Jobs.tap(page.findViewById(R.id.setWallpaper));
        View progress = page.findViewById(R.id.clDetailDownloadProgress);
        assertTrue(progress.isShown());
        RecyclerView pager = (RecyclerView) page.getParent();
        pager.scrollBy(0, pager.getHeight() / 2);
        held.countDown();
        Jobs.waitFor(() -> file.exists() && !progress.isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.stop(0);
    }

    /**
     * A set asked while the page still preloads the same file (DetailVideoController, then the set's own download in
     * BaseDetailAdapter) goes on when that download lands, and the preload queue moves on.
     */
    @Test
    public void setAskedDuringThePagesPreloadOfItsFileGoesOnWhenTheFileLands() throws Exception {
        WallPaperBean video = DetailJobsTest.wallpapers(0).get(0);
        WallPaperBean[] set = new WallPaperBean[1];
        DownloadHelper.INSTANCE.download(video);
        DownloadHelper.INSTANCE.download(RuntimeEnvironment.getApplication(), video, new StateListener<WallPaperBean>() {
            @Override public void onRange(int current, int total) {}
            @Override public void onValue(WallPaperBean value) { set[0] = value; }
            @Override public void onCleared() {}
        });
        Jobs.waitFor(() -> set[0] == video && DownloadHelper.INSTANCE.getTaskMap().isEmpty());
        assertTrue(new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), video)).exists());
    }

    /**
     * Natural mode's video pages: video 12 still preloads when the page of video 4 shows (its preload queues) and set is
     * tapped there, so the set downloads 4 itself; 12 ends while 4 downloads, and the queue's preload of 4 joins that
     * download instead of starting a second one, which FileDownloader refuses. The set goes on, and the next page's
     * preload runs. A server of the test's holds each of the two files until the test lets it go.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void setDuringAPreloadLetsTheNextPagesPreloadRun() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(true);
        AppUserManager.INSTANCE.setMainTab(tabs);
        ArrayList<WallPaperBean> videos = DetailJobsTest.wallpapers(0); // 4, 8, 12
        Map<String, CountDownLatch> held = Map.of("/4.mp4", new CountDownLatch(1), "/12.mp4", new CountDownLatch(1));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                held.get(ex.getRequestURI().getPath()).await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, 4);
            try (OutputStream out = ex.getResponseBody()) { out.write("held".getBytes()); }
        });
        server.start();
        WallPaperBean four = videos.get(0), eight = videos.get(1), twelve = videos.get(2);
        four.setVideoUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/4.mp4");
        twelve.setVideoUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/12.mp4");
        File fileOf4 = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), four));
        File fileOf8 = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), eight));
        DownloadHelper.INSTANCE.download(twelve); // as 12's page did
        View page = DetailJobsTest.shownDetail(new ArrayList<>(List.of(four, eight)), 0);
        assertEquals(four.getId(), DownloadHelper.INSTANCE.getQueue().peek().getId()); // 4's page queued its preload
        Jobs.tap(page.findViewById(R.id.setWallpaper));
        held.get("/12.mp4").countDown();
        Jobs.waitFor(() -> !DownloadHelper.INSTANCE.getTaskMap().containsKey(twelve.getId()));
        held.get("/4.mp4").countDown();
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) Jobs.nextStarted().getParcelableExtra("")).getClassName());
        assertTrue(fileOf4.exists());
        RecyclerView pager = (RecyclerView) page.getParent();
        pager.smoothScrollToPosition(1);
        Jobs.waitFor(fileOf8::exists);
        server.stop(0);
    }
}

/*
 * Exercises the gravity wallpaper list and its preview screen with data served to the app. Each
 * test opens GravityActivity, waits for at least two list items, lays the list out at a fixed size
 * so view holders exist, clicks position 1, and builds GravityPreviewActivity from the intent that
 * click started. The tests then check in turn that Set opens the system's chooser, that a preview
 * destroyed mid-download can be garbage-collected, and that an offline preview shows exactly one
 * toast. Ads are switched off in the first test on the shared AdManager singleton and switched
 * back on after every test.
 */
package com.dalritro.pipi.wallpaper.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.ad.AdManager;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity;
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService;
import com.dalritro.pipi.wallpaper.home.bean.GravityBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Gravity 3D wallpapers: the list page from the server, and a tap paging the preview to that wallpaper, whose Set opens the system's chooser. */
@RunWith(RobolectricTestRunner.class)
public class GravityJobsTest {
    @Rule public Jobs jobs = new Jobs();

    @After
    public void adsBackOn() {
        // AdManager is a single shared instance, so ads turned off in one test would stay off for
        // later tests; @After runs even when the test fails.
        AdManager.INSTANCE.enableAds();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listOpensThePreviewAtTheTappedWallpaper() throws Exception {
        GravityActivity act = Robolectric.buildActivity(GravityActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView4D);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        // The wait ends as soon as two items are present, so this demands that the full six have
        // arrived by then.
        assertEquals(6, adapter.getData().size());

        list.measure(0, 0);
        // Without a measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920);
        // Position 1, the second wallpaper, is tapped so the preview must open on an index other
        // than its first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Jobs.nextStarted();
        GravityPreviewActivity preview = Robolectric.buildActivity(GravityPreviewActivity.class, intent).setup().get();
        RecyclerView pages = preview.findViewById(R.id.gravityPreviewList);
        BaseQuickAdapter<?, ?> previews = (BaseQuickAdapter<?, ?>) pages.getAdapter();
        // The preview pages through the same six wallpapers, so the tapped one is its page 1.
        assertEquals(6, previews.getItemCount());
        // The Set button on page 1 starts disabled, so the test waits until the holder exists and
        // the button has become enabled.
        Jobs.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSetWallpaper).isEnabled());
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(page.findViewById(R.id.tvSetWallpaper).isEnabled());

        // Set, under the wallpaper's picture, within a phone's screen: with ads off (the server's switch) no unlock
        // comes first, and it opens the system's chooser for the gravity wallpaper.
        AdManager.INSTANCE.disableAds();
        ImageView picture = page.findViewById(R.id.previewBackground);
        // Waiting for the picture and a finished layout means the tap lands on a placed, visible
        // button.
        Jobs.waitFor(() -> picture.getDrawable() != null && !page.isLayoutRequested());
        Jobs.tap(page.findViewById(R.id.tvSetWallpaper));
        // Only the class name of the ComponentName extra on the started intent is compared.
        ComponentName service = Jobs.nextStarted().getParcelableExtra("");
        assertEquals(GravityWallpaperService.class.getName(), service.getClassName());
    }

    /** Closing the preview while its wallpaper's files still come down: their arrival finds it closed, and nothing keeps it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void previewClosedWhileItsWallpaperLoadsIsLetGo() throws Exception {
        RecyclerView list = Robolectric.buildActivity(GravityActivity.class).setup().get().findViewById(R.id.recyclerView4D);
        Jobs.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<GravityPreviewActivity> preview = Robolectric.buildActivity(GravityPreviewActivity.class, Jobs.nextStarted()).setup();
        // The weak reference does not keep the activity alive, so it clears only once nothing else
        // holds the destroyed preview.
        WeakReference<GravityPreviewActivity> closed = new WeakReference<>(preview.get());
        // The view is kept in a one-element array so the lambda below can read it and the test can
        // later clear it; a view holds its activity through its context.
        View[] progress = {((RecyclerView) preview.get().findViewById(R.id.gravityPreviewList)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlProgress)};
        preview.pause().stop().destroy();
        // Dropping the controller removes its strong reference to the activity.
        preview = null;
        // The progress view hides once the downloads finish, proving their callbacks ran on the
        // already destroyed preview.
        Jobs.waitFor(() -> progress[0].getVisibility() == View.GONE); // its files came down after the close
        // The view is released here, or it alone would keep the activity reachable.
        progress[0] = null;
        // The GC is requested on each poll until the weak reference reads null.
        Jobs.waitFor(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    /** Offline, the wallpaper's picture and its mask both fail to download: the preview tells the user once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void offlinePreviewTellsOfTheFailedDownloadOnce() throws Exception {
        GravityActivity act = Robolectric.buildActivity(GravityActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView4D);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Jobs.nextStarted();
        // The list already loaded and the click already happened, so only the preview's downloads
        // meet the stopped server.
        StubServer.stop(); // the phone goes offline
        Robolectric.buildActivity(GravityPreviewActivity.class, intent).setup();
        GravityBean bean = (GravityBean) adapter.getData().get(1);
        // The picture's local path is the cache directory, the wallpaper id and "_0"; its mask
        // uses the same path plus "_mask".
        String url = bean.getImageGroup().get(0).getImgUrl(), layer = WallPaperModuleHelper.INSTANCE.getCacheDir() + bean.getId() + "_0";
        // generateId(url, path) gives the id the downloader files each task under, so a null
        // lookup means that download has left the task list.
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > 0 // both downloads have failed and told the page
                && FileDownloadList.getImpl().get(FileDownloadUtils.generateId(url, layer)) == null
                && FileDownloadList.getImpl().get(FileDownloadUtils.generateId(url, layer + "_mask")) == null);
        // A further second of main-looper time gives any late second toast the chance to appear
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

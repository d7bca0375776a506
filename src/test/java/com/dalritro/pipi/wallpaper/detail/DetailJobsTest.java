package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter;
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicAdapter;
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticAdapter;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUserManager;
import unnamed.ServerConfig;
import unnamed.WallPaperPage;

/**
 * The wallpaper detail pager. The launch's main-tab answer is taken from the server stand-in as the launcher takes it
 * (else the app runs its simplified mode). Set and download sit behind the VIP/reward-ad gate.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void setUp() throws Exception {
        mainTab();
    }

    /** The server's tab config, as the launch chain saves it. */
    public static void mainTab() throws Exception {
        AppUserManager.INSTANCE.setMainTab(GsonUtils.fromJson(get("app/main-tab").getString(""), MainTabBean.class));
    }

    static JSONObject get(String route) throws Exception {
        try (InputStream in = new URL(ServerConfig.getServerUrl() + route).openStream()) {
            return new JSONObject(new String(in.readAllBytes()));
        }
    }

    static ArrayList<WallPaperBean> wallpapers(int listType) throws Exception {
        return GsonUtils.fromJson(get("home/wallpapers?listType=" + listType).getString(""),
                GsonUtils.getListType(WallPaperBean.class));
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * The pager of a detail [intent], not drawn: the video pager's pages hold a lock view whose cell parses a hidden
     * colour (DefaultLockerNormalCellView.kt:23).
     */
    public static RecyclerView pager(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).create().get().findViewById(R.id.detailRecyclerView);
    }

    /** Opens the detail pager as the app's launch helper does. */
    static DetailActivity detail(ArrayList<WallPaperBean> list, int type) {
        DetailPresenter.DetailLauncher.launch(RuntimeEnvironment.getApplication(), new WallPaperPage(list, 0), type,
                PageTag.MAIN, null, null, DetailPresenter.TargetScene.COMMON);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Opens the detail pager; returns its first page, laid out. */
    static View openDetail(ArrayList<WallPaperBean> list, int type) {
        RecyclerView pager = detail(list, type).findViewById(R.id.detailRecyclerView);
        layout(pager);
        return pager.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the detail pager on the screen; returns its first page once the window has laid it out and its picture has loaded. */
    static View shownDetail(ArrayList<WallPaperBean> list, int type) throws InterruptedException {
        RecyclerView pager = detail(list, type).findViewById(R.id.detailRecyclerView);
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        View page = pager.findViewHolderForAdapterPosition(0).itemView;
        Jobs.waitFor(() -> ((ImageView) page.findViewById(R.id.ivDetail)).getDrawable() != null && !page.isLayoutRequested());
        return page;
    }

    static View inDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** A grid hands the detail its listType: 1 shows pictures and opens the picture pager, any other videos and the video pager. */
    @Test
    public void gridItemOpensTheDetailPagerOnThatWallpaper() throws Exception {
        for (int listType : new int[]{1, 0}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CategoryBean category = new CategoryBean();
            category.setId(1);
            WallpaperListFragment list = new WallpaperListFragment().withCategory(category).withListType(listType);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            Jobs.waitFor(() -> list.adapter.getData().size() > 0);
            for (WallPaperBean w : list.adapter.getData()) assertNotEquals(listType == 1 ? 2 : 1, w.getType()); // ad cells aside
            RecyclerView grid = list.requireView().findViewById(R.id.listHomeTab);
            layout(grid);
            grid.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()).itemView.performClick();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
            if (listType != 1) {
                assertEquals(Detail4DynamicAdapter.class, pager(next).getAdapter().getClass());
                continue;
            }
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
            RecyclerView pager = detail.findViewById(R.id.detailRecyclerView);
            layout(pager);
            assertEquals(Detail4StaticAdapter.class, pager.getAdapter().getClass());
            assertEquals(list.adapter.getData().stream().filter(w -> w.getType() == 1).count(), pager.getAdapter().getItemCount()); // ad cells aside
            TextView title = pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDesc);
            assertEquals(list.adapter.getData().get(0).getWallpaperName(), title.getText().toString());
        }
    }

    /** On a phone's screen, once the wallpaper and its author's picture have loaded, the set button is on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void setButtonIsOnAPhonesScreenOnceThePicturesLoad() throws Exception {
        View page = shownDetail(wallpapers(1), 1);
        Jobs.waitFor(() -> ((ImageView) page.findViewById(R.id.imgAuthor)).getDrawable() != null && !page.isLayoutRequested());
        View set = page.findViewById(R.id.tvSetWallpaper);
        Rect shown = new Rect();
        assertTrue(set.getGlobalVisibleRect(shown));
        assertEquals(set.getHeight(), shown.height());
    }

    /** The picture fills the page behind its controls; a finger on it hides the controls, a second tap shows them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnThePictureHidesTheControlsAndASecondTapShowsThem() throws Exception {
        View page = shownDetail(wallpapers(1), 1);
        View picture = page.findViewById(R.id.ivDetail);
        assertEquals(page.getWidth(), picture.getWidth());
        assertEquals(page.getHeight(), picture.getHeight());
        View set = page.findViewById(R.id.tvSetWallpaper);
        assertTrue(set.isShown());
        Jobs.tap(picture);
        assertFalse(set.isShown());
        assertEquals(View.GONE, page.findViewById(R.id.clFloat).getVisibility());
        Jobs.tap(picture);
        assertTrue(set.isShown());
    }

    /** Swipes [pager] on to its next page and waits until it rests there. */
    static void swipeOn(RecyclerView pager) throws InterruptedException {
        LinearLayoutManager pages = (LinearLayoutManager) pager.getLayoutManager();
        int next = pages.findFirstCompletelyVisibleItemPosition() + 1;
        pager.smoothScrollToPosition(next);
        Jobs.waitFor(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && pages.findFirstCompletelyVisibleItemPosition() == next);
    }

    /** A swipe on the charge pager holds its picture loads back while it moves; once it rests they go on. */
    @Test
    public void chargePagerLoadsItsPicturesOnceASwipeRests() throws Exception {
        DetailPresenter.DetailLauncher.launch(RuntimeEnvironment.getApplication(), new WallPaperPage(wallpapers(2), 0), 0,
                PageTag.CHARGE_ANIM, null, null, DetailPresenter.TargetScene.COMMON);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, Jobs.nextStarted()).setup().get();
        RecyclerView pager = detail.findViewById(R.id.detailRecyclerView);
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null && !pager.isLayoutRequested());
        swipeOn(pager);
        assertFalse(Glide.with(detail).isPaused());
    }

    /** Once the pager is refreshed (as a set of a decorate wallpaper does), a swipe is still counted once. */
    @Test
    public void aSwipeAfterTheDetailRefreshesCountsOnce() throws Exception {
        DetailActivity detail = detail(wallpapers(1), 1);
        RecyclerView pager = detail.findViewById(R.id.detailRecyclerView);
        detail.refresh();
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null && !pager.isLayoutRequested());
        swipeOn(pager);
        assertEquals(1, detail.getDetailView().getSlideCount());
    }

    /**
     * A page bound again to another picture before its first one loaded (a fast swipe recycles it) keeps the picture it
     * shows now: here the page is bound to the next wallpaper and back to its own, whose picture is at hand, and then the
     * next one's picture lands.
     */
    @Test
    public void aRecycledPageKeepsItsPictureWhenAnEarlierLoadLands() throws Exception {
        ArrayList<WallPaperBean> list = wallpapers(1);
        View page = shownDetail(list, 1);
        RecyclerView pager = (RecyclerView) page.getParent();
        RecyclerView.ViewHolder holder = pager.getChildViewHolder(page);
        ImageView picture = page.findViewById(R.id.ivDetail);
        Future<Bitmap> own = Glide.with(page).asBitmap().load(list.get(0).getWallpaperImg()).submit(); // keeps it at hand
        Jobs.waitFor(own::isDone);
        pager.getAdapter().bindViewHolder(holder, 1);
        pager.getAdapter().bindViewHolder(holder, 0);
        Bitmap shown = own.get();
        Future<Bitmap> next = Glide.with(page).asBitmap().load(list.get(1).getWallpaperImg()).submit(); // joins the page's load
        Jobs.waitFor(next::isDone);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void unpaidSetAsksForTheRewardAdAndSetsNothing() throws Exception {
        View page = openDetail(wallpapers(1), 1);
        page.findViewById(R.id.tvSetWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View gate = com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find(page.getRootView(), SupportAuthorDialog.class);
        gate.findViewById(R.id.llPlayAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the reward ad's unit id is hidden (blank), so no ad loads and the set does not go on
        assertNull(inDialogs(R.id.tvSetAll));
        assertNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}

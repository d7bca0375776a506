/*
 * Drives the Home list fragment under Robolectric against the Jobs rule's server and checks its
 * category tabs and paging, its picture grid's layout on a phone screen, and where its header
 * shortcuts lead. setUp hosts the video list (listType 0) before each test, and every test then
 * goes through grid(), which waits until the list holds more than two items before returning it.
 * The picture-grid test hosts a second fragment with listType 1 and overwrites the activity field,
 * so grid() reads whichever host was made last. pull is public and static, so it is not tied to
 * this class's state.
 */
package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.avatar.AvatarAct;
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct;
import com.google.android.material.tabs.TabLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Home tab's first list as MainFragment builds it (HomeFragment().withListType(0): videos, as the detail reads the
 * listType it is handed); MainFragment itself can't be shown: its tab mediator parses a hidden colour for the second
 * tab (MainFragment.kt:86).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The hosted activity that grid() and the assertions search for views; set in setUp and
     * replaced by the picture-grid test.
     */
    private Activity activity;

    /**
     * JUnit rule whose instance is kept only as the rule; the tests reach Jobs through its static
     * helpers.
     */
    @Rule
    public final Jobs server = new Jobs();

    /** Pulls a refresh layout down from its top and lets go. */
    public static void pull(View layout) {
        // Every event shares one timestamp as both down time and event time. The finger goes down
        // at y=10, moves in 50 px steps from 60 to 960 (19 moves), and lifts at y=1000, a drag of
        // 990 px.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    @Before
    public void setUp() throws Exception {
        // listType 0 selects the video list.
        activity = Jobs.host(new HomeFragment().withListType(0));
    }

    private RecyclerView grid() throws InterruptedException {
        // Both checks are needed: the view may not exist yet, and the adapter's count includes
        // whatever header and footer rows it adds. More than two items means rows beyond those
        // have arrived.
        Jobs.waitFor(() -> activity.findViewById(R.id.listHomeTab) != null
                && ((RecyclerView) activity.findViewById(R.id.listHomeTab)).getAdapter().getItemCount() > 2);
        return activity.findViewById(R.id.listHomeTab);
    }

    /** The first category's videos in the grid (ad cells aside). */
    private static long videos(BaseQuickAdapter<?, ?> adapter) {
        // The adapter's data is typed by wildcard, so each item is cast. Only category 1 items of
        // type 2 count, which leaves out ad cells and other kinds.
        return adapter.getData().stream().filter(w -> ((WallPaperBean) w).getCategoryId() == 1 && ((WallPaperBean) w).getType() == 2).count();
    }

    @Test
    public void categoryTabsLeadToItsPagedGrid() throws Exception {
        RecyclerView grid = grid();
        TabLayout tabs = activity.findViewById(R.id.tbHome);
        // The server's catalogue yields three category tabs; the first tab's text sits in its
        // custom view.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Scenery", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTabItem)).getText());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // the first category's video: 4 of the catalogue; fewer than a page, so loading more ends
        assertEquals(1, videos(adapter));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        // Emptying the data first means that seeing one video again proves the pull-to-refresh
        // reloaded the first page into the same adapter.
        adapter.getData().clear();
        pull(activity.findViewById(R.id.srlHomeTab));
        Jobs.waitFor(() -> videos(adapter) == 1);
        assertEquals(1, videos(adapter));
    }

    /**
     * On a phone's screen, once its pictures and its ad slot's ad have loaded, the picture tab's grid, below the tab's
     * shortcuts and category tabs, shows two rows of wallpapers whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pictureGridShowsTwoRowsOfWallpapersOnAPhoneScreen() throws Exception {
        activity = Jobs.host(new HomeFragment().withListType(1));
        RecyclerView grid = grid();
        // Cells without a preview image are skipped. A cell whose ad slot is visible marks an ad
        // as shown once the slot has a child, and any other picture cell must already have its
        // drawable. The wait ends only when an ad has shown and no layout is pending.
        Jobs.waitFor(() -> {
            boolean ad = false;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView picture = grid.getChildAt(i).findViewById(R.id.imgPreView);
                ViewGroup slot = grid.getChildAt(i).findViewById(R.id.flAd);
                if (picture == null) continue;
                if (slot.getVisibility() == View.VISIBLE) ad |= slot.getChildCount() > 0;
                else if (picture.getDrawable() == null) return false;
            }
            return ad && !grid.isLayoutRequested();
        });
        // Rows are counted as distinct screen tops of wholly visible, drawn picture cells. In a
        // two-column grid, cells at y 300, 300 and 620 give {300, 620}, which is two rows.
        int screen = activity.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        Set<Integer> rows = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView picture = grid.getChildAt(i).findViewById(R.id.imgPreView);
            if (picture == null || !picture.isShown() || picture.getHeight() == 0 || picture.getDrawable() == null) continue;
            grid.getChildAt(i).getLocationOnScreen(at);
            // A cell counts only if it lies entirely between the top of the screen and the decor
            // view's bottom edge.
            if (at[1] >= 0 && at[1] + grid.getChildAt(i).getHeight() <= screen) rows.add(at[1]);
        }
        assertTrue(rows.toString(), rows.size() >= 2);
    }

    @Test
    public void headerShortcutsOpenTheirPages() throws Exception {
        View header = ((BaseQuickAdapter<?, ?>) grid().getAdapter()).getHeaderLayout();
        // The two arrays are parallel: icons[i] must launch pages[i].
        int[] icons = {R.id.imgHomeVideoCommunity, R.id.imgHomeSubject, R.id.imgHomeAvatar, R.id.imgHomeRecommend};
        Class<?>[] pages = {VideoCommunityListAct.class, HotSubjectWallpaperListAct.class, AvatarAct.class, DayRecommendActivity.class};
        for (int i = 0; i < icons.length; i++) {
            View icon = header.findViewById(icons[i]);
            ((View) icon.getParent().getParent()).scrollTo(icon.getLeft(), 0); // the strip swiped until the shortcut shows
            Jobs.tap(icon);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the launch from its own tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
    }
}

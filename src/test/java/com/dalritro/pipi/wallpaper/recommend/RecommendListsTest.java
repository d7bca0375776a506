/*
 * Drives the two recommendation screens against the local server that the Jobs rule starts before
 * each test, and reads what their lists hold once loading settles. The daily screen is opened
 * through its own start helper and paged once, to check that it loads three day groups per page.
 * The popular screen is built directly and only its first item is checked.
 */
package com.dalritro.pipi.wallpaper.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity;
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity;

import java.util.List;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The daily picks (grouped by day, paged by three days) and the popular feed (most liked first). */
@RunWith(RobolectricTestRunner.class)
public class RecommendListsTest {

    /**
     * Its before() points ServerConfig at a fresh local server and after() stops it, so each test
     * gets its own.
     */
    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void dayRecommendationGroupsPicksByDateAndLoadsMore() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DayRecommendActivity.Companion.start(home, false);
        // Reuses the intent that start() built, so the screen gets the same extras it would get
        // when opened from the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        DayRecommendActivity act = Robolectric.buildActivity(DayRecommendActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> days = (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.timeRecyclerView)).getAdapter();
        // Waits for at least three rather than exactly three, so that the next assertion can catch
        // a page that brought more.
        Jobs.waitFor(() -> days.getData().size() >= 3);
        List<?> list = days.getData();
        assertEquals(3, list.size());
        assertEquals(3, ((DayRecommendDetailsBean) list.get(0)).getWallpaperList().size());
        days.getLoadMoreModule().loadMoreToLoading();
        // From 3, the second page must bring the count to exactly 6, which means three more day
        // groups.
        Jobs.waitFor(() -> days.getData().size() >= 6);
        assertEquals(6, days.getData().size());
    }

    @Test
    public void popularRecommendationShowsMostLikedFirst() throws Exception {
        PopularRecommendActivity act = Robolectric.buildActivity(PopularRecommendActivity.class).setup().get();
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.popularRecyclerView)).getAdapter();
        Jobs.waitFor(() -> !feed.getData().isEmpty());
        WallPaperBean top = (WallPaperBean) feed.getData().get(0);
        assertEquals(12, top.getId());
    }
}

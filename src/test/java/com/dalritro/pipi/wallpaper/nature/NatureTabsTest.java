/*
 * Hosts the nature-mode fragments in Robolectric and polls with Jobs.waitFor until their lists and
 * tabs fill from the server. The retry test runs the same steps on the home fragment and then the
 * magic fragment. Once the pager has its categories, it forces the retry view through
 * CategoryListView.accept(0), taps it, waits for it to hide and checks that the page count is
 * unchanged, so a reload must not add pages. The touch test measures and lays out the list by hand
 * so view holders exist before it clicks the first one.
 */
package com.dalritro.pipi.wallpaper.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CategoryListView;

/** The simplified ("nature") mode's pages: home with its category tabs and the touch list, as TabProvider makes them, and the magic page's tabs. */
@RunWith(RobolectricTestRunner.class)
public class NatureTabsTest {
    @Rule public Jobs jobs = new Jobs();

    @Test
    public void homeShowsATabPerCategory() throws Exception {
        NatureHomeFragment home = new NatureHomeFragment().withSelectedTab(0);
        Jobs.host(home);
        TabLayout tabs = home.requireView().findViewById(R.id.tbHome);
        // More than one tab means the categories arrived and became tabs.
        Jobs.waitFor(() -> tabs.getTabCount() > 1);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void retriedCategoriesKeepOnePagePerCategory() throws Exception {
        for (Fragment page : new Fragment[] {new NatureHomeFragment().withSelectedTab(0), new NatureMagicFragment()}) {
            // in an activity not yet shown: laid out, each magic page's list would colour its cells with a hidden colour
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
            // commitNow attaches the fragment synchronously, so requireView works on the next
            // line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            View retry = page.requireView().findViewById(R.id.clNoNetRoot);
            ViewPager2 pages = page.requireView().findViewById(R.id.vpHome);
            Jobs.waitFor(() -> pages.getAdapter().getItemCount() > 1);
            // Page count before the retry; after the retry the pager must hold exactly this many
            // again.
            int categories = pages.getAdapter().getItemCount();
            ((CategoryListView) page).accept(0); // a later request fails: the retry shows
            retry.performClick();
            Jobs.waitFor(() -> retry.getVisibility() == View.GONE);
            assertEquals(categories, pages.getAdapter().getItemCount());
        }
    }

    @Test
    public void touchListShowsTouchWallpapersAndOpensThePreview() throws Exception {
        NatureTouchWallpaperListFragment page = new NatureTouchWallpaperListFragment();
        Jobs.host(page);
        RecyclerView list = page.requireView().findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        assertEquals(2, adapter.getData().size());
        // Measuring with unspecified specs and laying out at 1080x1920 gives the parentless list
        // room to bind its items, so findViewHolderForAdapterPosition(0) returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is taken from Jobs.nextStarted and must target
        // TouchWallpaperDetailAct.
        assertEquals(TouchWallpaperDetailAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

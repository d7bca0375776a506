/*
 * Hosts a WallpaperListFragment for category 1 as a picture list (listType 1) and checks the ad
 * slot, the data item whose item type is 9. The fragment's adapter field is read directly to find
 * the slot. The grid is then scrolled there, because adShown scans only the child views currently
 * attached. One test checks that the placeholder ad fills its cell; the other sets the ads.noFill
 * system property and checks that the slot's cell collapses to zero height.
 */
package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's grid: the server's wallpapers with the list's ad slot, which shows its feed ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the tab's header shortcuts stand above the grid
public class WallpaperListFragmentTest {

    @Rule
    public final Jobs jobs = new Jobs();

    /** The placeholder ad shown in one of the grid's ad slots, if any. */
    private static TextView adShown(RecyclerView grid) {
        // Only attached children are searched, so the slot must be on screen for this to find it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup ad = grid.getChildAt(i).findViewById(R.id.flAd);
            // A slot counts only when it is visible and holds a child view; that first child is
            // cast to the placeholder's TextView.
            if (ad != null && ad.getVisibility() == View.VISIBLE && ad.getChildCount() > 0) return (TextView) ad.getChildAt(0);
        }
        return null;
    }

    @Test
    public void listShowsItsFeedAdInItsSlot() throws Exception {
        CategoryBean category = new CategoryBean();
        category.setId(1);
        WallpaperListFragment fragment = new WallpaperListFragment().withCategory(category).withListType(1);
        Jobs.host(fragment);
        Jobs.waitFor(() -> !fragment.adapter.getData().isEmpty());
        int slot = -1;
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            WallPaperBean bean = fragment.adapter.getData().get(i);
            // Keeps the first type-9 index. Every other item must carry a non-empty wallpaper
            // name.
            if (bean.getItemType() == 9 && slot < 0) slot = i;
            assertTrue(bean.getItemType() == 9 || !bean.getWallpaperName().isEmpty());
        }
        assertTrue(slot >= 0);
        RecyclerView grid = fragment.requireView().findViewById(R.id.listHomeTab);
        grid.scrollToPosition(slot);
        Jobs.waitFor(() -> adShown(grid) != null && !grid.isLayoutRequested());
        TextView ad = adShown(grid);
        assertEquals("Ad", ad.getText().toString());
        View cell = grid.findContainingItemView(ad);
        assertEquals(cell.getWidth(), ad.getWidth()); // across the cell, with no picture area beside it
        assertEquals(cell.getHeight(), ad.getHeight());
    }

    /** With no ad to show, the slot takes no room in the grid. */
    @Test
    public void adSlotWithNoFillTakesNoHeight() throws Exception {
        // Set before hosting so it applies when the slot's ad is requested. The finally block
        // clears it, so later tests in the same JVM get ads again.
        System.setProperty("ads.noFill", "true");
        try {
            CategoryBean category = new CategoryBean();
            category.setId(1);
            WallpaperListFragment fragment = new WallpaperListFragment().withCategory(category).withListType(1);
            Jobs.host(fragment);
            Jobs.waitFor(() -> !fragment.adapter.getData().isEmpty());
            int slot = 0;
            while (fragment.adapter.getData().get(slot).getItemType() != 9) slot++;
            // Adapter positions count the header rows before the data: with one header, a slot at
            // data index 4 sits at position 5.
            int position = slot + fragment.adapter.getHeaderLayoutCount();
            RecyclerView grid = fragment.requireView().findViewById(R.id.listHomeTab);
            grid.scrollToPosition(position);
            Jobs.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null && !grid.isLayoutRequested());
            // Advancing the main looper by one second runs the tasks posted within that time, so
            // the slot's answer has been applied before its height is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the slot's load has answered
            assertEquals(0, grid.findViewHolderForAdapterPosition(position).itemView.getHeight());
        } finally {
            System.clearProperty("ads.noFill");
        }
    }
}

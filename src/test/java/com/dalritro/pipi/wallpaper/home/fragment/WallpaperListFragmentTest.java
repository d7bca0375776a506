package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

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
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup ad = grid.getChildAt(i).findViewById(R.id.flAd);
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
            if (bean.getItemType() == 9 && slot < 0) slot = i;
            assertTrue(bean.getItemType() == 9 || !bean.getWallpaperName().isEmpty());
        }
        assertTrue(slot >= 0);
        RecyclerView grid = fragment.requireView().findViewById(R.id.listHomeTab);
        grid.scrollToPosition(slot);
        Jobs.waitFor(() -> adShown(grid) != null);
        assertEquals("Ad", adShown(grid).getText().toString());
    }
}

package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A category's grid: the server's wallpapers with the list's ad slot, which stays collapsed (the stand-ins give no ad). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void listShowsWithoutItsFeedAds() throws Exception {
        CategoryBean category = new CategoryBean();
        category.setId(1);
        WallpaperListFragment fragment = new WallpaperListFragment().withCategory(category).withListType(1);
        Jobs.host(fragment);
        Jobs.waitFor(() -> !fragment.adapter.getData().isEmpty());
        boolean hasSlot = false;
        for (WallPaperBean bean : fragment.adapter.getData()) {
            hasSlot |= bean.getItemType() == 9;
            assertTrue(bean.getItemType() == 9 || !bean.getWallpaperName().isEmpty());
        }
        assertTrue(hasSlot);
        RecyclerView grid = fragment.requireView().findViewById(R.id.listHomeTab);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup ad = grid.getChildAt(i).findViewById(R.id.flAd);
            if (ad != null) {
                assertEquals(View.GONE, ad.getVisibility());
                assertFalse(ad.getChildCount() > 0);
            }
        }
    }
}

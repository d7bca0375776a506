package com.dalritro.pipi.wallpaper.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The simplified ("nature") mode's pages, as TabProvider makes them: home with its category tabs, the touch list. */
@RunWith(RobolectricTestRunner.class)
public class NatureTabsTest {
    @Rule public Jobs jobs = new Jobs();

    @Test
    public void homeShowsATabPerCategory() throws Exception {
        NatureHomeFragment home = new NatureHomeFragment().withSelectedTab(0);
        Jobs.host(home);
        TabLayout tabs = home.requireView().findViewById(R.id.tbHome);
        Jobs.waitFor(() -> tabs.getTabCount() > 1);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void touchListShowsTouchWallpapersAndOpensThePreview() throws Exception {
        NatureTouchWallpaperListFragment page = new NatureTouchWallpaperListFragment();
        Jobs.host(page);
        RecyclerView list = page.requireView().findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        assertEquals(2, adapter.getData().size());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(TouchWallpaperDetailAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

/*
 * Tests the Interact tab under Robolectric with the Jobs rule serving its data. child() looks up a
 * page fragment of a given type among the tab's child fragments, skipping any without a view;
 * since it can return null while pages are still being created, the tests poll it inside
 * Jobs.waitFor before reading a page's list. The first test waits for five tabs and a filled
 * selection feed, then opens a magic item's preview. The second waits until the gravity and touch
 * pages each hold more than one item, reading their sizes through count().
 */
package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter;
import com.dalritro.pipi.wallpaper.home.bean.MagicBean;
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity;
import com.dalritro.pipi.wallpaper.nature.NatureGravityWallpaperFragment;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Interact tab: a tab per interactive kind from the server, and its selection feed of mixed previews. */
@RunWith(RobolectricTestRunner.class)
public class InteractFragmentTest {
    /**
     * JUnit rule instance; the tests reach Jobs through its static helpers.
     */
    @Rule public Jobs jobs = new Jobs();

    /**
     * Returns the first match in the child fragment manager's order, or null when no created page
     * of that type exists yet.
     */
    static <T extends Fragment> T child(InteractFragment tab, Class<T> type) {
        for (Fragment c : tab.getChildFragmentManager().getFragments())
            if (type.isInstance(c) && c.getView() != null) return type.cast(c);
        return null;
    }

    @Test
    public void selectionFeedShowsMixedItemsAndOpensTheirPreview() throws Exception {
        InteractFragment tab = new InteractFragment();
        Jobs.host(tab);
        TabLayout tabs = tab.requireView().findViewById(R.id.tbHome);
        Jobs.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals(5, tabs.getTabCount());

        Jobs.waitFor(() -> child(tab, InteractSelectionFragment.class) != null
                && ((RecyclerView) child(tab, InteractSelectionFragment.class).requireView().findViewById(R.id.rcvList)).getAdapter().getItemCount() > 2);
        RecyclerView list = child(tab, InteractSelectionFragment.class).requireView().findViewById(R.id.rcvList);
        InteractSelectionListAdapter adapter = (InteractSelectionListAdapter) list.getAdapter();
        int magic = -1;
        // The loop keeps the last MagicBean's index. magic > 0 then shows that one exists and is
        // not the first item.
        for (int i = 0; i < adapter.getData().size(); i++) if (adapter.getData().get(i) instanceof MagicBean) magic = i;
        assertTrue(magic > 0);
        // openPreview is called directly with the data index, so the test does not depend on where
        // the cell is laid out.
        adapter.openPreview(magic);
        assertEquals(MagicPreviewActicity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    /**
     * The pager keeps the two tabs beside the shown one ready: the gravity and touch kinds load their lists. The landing
     * and magic tabs lie further on; moving there unselects the first tab, which parses a hidden colour (InteractFragment.kt:119).
     */
    @Test
    public void neighbourTabsLoadTheirKinds() throws Exception {
        InteractFragment tab = new InteractFragment();
        Jobs.host(tab);
        // Each page must exist and hold more than one item; checking null first keeps count() from
        // being called on a page that is not there.
        Jobs.waitFor(() -> child(tab, NatureGravityWallpaperFragment.class) != null && child(tab, TouchWallpaperListFragment.class) != null
                && count(child(tab, NatureGravityWallpaperFragment.class), R.id.recyclerView4D) > 1
                && count(child(tab, TouchWallpaperListFragment.class), R.id.rcvList) > 1);
        assertTrue(count(child(tab, NatureGravityWallpaperFragment.class), R.id.recyclerView4D) > 1);
        assertTrue(count(child(tab, TouchWallpaperListFragment.class), R.id.rcvList) > 1);
    }

    private static int count(Fragment page, int listId) {
        // Reads the size of the adapter's data list, so any header or footer rows the adapter adds
        // are not counted.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.requireView().findViewById(listId)).getAdapter()).getData().size();
    }
}

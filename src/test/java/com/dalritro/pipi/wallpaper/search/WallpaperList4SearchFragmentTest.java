package com.dalritro.pipi.wallpaper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ListLoadEvent;

/**
 * A search's two result tabs, as SearchActivity fills its pager (categories 0 and 1, which each hands the detail as its
 * type: videos, then pictures) and hands each the keyword.
 * SearchActivity itself can't be shown: its tab mediator parses a hidden colour (SearchActivity.kt:231), so its hot
 * words, history and the jumps to special pages are out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperList4SearchFragmentTest {
    @Rule public Jobs jobs = new Jobs();

    private final List<ListLoadEvent> events = new ArrayList<>();

    @Subscribe
    public void onLoaded(ListLoadEvent event) {
        events.add(event);
    }

    @Test
    public void keywordFillsTheVideoTabAndLeavesPicturesEmpty() throws Exception {
        EventBus.getDefault().register(this);
        WallpaperList4SearchFragment videos = new WallpaperList4SearchFragment().withCategory(0);
        WallpaperList4SearchFragment pictures = new WallpaperList4SearchFragment().withCategory(1);
        Jobs.host(pictures);
        Jobs.host(videos);
        pictures.setKeywordAndSearch("sky");
        videos.setKeywordAndSearch("sky");
        Jobs.waitFor(() -> events.size() == 2);
        EventBus.getDefault().unregister(this);

        // "sky" tags three videos and no picture: the tabs tell SearchActivity so, which turns to the video tab
        assertEquals(2, events.size());
        for (ListLoadEvent e : events) assertEquals(e.getType() == 0, e.isSelected());
        assertTrue(pictures.getAdapter().getData().isEmpty());
        assertTrue(pictures.getAdapter().hasEmptyView());
        assertEquals(3, videos.getAdapter().getData().size());
        for (WallPaperBean w : videos.getAdapter().getData()) assertEquals(2, w.getType());
        assertFalse(videos.getAdapter().hasEmptyView());
    }
}

package com.dalritro.pipi.wallpaper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.google.gson.JsonSyntaxException;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ListLoadEvent;
import unnamed.ServerConfig;

/**
 * A search's two result tabs, as SearchActivity fills its pager (categories 0 and 1, which each hands the detail as its
 * type: videos, then pictures) and hands each the keyword.
 * SearchActivity itself stops while it is created: its tab mediator parses a hidden colour (SearchActivity.kt:231), so
 * its hot words and the jumps to special pages are out of reach; its views stand by then, its history list bound.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperList4SearchFragmentTest {
    @Rule public Jobs jobs = new Jobs();

    private final List<ListLoadEvent> events = new ArrayList<>();

    @Subscribe
    public void onLoaded(ListLoadEvent event) {
        events.add(event);
    }

    /** On a phone's screen the search page shows its search box and no empty history (laid out as its window would be, as it stops before it shows). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchBoxIsOnAPhonesScreen() {
        View root = stopped().get().getWindow().getDecorView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        View box = root.findViewById(R.id.edtSearch);
        Rect shown = new Rect();
        assertTrue(box.getGlobalVisibleRect(shown));
        assertEquals(box.getHeight(), shown.height());
        // before there is history or text, neither the history group nor the clear button shows (the code shows them)
        assertEquals(View.GONE, root.findViewById(R.id.groupHistory).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.imgSearchInputClear).getVisibility());
    }

    /**
     * A search from the box is kept in the history, which the next visit lists in 48dp rows; a tap on one searches it
     * again: the box and both result tabs get its keyword. The page stops where its tabs are drawn (see above), after
     * it has bound its history list; the test runs the rest of its creation (listeners, first load) and shows it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapOnAHistoryRowSearchesIt() throws Exception {
        SearchActivity first = stopped().get();
        first.initListener(); // its search box's action
        EditText box = first.findViewById(R.id.edtSearch);
        box.setText("sky");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The next visit runs while the server is out of reach: the hot words' cells parse a hidden colour once drawn
        // (SearchGuessListAdapter.kt:16), and so do the results' ad cells, which read the user's info under the hidden
        // (blank) preference key that holds the history (WallPaperListAdapter.kt:83, AppUserManager.kt:81). The first
        // load lists the history, then its own ad's check fails on that same key (SearchActivity.kt:413).
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ActivityController<SearchActivity> next = stopped();
        next.get().initListener();
        assertThrows(JsonSyntaxException.class, next.get()::loadData);
        next.start().resume().visible();
        RecyclerView history = next.get().findViewById(R.id.rcvSearchHistoryList);
        Jobs.waitFor(() -> history.getChildCount() == 1 && !history.isLayoutRequested());
        View row = history.getChildAt(0);
        assertEquals("sky", ((TextView) row.findViewById(R.id.tvTagName)).getText().toString());
        assertEquals(48 * row.getResources().getDisplayMetrics().density, row.getHeight(), 0.5f);
        EditText search = next.get().findViewById(R.id.edtSearch);
        assertEquals("", search.getText().toString());
        Jobs.tap(row);
        assertEquals("sky", search.getText().toString());
        List<Fragment> tabs = next.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) assertEquals("sky", ((WallpaperList4SearchFragment) tab).getKeyword());
    }

    private static ActivityController<SearchActivity> stopped() {
        ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class);
        assertThrows(StringIndexOutOfBoundsException.class, page::setup);
        return page;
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

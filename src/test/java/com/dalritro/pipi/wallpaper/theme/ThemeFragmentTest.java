/*
 * Robolectric tests of ThemeFragment, added to a bare FragmentActivity, with the Jobs rule active
 * around each test. setUp blocks until the first theme list has bound at least two rows, so every
 * test starts from a filled page. The tests then read row and tab texts, tap tabs and buttons, and
 * check which activity was started from the intent Robolectric records. An activity is not
 * launched by a click; it is built by hand from that recorded intent.
 */
package com.dalritro.pipi.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Themes tab (as TabProvider makes it): tabs of themes from the server, a theme opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentTest {
    /**
     * Built again in setUp for each test, so no test sees another's fragment or started intents.
     */
    private FragmentActivity activity;

    /**
     * JUnit applies this rule around every test method and needs the field to be public.
     */
    @Rule
    public final Jobs server = new Jobs();

    @Before
    public void setUp() throws Exception {
        // Utils is given the Robolectric application before the activity and fragment are created.
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right after
        // this line; commit() would leave the work queued on the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThemeFragment()).commitNow();
        // The themes arrive asynchronously, and every test reads rows 0 and 1, so two bound rows
        // must exist before any test begins.
        Jobs.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rcvThemeList);
            return list != null && list.getChildCount() > 1;
        });
    }

    /**
     * The index is a child of the RecyclerView, not an adapter position; the two match only while
     * the list is scrolled to its top.
     */
    private String themeName(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void browseThemesByTab() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tbTheme);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Cute", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTabItem)).getText().toString());
        RecyclerView popular = activity.findViewById(R.id.rcvThemeList);
        assertEquals("Theme 1", themeName(popular, 0));
        assertEquals("Theme 3", themeName(popular, 1));

        // Selecting tab 1 moves the ViewPager2 to page 1, whose own rcvThemeList loads separately
        // from the first page's list.
        tabs.getTabAt(1).select();
        ViewPager2 pager = activity.findViewById(R.id.vpTheme);
        // ViewPager2 holds its pages in an internal RecyclerView, its first child, so a page's
        // views are reached through that view holder.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // A one-element array lets the waitFor lambda hand the found list back out, since a lambda
        // can capture only effectively final locals.
        RecyclerView[] cute = new RecyclerView[1];
        // Waits both for page 1's holder to exist and for its list to hold two rows.
        Jobs.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && (cute[0] = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rcvThemeList)).getChildCount() > 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Theme 2", themeName(cute[0], 0)); // the second tab lists its own themes
        assertEquals("Theme 4", themeName(cute[0], 1));
    }

    @Test
    public void aThemeOpensItsDetailWithPreview() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcvThemeList);
        // Child 1 of the first tab is "Theme 3". The click records the start intent, which the
        // next line collects.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ThemeDetailAct detail = Robolectric.buildActivity(ThemeDetailAct.class, intent).setup().get();
        // The detail fills its views asynchronously, so the test waits for the name before
        // checking the other fields.
        Jobs.waitFor(() -> "Theme 3".contentEquals(((TextView) detail.findViewById(R.id.tvThemeName)).getText()));
        assertEquals("Theme 3", ((TextView) detail.findViewById(R.id.tvThemeName)).getText().toString());
        assertEquals("Studio", ((TextView) detail.findViewById(R.id.tvAuthorName)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvIconNum)).getText().toString());
        RecyclerView carousel = detail.findViewById(R.id.rcvThemeDetailHeaderImgList);
        // The header carousel holds exactly one image for this theme.
        assertEquals(1, carousel.getAdapter().getItemCount());

        detail.findViewById(R.id.tvPreView).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThemePreViewAct.class.getName(), preview.getComponent().getClassName());
        // Building the preview activity checks that it gets through creation with the intent it
        // was given.
        assertNotNull(Robolectric.buildActivity(ThemePreViewAct.class, preview).setup().get());
    }

    @Test
    public void tutorialButtonShowsTheThemeCourse() throws Exception {
        // The course popup's player view is looked up from the activity, so it must appear in the
        // activity's view hierarchy.
        activity.findViewById(R.id.themeUseTheTutorial).performClick();
        Jobs.waitFor(() -> activity.findViewById(R.id.playerView) != null);
        assertNotNull(activity.findViewById(R.id.playerView)); // the course video popup
    }

    @Test
    public void customizeButtonOpensCustomIcons() {
        // Starting the activity is recorded as part of the click itself, so no waiting is needed
        // before reading it.
        activity.findViewById(R.id.srlCustomize).performClick();
        assertEquals(UserCustomizeQuickIconActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

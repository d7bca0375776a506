package com.dalritro.pipi.wallpaper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ServerConfig;

/** The Themes tab (as TabProvider makes it): tabs of themes from the server, a theme opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        int port = StubServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + port + "/");
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThemeFragment()).commitNow();
        Jobs.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rcvThemeList);
            return list != null && list.getChildCount() > 1;
        });
        settle();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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

        tabs.getTabAt(1).select();
        settle();
        ViewPager2 pager = activity.findViewById(R.id.vpTheme);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aThemeOpensItsDetailWithPreview() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcvThemeList);
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ThemeDetailAct detail = Robolectric.buildActivity(ThemeDetailAct.class, intent).setup().get();
        settle();
        assertEquals("Theme 3", ((TextView) detail.findViewById(R.id.tvThemeName)).getText().toString());
        assertEquals("Studio", ((TextView) detail.findViewById(R.id.tvAuthorName)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvIconNum)).getText().toString());
        RecyclerView carousel = detail.findViewById(R.id.rcvThemeDetailHeaderImgList);
        assertEquals(1, carousel.getAdapter().getItemCount());

        detail.findViewById(R.id.tvPreView).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThemePreViewAct.class.getName(), preview.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ThemePreViewAct.class, preview).setup().get());
    }

    @Test
    public void tutorialButtonShowsTheThemeCourse() throws Exception {
        activity.findViewById(R.id.themeUseTheTutorial).performClick();
        settle();
        assertNotNull(activity.findViewById(R.id.playerView)); // the course video popup
    }

    @Test
    public void customizeButtonOpensCustomIcons() {
        activity.findViewById(R.id.srlCustomize).performClick();
        assertEquals(UserCustomizeQuickIconActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

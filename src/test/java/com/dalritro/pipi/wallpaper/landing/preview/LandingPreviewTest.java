package com.dalritro.pipi.wallpaper.landing.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter;
import com.dalritro.pipi.wallpaper.home.bean.LandingBean;
import com.dalritro.pipi.wallpaper.home.fragment.InteractSelectionFragment;
import com.dalritro.pipi.wallpaper.landing.NatureLandingWallpaperFragment;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A landing wallpaper, opened from the Interact selection feed (the landing tab's own list can't bind: its
 * LandingItemFragmenAdapter colours each cell with a hidden colour): its element groups load, and "set" puts the unpaid
 * user before the reward-ad gate. A paid user gets no further: the click's ElementRepository.prepare clears two hidden
 * (blank) preference keys, the same blank key the user's VIP record is kept under, so the chooser is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPreviewTest {
    @Rule public Jobs jobs = new Jobs();

    /** Opens the feed's first item of [kind] as the feed's tap does; returns the preview's intent. */
    public static Intent openFromFeed(Class<?> kind) throws Exception {
        InteractSelectionFragment feed = new InteractSelectionFragment();
        Jobs.host(feed);
        RecyclerView list = feed.requireView().findViewById(R.id.rcvList);
        InteractSelectionListAdapter adapter = (InteractSelectionListAdapter) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().stream().anyMatch(kind::isInstance));
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (kind.isInstance(adapter.getData().get(i))) {
                adapter.openPreview(i);
                break;
            }
        }
        return Jobs.nextStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void previewLoadsElementGroupsAndSetAsksForTheRewardAd() throws Exception {
        LandingPreviewActivity preview = Robolectric.buildActivity(LandingPreviewActivity.class, openFromFeed(LandingBean.class)).setup().get();
        RecyclerView pages = preview.findViewById(R.id.landingPreviewList);
        assertEquals(6, pages.getAdapter().getItemCount());
        Jobs.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null
                && pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.landingSetWallpaper).isEnabled());
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(page.findViewById(R.id.landingSetWallpaper).isEnabled());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.landingPreviewElementGroup)).getAdapter().getItemCount());

        Jobs.tap(page.findViewById(R.id.landingSetWallpaper));
        assertNotNull(GrantVipActTest.find(page.getRootView(), SupportAuthorDialog.class));
    }

    @Test
    public void retriedCategoriesKeepOnePagePerCategory() throws Exception {
        // in an activity not yet shown: laid out, each page's list would colour its cells with a hidden colour
        NatureLandingWallpaperFragment landing = new NatureLandingWallpaperFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, landing).commitNow();
        View retry = landing.requireView().findViewById(R.id.baseTabNoNetRoot);
        ViewPager2 pages = landing.requireView().findViewById(R.id.baseTabViewPager);
        for (int load = 0; load < 2; load++) {
            if (load > 0) landing.accept(0); // a later request fails: the retry shows again
            retry.performClick();
            Jobs.waitFor(() -> retry.getVisibility() == View.GONE);
            assertTrue(landing.getCategories().size() > 1);
            assertEquals(landing.getCategories().size(), pages.getAdapter().getItemCount());
        }
    }
}

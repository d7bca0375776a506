package com.dalritro.pipi.wallpaper.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.home.bean.MagicBean;
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewTest;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A magic effect, opened from the Interact selection feed: its elements load, then "set" puts the unpaid user before
 * the reward-ad gate. Past the gate WallpaperPaths.isWallpaperSet asks getSystemService for a hidden (blank) name, gets
 * null and throws, so the chooser for MagicWallpaperService is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicPreviewTest {
    @Rule public Jobs jobs = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void previewLoadsElementsAndSetAsksForTheRewardAd() throws Exception {
        MagicPreviewActicity preview = Robolectric.buildActivity(MagicPreviewActicity.class, LandingPreviewTest.openFromFeed(MagicBean.class)).setup().get();
        RecyclerView elements = preview.findViewById(R.id.magicPreviewElements);
        assertEquals(1, elements.getAdapter().getItemCount());
        View set = preview.findViewById(R.id.magicSetWallpaper);
        Jobs.waitFor(set::isEnabled);
        assertTrue(set.isEnabled());

        Jobs.tap(set);
        assertNotNull(GrantVipActTest.find(set.getRootView(), SupportAuthorDialog.class));
    }
}

package com.dalritro.pipi.wallpaper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog;
import com.dalritro.pipi.wallpaper.detail.DetailJobsTest;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicAdapter;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Browsing the text-lock styles: the served styles are listed; a tap opens the style's detail page; the page's settings and tutorial open by a finger. */
@RunWith(RobolectricTestRunner.class)
public class TextLockMainActivityTest {
    @Rule
    public final Jobs server = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stylesAreListedAndATapOpensTheStyle() throws Exception {
        DetailJobsTest.mainTab(); // as the launch saves it (else the detail runs the simplified mode's pager)
        TextLockMainActivity act = Robolectric.buildActivity(TextLockMainActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.textLockRecycler);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        Jobs.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = Jobs.nextStarted();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // the styles are videos (the text lock plays a style's file as one), opened in the video pager
        RecyclerView pager = DetailJobsTest.pager(next);
        assertEquals(Detail4DynamicAdapter.class, pager.getAdapter().getClass());
        for (Object w : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) assertFalse(((WallPaperBean) w).getVideoUrl().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void settingsAndTutorialOpenFromTheirGroups() throws Exception {
        TextLockMainActivity act = Robolectric.buildActivity(TextLockMainActivity.class).setup().get();
        Jobs.tap(act.findViewById(R.id.textLockSettingEntry));
        assertEquals(TextLockParameterActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        Jobs.tap(act.findViewById(R.id.tutorialEntry));
        assertNotNull(GrantVipActTest.find(act.getWindow().getDecorView(), CourseVideoDialog.class));
    }
}

package com.dalritro.pipi.wallpaper.video_community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The video community feed, the detail pager it opens on the tapped video, and the wallpaper a video was made with. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommunityTest {

    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void feedOpensDetailOnTheTappedVideo() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCommunityListAct.Companion.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        VideoCommunityListAct feed = Robolectric.buildActivity(VideoCommunityListAct.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 3);
        assertEquals(3, adapter.getData().size());
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(feed).getNextStartedActivity();
        VideoCommunityDetailAct act = Robolectric.buildActivity(VideoCommunityDetailAct.class, detail).setup().get();
        assertEquals(1, act.getCurrentPos());
        assertEquals(3, act.getVideoList().size());
        assertEquals("8", act.getVideoList().get(act.getCurrentPos()).getId());

        // the video's source button fetches its config and opens that wallpaper's detail (every source type is a
        // hidden string, so VideoCommunityPresenter.jumpDetail always takes its first, the wallpaper, branch)
        RecyclerView pager = act.findViewById(R.id.rcvList);
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null);
        pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.includeStyle1).performClick();
        assertEquals(DetailActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

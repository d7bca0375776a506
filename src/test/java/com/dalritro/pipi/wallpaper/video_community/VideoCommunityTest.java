package com.dalritro.pipi.wallpaper.video_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The video community feed, the detail pager it opens on the tapped video, and its source button. */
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

        // the video's source button asks for its source's config (every source type is a hidden string, so
        // VideoCommunityPresenter.jumpDetail always takes its first, the wallpaper, branch). The config id and the source
        // type go under one hidden (blank) key, where the (blank) source type overwrites the id: the server is not told
        // which video's source is asked for, finds none, and no detail opens.
        RecyclerView pager = act.findViewById(R.id.rcvList);
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null);
        pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.includeStyle1).performClick();
        Jobs.waitFor(() -> act.getWindow().getDecorView().findViewById(R.id.clProgressRoot) == null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

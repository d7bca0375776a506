package com.dalritro.pipi.wallpaper.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gravity 3D wallpapers: the list page from the server, and a tap paging the preview to that wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class GravityJobsTest {
    @Rule public Jobs jobs = new Jobs();

    @Test
    public void listOpensThePreviewAtTheTappedWallpaper() throws Exception {
        GravityActivity act = Robolectric.buildActivity(GravityActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView4D);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        assertEquals(6, adapter.getData().size());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Jobs.nextStarted();
        GravityPreviewActivity preview = Robolectric.buildActivity(GravityPreviewActivity.class, intent).setup().get();
        RecyclerView pages = preview.findViewById(R.id.gravityPreviewList);
        BaseQuickAdapter<?, ?> previews = (BaseQuickAdapter<?, ?>) pages.getAdapter();
        assertEquals(6, previews.getItemCount());
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        Jobs.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSetWallpaper).isEnabled());
        assertTrue(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSetWallpaper).isEnabled());
    }
}

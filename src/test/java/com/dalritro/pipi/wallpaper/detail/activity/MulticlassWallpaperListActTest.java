package com.dalritro.pipi.wallpaper.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rotating set's "history" entry: the wallpapers already set (as the server holds them), one picked and added to the set. */
@RunWith(RobolectricTestRunner.class)
public class MulticlassWallpaperListActTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void historyListAddsThePickedWallpaperToTheSet() throws Exception {
        Jobs.post("wallpaper/count", "{\"type\":2,\"id\":8}"); // a set of wallpaper 8, as reported to the server
        WallPaperBean first = new WallPaperBean();
        first.setId(4);
        MulticlassWallpaperAct.Companion.startWithBean(Robolectric.buildActivity(Activity.class).setup().get(), first, PageTag.UNKNOWN);
        ActivityController<MulticlassWallpaperAct> screen = Robolectric.buildActivity(MulticlassWallpaperAct.class, Jobs.nextStarted());
        MulticlassWallpaperAct set = screen.create().start().postCreate(null).resume().get();
        set.findViewById(R.id.cbAutoMode).performClick(); // see RecommendWallpaperDialogTest: the mode list paints with hidden colours
        screen.visible();

        set.findViewById(R.id.imgHistory).performClick();
        MulticlassWallpaperListAct history = Robolectric.buildActivity(MulticlassWallpaperListAct.class, shadowOf(set).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rcvList);
        BaseQuickAdapter<WallPaperBean, ?> picks = (BaseQuickAdapter<WallPaperBean, ?>) list.getAdapter();
        Jobs.waitFor(() -> picks.getItemCount() > 0);
        assertEquals(1, picks.getItemCount());
        assertEquals(8, picks.getData().get(0).getId());

        picks.getOnItemClickListener().onItemClick(picks, list, 0);
        MultiWallpaperDetailAct preview = Robolectric.buildActivity(MultiWallpaperDetailAct.class, shadowOf(history).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.tvAdd).performClick();
        BaseQuickAdapter<WallPaperBean, ?> chosen = (BaseQuickAdapter<WallPaperBean, ?>) ((RecyclerView) set.findViewById(R.id.rcvList)).getAdapter();
        Jobs.waitFor(() -> chosen.getItemCount() == 3);
        assertEquals(8, chosen.getData().get(1).getId()); // before the empty slot
        Jobs.waitFor(preview::isFinishing);
        assertEquals(true, preview.isFinishing());
    }
}

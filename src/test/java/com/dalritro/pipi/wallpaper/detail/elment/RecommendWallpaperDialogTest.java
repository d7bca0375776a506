/*
 * Drives the multi-wallpaper set screen opened with one wallpaper, taps its empty slot, and adds
 * the first wallpaper the recommendation sheet offers. The sheet is found in the activity's decor
 * view with GrantVipActTest.find, and each step that waits on the server or on layout goes through
 * Jobs.waitFor before its assertion. It passes when the offered wallpaper sits at index 1 and the
 * empty slot has moved to the end.
 */
package com.dalritro.pipi.wallpaper.detail.elment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The recommended wallpapers sheet of a multi-wallpaper set: opened by the empty slot, its "add" puts a wallpaper before the slot. */
@RunWith(RobolectricTestRunner.class)
public class RecommendWallpaperDialogTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void emptySlotOpensRecommendationsAndAddPutsOneInTheSet() throws Exception {
        // A plain activity is only the launcher for startWithBean; Jobs.nextStarted then hands
        // back the intent it started.
        android.app.Activity detail = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WallPaperBean first = new WallPaperBean();
        first.setId(3);
        MulticlassWallpaperAct.Companion.startWithBean(detail, first, com.dalritro.pipi.wallpaper.base.bean.PageTag.UNKNOWN);
        ActivityController<MulticlassWallpaperAct> screen = Robolectric.buildActivity(MulticlassWallpaperAct.class, Jobs.nextStarted());
        // The lifecycle is stepped by hand rather than with setup, so the auto-mode checkbox can
        // be clicked after resume but before the screen becomes visible.
        MulticlassWallpaperAct act = screen.create().start().postCreate(null).resume().get();
        // auto change turned off before the screen shows: its mode list paints with hidden colours (MulticlassWallpaperAct.kt:607 throws)
        act.findViewById(R.id.cbAutoMode).performClick();
        screen.visible();
        BaseQuickAdapter<WallPaperBean, ?> set = (BaseQuickAdapter<WallPaperBean, ?>) ((RecyclerView) act.findViewById(R.id.rcvList)).getAdapter();
        assertEquals(2, set.getData().size()); // the wallpaper and the empty slot
        // Position 1 is the empty slot, since index 0 holds wallpaper 3.
        set.getOnItemClickListener().onItemClick(set, act.findViewById(R.id.rcvList), 1);

        View decor = act.getWindow().getDecorView();
        Jobs.waitFor(() -> GrantVipActTest.find(decor, RecommendWallpaperDialog.class) != null);
        RecommendWallpaperDialog sheet = GrantVipActTest.find(decor, RecommendWallpaperDialog.class);
        // The sheet's offers come from the server after it opens, so its adapter starts empty.
        Jobs.waitFor(() -> !sheet.getAdapter().getData().isEmpty());
        WallPaperBean offered = sheet.getAdapter().getData().get(0);
        RecyclerView offers = sheet.findViewById(R.id.rcvList);
        // A view holder exists only once the sheet's list has laid out, so the add button can't be
        // reached before then.
        Jobs.waitFor(() -> offers.findViewHolderForAdapterPosition(0) != null);
        Jobs.tap(offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAdd));
        // With three items the set reads wallpaper 3, the offered one, then the empty slot.
        Jobs.waitFor(() -> set.getData().size() == 3);
        assertEquals(offered.getId(), set.getData().get(1).getId());
        // isOccupy being true marks the last item as the empty slot.
        assertTrue(set.getData().get(2).isOccupy());
    }
}

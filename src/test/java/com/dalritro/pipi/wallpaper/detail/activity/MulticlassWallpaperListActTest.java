package com.dalritro.pipi.wallpaper.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import unnamed.ServerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rotating set's "history" entry: the wallpapers already set (as the server holds them), one picked and added to
 * the set; setting the set asks for a reward ad, after which the set starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MulticlassWallpaperListActTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void historyListAddsThePickedWallpaperAndTheRewardAdStartsTheSet() throws Exception {
        Jobs.post("wallpaper/count", "{\"type\":2,\"id\":8}"); // a set of wallpaper 8, as reported to the server
        WallPaperBean first = new WallPaperBean();
        first.setId(4);
        first.setVideoUrl(ServerConfig.getServerUrl() + "media/wp4.mp4");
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
        Jobs.tap(preview.findViewById(R.id.tvAdd));
        BaseQuickAdapter<WallPaperBean, ?> chosen = (BaseQuickAdapter<WallPaperBean, ?>) ((RecyclerView) set.findViewById(R.id.rcvList)).getAdapter();
        Jobs.waitFor(() -> chosen.getItemCount() == 3);
        assertEquals(8, chosen.getData().get(1).getId()); // before the empty slot
        Jobs.waitFor(preview::isFinishing);
        assertEquals(true, preview.isFinishing());

        while (shadowOf(set).getNextStartedActivityForResult() != null) ; // the pages opened so far
        Jobs.tap(set.findViewById(R.id.tvSet)); // two wallpapers: the set is unlocked by a reward ad
        View root = set.getWindow().getDecorView();
        Jobs.waitFor(() -> GrantVipActTest.find(root, SupportAuthorDialog.class) != null);
        GrantVipActTest.find(root, SupportAuthorDialog.class).findViewById(R.id.llPlayAd).performClick();
        // once the ad is shown both are downloaded and the system's live-wallpaper preview is asked for the set's service
        File second = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(set, chosen.getData().get(1)));
        Jobs.waitFor(second::exists);
        Jobs.waitFor(() -> shadowOf(set).peekNextStartedActivityForResult() != null);
        Intent system = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(new ComponentName(set, VideoWallpaperService.class), system.getParcelableExtra(""));
    }
}

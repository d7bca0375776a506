package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Followed topics, opened from the Mine tab: each topic's previews end with a "more" cell; a full page lets the list's end load the next. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionSubjectActTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void followedTopicsListWithAMoreCellAndLoadMore() throws Exception {
        Jobs.host(new MineFragment()).findViewById(R.id.tvMineAttention).performClick();
        Intent intent = Jobs.nextStarted();
        MyAttentionSubjectAct act = Robolectric.buildActivity(MyAttentionSubjectAct.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> topics = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Jobs.waitFor(() -> topics.getData().size() >= 4);
        List<WallPaperBean> previews = ((TagGroupBean) topics.getData().get(0)).getList();
        assertEquals(4, previews.get(previews.size() - 1).getItemType());
        // four topics fill a page, so scrolling to the list's end loads the next one
        list.scrollToPosition(topics.getItemCount() - 1);
        Jobs.waitFor(() -> topics.getData().size() >= 8);
        assertEquals(0, topics.getData().size() % 4);
        assertEquals(topics.getData().size() / 4 + 1, act.getPage());
    }
}

package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.HomePresenter;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.SuggestView;

/**
 * Followed topics, opened from the Mine tab: the topics that the app's follow code recorded on the server, each topic's
 * previews ending with a "more" cell; a full page lets the list's end load the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionSubjectActTest {
    @Rule
    public final Jobs jobs = new Jobs();

    /** Follows (1) or unfollows (2) a topic as the subject page's follow button sends it (its presenter). */
    private static void follow(int tagId, int feedback) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        new HomePresenter(new SuggestView() {
            public void refreshSuggest() { done.set(true); }
            public void accept(int level) { }
        }).loadFeedback(tagId, feedback);
        Jobs.waitFor(done::get);
    }

    private static MyAttentionSubjectAct openFromMine() throws InterruptedException {
        Jobs.tap(Jobs.host(new MineFragment()).findViewById(R.id.tvMineAttention));
        return Robolectric.buildActivity(MyAttentionSubjectAct.class, Jobs.nextStarted()).setup().get();
    }

    private static BaseQuickAdapter<?, ?> topics(MyAttentionSubjectAct act) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.rcvList)).getAdapter();
    }

    @Test
    public void listsOnlyTheFollowedTopicUntilItIsUnfollowed() throws Exception {
        follow(2, 1);
        BaseQuickAdapter<?, ?> followed = topics(openFromMine());
        Jobs.waitFor(() -> followed.getData().size() >= 1);
        assertEquals(1, followed.getData().size());
        assertEquals("sea", ((TagGroupBean) followed.getData().get(0)).getName());
        follow(2, 2);
        BaseQuickAdapter<?, ?> none = topics(openFromMine());
        Jobs.waitFor(none::hasEmptyView);
        assertEquals(0, none.getData().size());
    }

    /** The page and size go under one hidden (blank) key, so the server can't tell pages apart and answers the first again. */
    @Test
    public void followedTopicsListWithAMoreCellAndLoadMore() throws Exception {
        for (int tag = 1; tag <= 4; tag++) follow(tag, 1);
        MyAttentionSubjectAct act = openFromMine();
        RecyclerView list = act.findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> topics = topics(act);
        Jobs.waitFor(() -> topics.getData().size() >= 4);
        List<WallPaperBean> previews = ((TagGroupBean) topics.getData().get(0)).getList();
        assertEquals(4, previews.get(previews.size() - 1).getItemType());
        // four topics fill a page, so scrolling to the list's end loads the next one
        list.scrollToPosition(topics.getItemCount() - 1);
        Jobs.waitFor(() -> topics.getData().size() >= 8);
        assertEquals(0, topics.getData().size() % 4);
        assertEquals(topics.getData().size() / 4 + 1, act.getPage());
    }

    /** A next page that fails (here the server is gone) keeps the topics listed and ends the load as failed. */
    @Test
    public void failedNextPageKeepsTheTopics() throws Exception {
        for (int tag = 1; tag <= 4; tag++) follow(tag, 1);
        MyAttentionSubjectAct act = openFromMine();
        RecyclerView list = act.findViewById(R.id.rcvList);
        BaseQuickAdapter<?, ?> topics = topics(act);
        Jobs.waitFor(() -> topics.getData().size() >= 4);
        StubServer.stop();
        list.scrollToPosition(topics.getItemCount() - 1);
        Jobs.waitFor(() -> topics.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail || topics.getData().size() < 4);
        assertEquals(4, topics.getData().size());
        assertEquals(LoadMoreStatus.Fail, topics.getLoadMoreModule().getLoadMoreStatus());
    }
}

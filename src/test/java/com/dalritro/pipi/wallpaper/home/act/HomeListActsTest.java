package com.dalritro.pipi.wallpaper.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.DetailJobsTest;
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicAdapter;
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiRequestSender;
import unnamed.NetRequest;

/**
 * The lists the Home tab leads to: subjects, a subject's page with its follow button, 4K, charge, and the request box.
 * The keyword list (KeywordsActivity) loads its wallpapers but can't show them: its MakeHistoryAdapter colours each
 * cell with a hidden colour (MakeHistoryAdapter.kt:26).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListActsTest {

    @Rule
    public final Jobs server = new Jobs();

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    private static List<?> shown(Activity activity, int listId, int atLeast) throws InterruptedException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= atLeast);
        return adapter.getData();
    }

    private static JSONObject post(String route, JSONObject params) throws InterruptedException {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        new ApiRequestSender().post(route, params, new NetRequest.NetRequestListener() {
            public void onSuccess(JSONObject json) { answer.set(json); }
            public void onFailure2(JSONObject json) { }
            public void onFailure(JSONObject json) { }
        });
        Jobs.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Every topic is drawn as a topic row, followed or not, and the third row is an ad across the row; a tap on a preview
     * opens the detail's video pager on that topic's videos.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hotSubjectsShowTopicRowsWhosePreviewsOpenTheVideoPager() throws Exception {
        DetailJobsTest.mainTab();
        HotSubjectWallpaperListAct act = open(HotSubjectWallpaperListAct.class, null);
        StringBuilder names = new StringBuilder();
        for (Object topic : shown(act, R.id.rcvList4Tag, 4)) if (((TagGroupBean) topic).getItemType() == 0) names.append(((TagGroupBean) topic).getName()).append(' ');
        assertEquals("sky sea city night ", names.toString());
        RecyclerView rows = act.findViewById(R.id.rcvList4Tag);
        DetailJobsTest.layout(rows);
        View row = rows.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("sky", ((TextView) row.findViewById(R.id.tvTagTitle)).getText().toString());
        RecyclerView previews = row.findViewById(R.id.rcvTagList);
        previews.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView pager = DetailJobsTest.pager(Jobs.nextStarted());
        assertEquals(Detail4DynamicAdapter.class, pager.getAdapter().getClass());
        assertEquals(3, pager.getAdapter().getItemCount());
        int adRow = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount() + 2;
        rows.scrollToPosition(adRow);
        Jobs.waitFor(() -> rows.findViewHolderForAdapterPosition(adRow) != null && !rows.isLayoutRequested()
                && ((ViewGroup) rows.findViewHolderForAdapterPosition(adRow).itemView.findViewById(R.id.flAd)).getChildCount() > 0);
        View ad = ((ViewGroup) rows.findViewHolderForAdapterPosition(adRow).itemView.findViewById(R.id.flAd)).getChildAt(0);
        assertEquals("Ad", ((TextView) ad).getText().toString());
        assertEquals(rows.getWidth(), ad.getWidth());
        assertEquals(rows.findViewHolderForAdapterPosition(adRow).itemView.getHeight(), ad.getHeight());
    }

    /**
     * The subject page as HotSubjectAdapter opens it. Its id and name extras share a hidden (blank) key, and the follow
     * button tells "follow" from "unfollow" by its hidden text (WallPaperListByTagActivity.kt:463), so a tap always
     * unfollows: the test follows on the server first, sees the followed (grey) button, and checks that the tap
     * unfollows there and turns the button yellow.
     */
    @Test
    public void subjectPageShowsFollowStateAndUnfollows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperListByTagActivity.class)
                .putExtra(WallPaperListByTagActivity.TAG_ID_EXTRA, 3).putExtra(WallPaperListByTagActivity.TAG_NAME_EXTRA, "city");
        post("subject/follow", new JSONObject().put("tagId", -1).put("feedback", 1));
        WallPaperListByTagActivity page = open(WallPaperListByTagActivity.class, intent);
        shown(page, R.id.listWallPaperListAct, 1);
        assertEquals("city", ((android.widget.TextView) page.findViewById(R.id.tvTitleName)).getText().toString());
        android.view.View button = page.findViewById(R.id.detailed_follow_state);
        assertEquals(R.drawable.bg_e6e6e6_c16, shadowOf(button.getBackground()).getCreatedFromResId());
        Jobs.tap(button);
        boolean followed = true;
        for (int i = 0; i < 50 && followed; i++) {
            followed = post("subject/detail", new JSONObject().put("tagId", -1)).getJSONObject("").getBoolean("alreadyConcern");
        }
        assertFalse(followed);
        Jobs.waitFor(() -> shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.bg_fae14d_c16);
        assertEquals(R.drawable.bg_fae14d_c16, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** 4K and charge list videos: 4K opens them in the detail's video pager (its default type). */
    @Test
    public void fourKAndChargeListsShowTheirKinds() throws Exception {
        DetailJobsTest.mainTab();
        WallPaperList44KActivity fourK = open(WallPaperList44KActivity.class, null);
        for (Object w : shown(fourK, R.id.listWallPaperListAct, 3)) {
            assertEquals(2, ((WallPaperBean) w).getType());
        }
        RecyclerView grid = fourK.findViewById(R.id.listWallPaperListAct);
        DetailJobsTest.layout(grid);
        grid.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) grid.getAdapter()).getHeaderLayoutCount()).itemView.performClick();
        RecyclerView pager = DetailJobsTest.pager(Jobs.nextStarted());
        assertEquals(Detail4DynamicAdapter.class, pager.getAdapter().getClass());
        List<?> charge = shown(open(Wallpaper4ChargeActivity.class, null), R.id.listWallPaperListAct, 3);
        assertEquals(3, charge.size());
        assertEquals(2, ((WallPaperBean) charge.get(0)).getType());
    }

    @Test
    public void requestIsSubmittedAndEmptyTextRefused() throws Exception {
        SuggestAct act = open(SuggestAct.class, null);
        Jobs.tap(act.findViewById(R.id.tvSuggestSubmit));
        assertEquals(0, post("suggestion/list", null).getJSONArray("").length());
        ((EditText) act.findViewById(R.id.edtSuggestInput)).setText("more cats");
        Jobs.tap(act.findViewById(R.id.tvSuggestSubmit));
        Jobs.waitFor(act::isFinishing); // sent: the page says so and closes
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("more cats", post("suggestion/list", null).getJSONArray("").getString(0));
    }
}

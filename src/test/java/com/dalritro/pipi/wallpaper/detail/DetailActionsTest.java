/*
 * Tests for the wallpaper detail page and the screens it leads to, run under Robolectric. Each
 * test opens a page through DetailJobsTest's helpers, which read wallpapers from the server at
 * ServerConfig's URL, taps controls with Jobs, then runs the main looper or polls with
 * Jobs.waitFor until the asynchronous work settles. It then checks counts, started intents,
 * dialogs and what the server has recorded. Login state is kept in AppUserManager.INSTANCE, so a
 * test that needs a logged-in user sets it up itself.
 */
package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.SetSuccessScene;
import com.dalritro.pipi.wallpaper.author.AuthorPictureFragment;
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity;
import com.dalritro.pipi.wallpaper.author.AuthorVideoFragment;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter;
import com.dalritro.pipi.wallpaper.detail.elment.RedPackageDialog;
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog;
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicAdapter;
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticAdapter;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.main.bean.RedPackage;
import com.dalritro.pipi.wallpaper.mine.WallpaperList4MineFragment;
import com.dalritro.pipi.wallpaper.theme.Author;
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppUserManager;
import unnamed.DialogHelper;
import unnamed.DocumentRecord;
import unnamed.WallPaperPage;

/**
 * The detail page's collect (behind logging in), like, author, share to WeChat (or cancel) and support-the-author gate
 * (with its red package); Mine's collections.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {
    /**
     * The rule wraps every test here; helpers such as nextStarted, tap, host and waitFor are
     * called statically on Jobs.
     */
    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void start() throws Exception {
        // Saves the server's main-tab config before each test, the same way the detail tests do.
        DetailJobsTest.mainTab();
    }

    /**
     * Runs the posted main-looper work first, so that a popup a tap has asked for is attached. It
     * then searches the page's whole window tree for the given type and returns
     * GrantVipActTest.find's result, which callers check for null.
     */
    private static <T extends View> T shown(View page, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return GrantVipActTest.find(page.getRootView(), type);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void collectAsksToLogInFirstThenCountsAndIsRecorded() throws Exception {
        // Taken from a separate fetch from the list the page gets, so the test relies on the
        // server returning the same first wallpaper both times; only its id and count are
        // compared.
        WallPaperBean first = DetailJobsTest.wallpapers(1).get(0);
        View page = DetailJobsTest.shownDetail(DetailJobsTest.wallpapers(1), 1);
        Jobs.tap(page.findViewById(R.id.ivCollect));
        // Collecting without a user brings up the login dialog instead of counting.
        LoginDialog login = shown(page, LoginDialog.class);
        assertNotNull(login);
        // The agreement box is ticked before the login button, and the login then leaves cached
        // config in AppUserManager.
        Jobs.tap(login.findViewById(R.id.cbAgree));
        login.findViewById(R.id.vLogin).performClick();
        assertTrue(AppUserManager.INSTANCE.hasCachedConfig());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second tap within a second is ignored
        page.findViewById(R.id.ivCollect).performClick();
        TextView count = page.findViewById(R.id.tvCollect);
        // If the first wallpaper's collect count is 7, the label must read "8" after one collect.
        String expected = String.valueOf(first.getCollectNum() + 1);
        // The count is updated asynchronously, so the test polls before asserting.
        Jobs.waitFor(() -> expected.equals(count.getText().toString()));
        assertEquals(expected, count.getText().toString());
        // Matching the trailing comma too keeps id 5 from matching an entry whose id is 50.
        assertTrue(DetailJobsTest.get("mine/wallpapers/").toString().contains("\"id\":" + first.getId() + ","));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likeOnTheChargeDetailCountsAndIsRecorded() throws Exception {
        AppUserManager.INSTANCE.cacheUserDoc(new DocumentRecord()); // logged in (the login itself is the test above)
        WallPaperBean first = DetailJobsTest.wallpapers(0).get(0);
        // the charging-animation list (videos) opens the detail pager with its page tag; only that page has a like button
        DetailPresenter.DetailLauncher.launch(RuntimeEnvironment.getApplication(), new WallPaperPage(DetailJobsTest.wallpapers(0), 0), 0,
                PageTag.CHARGE_ANIM, null, null, DetailPresenter.TargetScene.COMMON);
        // Jobs.nextStarted yields the intent the launcher started; setup drives the activity
        // through create, start and resume.
        RecyclerView pager = Robolectric.buildActivity(DetailActivity.class, Jobs.nextStarted()).setup().get().findViewById(R.id.detailRecyclerView);
        // Waits until the first page exists and no layout is pending, so the heights compared
        // below are final.
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null && !pager.isLayoutRequested());
        View page = pager.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(page.getHeight(), page.findViewById(R.id.ivDetail).getHeight()); // the picture fills the page
        Jobs.tap(page.findViewById(R.id.ivLike));
        TextView count = page.findViewById(R.id.tv_like_count);
        // A like count of 3 must become "4".
        String expected = String.valueOf(first.getLikeNum() + 1);
        Jobs.waitFor(() -> expected.equals(count.getText().toString()));
        assertEquals(expected, count.getText().toString());
        assertTrue(DetailJobsTest.get("mine/wallpapers/like").toString().contains("\"id\":" + first.getId() + ","));
    }

    @Test
    public void mineCollectionsListTheCollectedWallpapers() throws Exception {
        // Records one collect of wallpaper 5 on the server before the list opens, so exactly that
        // entry is expected below.
        Jobs.post("wallpaper/action", "{\"type\":0,\"id\":5,\"add\":true}");
        // Mine opens its lists with a hidden keyword (blank here), which asks the server for the collections
        WallpaperList4MineFragment list = new WallpaperList4MineFragment().withKeyword("").setListTypeFluent(1);
        Jobs.host(list);
        // The adapter fills asynchronously once the fragment is hosted.
        Jobs.waitFor(() -> list.adapter.getData().size() > 0);
        // Exactly one entry, matching the single action posted above.
        assertEquals(1, list.adapter.getData().size());
        assertEquals(5, list.adapter.getData().get(0).getId());
    }

    /**
     * The author's picture opens the author's page with that author; the page itself stops on a hidden tab colour
     * (AuthorUserInfoActivity.kt:57). Its tabs, as its pager makes them, get the author's videos and pictures; their
     * cells stop on a hidden stripe colour once drawn (AuthorAdapter.kt:18), so the test hands a tab's list to the
     * tab's own opener, as a tap would, which opens its pager.
     */
    @Test
    public void authorTapOpensThatAuthorsVideosAndPictures() throws Exception {
        ArrayList<WallPaperBean> pictures = DetailJobsTest.wallpapers(1);
        WallPaperBean picture = pictures.get(1);
        // Only the second wallpaper is passed, so the first page shows the picture whose designer
        // is checked below; subList is copied because the helper takes an ArrayList.
        View page = DetailJobsTest.openDetail(new ArrayList<>(pictures.subList(1, 2)), 1);
        page.findViewById(R.id.imgAuthor).performClick();
        Intent open = Jobs.nextStarted();
        assertEquals(AuthorUserInfoActivity.class.getName(), open.getComponent().getClassName());
        // The author travels as a serialized Author extra, and its name must be the picture's
        // designer.
        String author = ((Author) open.getSerializableExtra(AuthorUserInfoActivity.EXTRA_AUTHOR)).getName();
        assertEquals(picture.getDesigner(), author);
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(AuthorUserInfoActivity.class, open).setup());

        // Type 2 uses the video tab and type 1 the picture tab; AuthorVideoFragment fits the
        // AuthorPictureFragment variable because it is a subclass.
        for (int type : new int[]{2, 1}) {
            AuthorPictureFragment tab = type == 2 ? new AuthorVideoFragment(author) : new AuthorPictureFragment(author);
            Jobs.host(tab);
            RecyclerView grid = tab.requireView().findViewById(R.id.rcvWallpaperListFrag);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            // The wait for drawn cells ends in the colour failure described above, but the
            // adapter's data is read afterwards all the same.
            assertThrows(StringIndexOutOfBoundsException.class, () -> Jobs.waitFor(() -> grid.getChildCount() > 0));
            ArrayList<WallPaperBean> list = new ArrayList<>();
            // The adapter is wildcard-typed, so each item is cast back to WallPaperBean.
            for (Object w : adapter.getData()) list.add((WallPaperBean) w);
            // Every one of the three items must belong to this author and have the loop's type.
            assertEquals(3, list.size());
            for (WallPaperBean w : list) {
                assertEquals(author, w.getDesigner());
                assertEquals(type, w.getType());
            }
            // Calls the tab's opener directly with the list and position 0, as a tap on the first
            // cell would.
            tab.openDetail(list, 0);
            RecyclerView pager = DetailJobsTest.pager(Jobs.nextStarted());
            // Type 2 must open the dynamic adapter and type 1 the static one.
            assertEquals(type == 2 ? Detail4DynamicAdapter.class : Detail4StaticAdapter.class, pager.getAdapter().getClass());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareOffersWeChatAndCancelClosesIt() throws Exception {
        View page = DetailJobsTest.shownDetail(DetailJobsTest.wallpapers(1), 1);
        Jobs.tap(page.findViewById(R.id.ivShare));
        ShareDialog share = shown(page, ShareDialog.class);
        // the sheet lies on a plain background of its own, not over the page's controls
        assertEquals(Color.WHITE, ((ColorDrawable) share.getImplView().getBackground()).getColor());
        // Clearing the log means the count below sees only the two share taps.
        ShadowLog.clear();
        Jobs.tap(share.findViewById(R.id.imgShareWxChat));
        Jobs.tap(share.findViewById(R.id.imgShareWxFriends));
        // both buttons hand their request to the SDK, whose own argument check (checkArgs) then refuses it here
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(log -> log.msg.startsWith("sendReq")).count());
        // Cancel both hides the sheet and detaches it from the view tree.
        Jobs.tap(share.findViewById(R.id.tvCancel));
        assertFalse(share.isShow());
        assertNull(share.getParent());
    }

    @Test
    public void setSuccessRecommendDialogShowsItsPager() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A blank WallPaperBean is enough to build the dialog in the static-wallpaper scene.
        SetSuccessRecommendDialog dialog = new SetSuccessRecommendDialog(activity, SetSuccessScene.STATIC_WALLPAPER, new WallPaperBean());
        // shown as WallPaperModuleHelper.showSetSuccessRecommendDialog shows it (no code of the app calls that helper)
        new DialogHelper.Builder(activity).setCancelable(false).asCustom(dialog).show();
        // Showing is posted work, so the looper is idled before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // In the static-wallpaper scene the call-voice switch row is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.clSetCallVoiceSwitch).getVisibility());
        assertNotNull(((ViewPager2) dialog.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void unpaidSetOffersToSupportTheAuthorThroughVip() throws Exception {
        View page = DetailJobsTest.openDetail(DetailJobsTest.wallpapers(1), 1);
        // This test saves no VIP info, so set brings up the support dialog rather than setting.
        page.findViewById(R.id.tvSetWallpaper).performClick();
        SupportAuthorDialog support = shown(page, SupportAuthorDialog.class);
        assertNotNull(support);
        // The VIP option of the support dialog must start the VIP grant screen.
        support.findViewById(R.id.llVip).performClick();
        assertEquals(GrantVipAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void openedRedPackageIsUsedByItsUseButton() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Records the callbacks in the order they fire; onOpen adds nothing, so only close and use
        // can appear.
        List<String> told = new ArrayList<>();
        RedPackageDialog red = new RedPackageDialog(activity, new RedPackageDialog.RedPackageCallback() {
            @Override
            public void close() {
                told.add("close");
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onUse() {
                told.add("use");
            }
        }, new RedPackage());
        // no code of the app shows it yet: shown as the app shows its dialogs
        new DialogHelper.Builder(activity).setCancelable(false).asCustom(red).show();
        // Opens the package first, since the use button is checked on an opened package.
        Jobs.tap(red.findViewById(R.id.imgOpen));
        Jobs.tap(red.findViewById(R.id.tvUse));
        // Use dismisses the dialog.
        assertFalse(red.isShow());
        // Exactly ["use"], so dismissing through the use button did not also report close.
        assertEquals(List.of("use"), told);
    }
}

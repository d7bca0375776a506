package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog;
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.mine.WallpaperList4MineFragment;
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUserManager;
import unnamed.ServerConfig;

/** The detail page's collect (behind logging in), share to WeChat and support-the-author gate; Mine's collections. */
@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {
    private final DetailJobsTest server = new DetailJobsTest();

    @Before
    public void start() throws Exception {
        server.startServer();
    }

    @After
    public void stop() {
        server.stopServer();
    }

    private static <T extends View> T shown(View page, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return GrantVipActTest.find(page.getRootView(), type);
    }

    @Test
    public void collectAsksToLogInFirstThenCountsAndIsRecorded() throws Exception {
        WallPaperBean first = server.wallpapers(1).get(0);
        View page = DetailJobsTest.openDetail(server.wallpapers(1), 1);
        page.findViewById(R.id.ivCollect).performClick();
        LoginDialog login = shown(page, LoginDialog.class);
        assertNotNull(login);
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.vLogin).performClick();
        assertTrue(AppUserManager.INSTANCE.hasCachedConfig());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second tap within a second is ignored
        page.findViewById(R.id.ivCollect).performClick();
        TextView count = page.findViewById(R.id.tvCollect);
        String expected = String.valueOf(first.getCollectNum() + 1);
        Jobs.waitFor(() -> expected.equals(count.getText().toString()));
        assertEquals(expected, count.getText().toString());
        assertTrue(server.get("mine/wallpapers/").toString().contains("\"id\":" + first.getId() + ","));
    }

    @Test
    public void mineCollectionsListTheCollectedWallpapers() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty(ServerConfig.PROPERTY) + "wallpaper/action").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("{\"type\":0,\"id\":5,\"add\":true}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // Mine opens its lists with a hidden keyword (blank here), which asks the server for the collections
        WallpaperList4MineFragment list = new WallpaperList4MineFragment().withKeyword("").setListTypeFluent(1);
        Jobs.host(list);
        Jobs.waitFor(() -> list.adapter.getData().size() > 0);
        assertEquals(1, list.adapter.getData().size());
        assertEquals(5, list.adapter.getData().get(0).getId());
    }

    @Test
    public void shareOffersWeChat() throws Exception {
        View page = DetailJobsTest.openDetail(server.wallpapers(1), 1);
        page.findViewById(R.id.ivShare).performClick();
        ShareDialog share = shown(page, ShareDialog.class);
        assertNotNull(share.findViewById(R.id.imgShareWxChat));
        // tapping it can't run here: the served WeChat SDK's classes (version 51, no stack map frames) fail the JVM's verifier
    }

    @Test
    public void unpaidSetOffersToSupportTheAuthorThroughVip() throws Exception {
        View page = DetailJobsTest.openDetail(server.wallpapers(1), 1);
        page.findViewById(R.id.tvSetWallpaper).performClick();
        SupportAuthorDialog support = shown(page, SupportAuthorDialog.class);
        assertNotNull(support);
        support.findViewById(R.id.llVip).performClick();
        assertEquals(GrantVipAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

package com.dalritro.pipi.wallpaper.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.mine.MineFragment;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VipFeedbackJsBridge;

/** The help desk: its web page gets the app's bridge; the page's buttons open the feedback page and the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class DeskActTest {

    @Test
    public void pageBridgeOpensFeedbackAndVip() throws Exception {
        Jobs.host(new MineFragment()).findViewById(R.id.imgMineDesk).performClick();
        DeskAct desk = Robolectric.buildActivity(DeskAct.class, Jobs.nextStarted()).setup().get();
        WebView web = desk.findViewById(R.id.seahorseWebview);
        Jobs.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null); // the desk's address is hidden (blank here)

        // the bridge's name is hidden too (blank): the page calls it as its script would
        VipFeedbackJsBridge bridge = (VipFeedbackJsBridge) shadowOf(web).getJavascriptInterface("");
        bridge.addUserFeedBack();
        assertEquals(Intent.ACTION_VIEW, Jobs.nextStarted().getAction());
        bridge.goGrantVipView();
        assertEquals(GrantVipAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.act.DeskAct;
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity;
import com.dalritro.pipi.wallpaper.mine.elment.ConfirmAgreementDialog;
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipAct;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppUserManager;
import unnamed.ServerConfig;

/** The Mine tab's entries: VIP page, settings, help desk, community links, and logging in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private FragmentActivity host;
    private MineFragment mine;

    @Before
    public void setUp() {
        // a start of a page that the manifest does not declare throws, as on a phone; the phone's browser takes the links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        Jobs.tap(host.findViewById(id));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void entriesOpenTheirPages() {
        assertEquals(GrantVipAct.class.getName(), click(R.id.imgVip).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(R.id.imgMineSet).getComponent().getClassName());
        assertEquals(DeskAct.class.getName(), click(R.id.imgMineDesk).getComponent().getClassName());
        // the downloads and set-history pages themselves stop on hidden tab colours (WallPaperListActivity.kt:127,
        // HasSetHistoryActivity.kt:100); their lists are tested as their pagers host them (DetailActionsTest, HasSetHistoryTest)
        assertEquals(WallPaperListActivity.class.getName(), click(R.id.tvMineDownload).getComponent().getClassName());
        assertEquals(HasSetHistoryActivity.class.getName(), click(R.id.clMineHistory).getComponent().getClassName());
        // make history sets up its three tabs, then stops on a hidden tab colour (MakeHistoryListActivity.kt:56)
        Intent made = click(R.id.clMineMake);
        assertEquals(MakeHistoryListActivity.class.getName(), made.getComponent().getClassName());
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(MakeHistoryListActivity.class, made).setup());
        Intent qq = click(R.id.clMineQQ);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith(ServerConfig.getServerUrl()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loginAfterAgreeingShowsTheUser() throws Exception {
        assertFalse(AppUserManager.INSTANCE.hasCachedConfig());
        Jobs.tap(host.findViewById(R.id.tvMineName)); // the name, blank before logging in, is the log-in target
        LoginDialog login = GrantVipActTest.find(host.getWindow().getDecorView(), LoginDialog.class);
        // not agreed yet: the agreement is asked first, and no one is logged in
        login.findViewById(R.id.vLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUserManager.INSTANCE.hasCachedConfig());
        ConfirmAgreementDialog confirm = GrantVipActTest.find(host.getWindow().getDecorView(), ConfirmAgreementDialog.class);
        assertTrue(confirm != null);
        Jobs.tap(confirm.findViewById(R.id.tvCancel)); // closed, then the box ticked by a finger
        Jobs.waitFor(() -> GrantVipActTest.find(host.getWindow().getDecorView(), ConfirmAgreementDialog.class) == null);
        Jobs.tap(login.findViewById(R.id.cbAgree));
        login.findViewById(R.id.vLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUserManager.INSTANCE.hasCachedConfig());
        assertEquals(com.pipi.wallpaper.base.DeviceInformation.getDeviceId(),
                ((TextView) host.findViewById(R.id.tvMineName)).getText().toString());
    }
}

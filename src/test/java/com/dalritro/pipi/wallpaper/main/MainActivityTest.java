package com.dalritro.pipi.wallpaper.main;

import static com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.ad.AdManager;
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean;
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage;
import com.dalritro.pipi.wallpaper.main.ad.TimeType;
import unnamed.DialogHelper;
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog;
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage;
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog;
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog;
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog;
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType;
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;

/**
 * Back on the main page asks first: "cancel" stays, "exit" closes the app. MainActivity itself can't be built here (its
 * tab bar parses hidden colours, MainActivity.bindTabView), so the dialog is shown over a page the way its onBackPressed
 * shows it. The new user's gift and its rewards close on their buttons. The main page's ad waits until the user has
 * been active the configured time today: its rules are started on a MainActivity built but not created, and told of each
 * start as its lifecycle tells them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Jobs jobs = new Jobs();

    private static ExitDialog pressBack(Activity main) throws InterruptedException {
        View decor = main.getWindow().getDecorView();
        new DialogHelper.Builder(main).setDialog(new ExitDialog(main, true)).show();
        Jobs.waitFor(() -> find(decor, ExitDialog.class) != null && find(decor, ExitDialog.class).isShow());
        return find(decor, ExitDialog.class);
    }

    @Test
    public void exitDialogCancelStaysAndExitCloses() throws Exception {
        Activity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExitDialog dialog = pressBack(main);
        dialog.findViewById(R.id.tvCancel).performClick();
        Jobs.waitFor(() -> !dialog.isShow());
        assertFalse(dialog.isShow());
        assertFalse(main.isFinishing());

        pressBack(main).findViewById(R.id.tvExit).performClick();
        assertTrue(main.isFinishing());
    }

    /** Waits [millis] of the app's time, the main looper going on. */
    private static void pass(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Jobs.waitFor(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void homeAdWaitsForTheDaysActiveTime() throws Exception {
        InnerAdConfigBean config = new InnerAdConfigBean();
        config.setUserActiveDuration(2);
        AdManager.INSTANCE.setInnerAdConfig(config);
        // the ad rules as the main page's onActivityReady starts them
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        MainActivityAdManage ads = new MainActivityAdManage(main);
        MainActivityAdManage.Companion.updateLastTime(); // the app starts now
        ads.onStart(main); // active for no time yet today: no ad
        pass(2500);
        assertEquals(0L, SPUtils.getInstance().getLong(TimeType.adStartTime.getTypeName(), 0L));
        ads.onStart(main); // started again two seconds and more later: the ad
        Jobs.waitFor(() -> SPUtils.getInstance().getLong(TimeType.adStartTime.getTypeName(), 0L) != 0L);
    }

    @Test
    public void newUserGiftAndRewardDialogsCloseOnTheirButtons() throws Exception {
        Activity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        int[] giftClosed = {0};
        NewUserGiftDialog gift = new NewUserGiftDialog(main, TriggerSource.FirstSetUpWallpaper, () -> {
            giftClosed[0]++;
            return Unit.INSTANCE;
        });
        new DialogHelper.Builder(main).setCancelable(false).setDialog(gift).show();
        Jobs.tap(gift.findViewById(R.id.close));
        assertFalse(gift.isShow());
        assertEquals(1, giftClosed[0]);

        NewUserGiftManage.INSTANCE.showDoubleRewardDialog(main);
        NewUserDoubleRewardDialog twice = find(decor, NewUserDoubleRewardDialog.class);
        Jobs.tap(twice.findViewById(R.id.close));
        assertFalse(twice.isShow());

        NewUserGiftManage.INSTANCE.showRewardDialog(main, RewardType.freeSetup);
        NewUserRewardDialog reward = find(decor, NewUserRewardDialog.class);
        Jobs.tap(reward.findViewById(R.id.confirm));
        assertFalse(reward.isShow());
    }
}

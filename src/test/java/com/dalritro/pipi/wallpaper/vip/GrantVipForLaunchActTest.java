package com.dalritro.pipi.wallpaper.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean;
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage;
import com.dalritro.pipi.wallpaper.launcher.LauncherPresenter;
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppUserManager;

/** The launch VIP wall: a free user outside natural mode gets it at launch; leaving it goes on to the home page. */
@RunWith(RobolectricTestRunner.class)
public class GrantVipForLaunchActTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void launchOpensTheWallAndBackGoesHome() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(false); // the server's tab config turns natural mode off
        AppUserManager.INSTANCE.setMainTab(tabs);
        // The launcher isn't created (hidden colour in its layout): its presenter gets the chain's last stage.
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).get();
        LauncherPresenter presenter = new LauncherPresenter(launcher);
        Field field = LauncherPresenter.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(presenter)).sendEmptyMessage(LaunchMessage.EXECUTE_AD_AND_GO.getCode());
        Intent wall = Jobs.nextStarted();
        assertEquals(GrantVipForLaunchAct.class.getName(), wall.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        ActivityController<GrantVipForLaunchAct> controller =
                Robolectric.buildActivity(GrantVipForLaunchAct.class, wall).create();
        GrantVipForLaunchAct activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.listVip);
        list.setVisibility(View.GONE); // its cards parse a hidden colour (VipProductAdapter.convert): not drawn here
        controller.start().postCreate(null).resume().visible();
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.imgClose).performClick(); // no item to keep the user for: the exit ad, then home
        assertEquals(MainActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

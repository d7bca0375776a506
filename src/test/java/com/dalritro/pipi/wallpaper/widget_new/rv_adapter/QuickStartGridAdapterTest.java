package com.dalritro.pipi.wallpaper.widget_new.rv_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.WidgetType;
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct;
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig;
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppWidgetBase;
import unnamed.ExecEntity;
import unnamed.WidgetState;

/**
 * A placed quick-start grid widget draws through AppWidgetManager.updateAppWidget; a tap on an app cell launches that
 * app, a tap elsewhere opens the widget's detail. The saved rows are handed to the controller factory as
 * NewAppWidgetManager.updateWidget does: the widget Room database can't be opened (its name is hidden, blank).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickStartGridAdapterTest {
    @Test
    public void placedGridDrawsAndItsAppCellLaunchesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat is installed: it answers the launcher query (whose action and category are hidden, blank)
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter("");
        launcher.addCategory("");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(app, AppWidget22Provider.class));
        String code = WidgetType.Quick_Start_Grid_22.getCode();
        ExecEntity entity = new ExecEntity();
        entity.setId(3);
        entity.setCode(code);
        entity.setConfig(GsonUtils.toJson(QuickStartGridConfig.Companion.createForCode(code)));
        WidgetState state = new WidgetState(7, 3, 0L);
        AppWidgetBase controller = AppWidgetBase.Factory.INSTANCE.create(app, state, entity);
        controller.attach();
        controller.update(app, manager, state, entity);
        controller.release();

        android.view.View placed = shadowOf(manager).getViewFor(7);
        assertNotNull(((ImageView) placed.findViewById(R.id.bg)).getDrawable());
        placed.findViewById(R.id.tvIndex1).performClick(); // the first app of the grid is WeChat
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(wechat, launched.getComponent());
        placed.findViewById(R.id.tvIndex2).performClick(); // Alipay is not installed: its cell does nothing
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        placed.performClick();
        assertEquals(WidgetDetailAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

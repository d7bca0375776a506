package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dynamic-wallpaper widget: placed by the host it shows its image, is remembered, opens My widgets, and is forgotten when removed. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetDynamicWallpaperTest {
    @Test
    public void placedWidgetIsRememberedOpensMyWidgetsAndIsForgottenWhenRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true); // a start of a page that the manifest does not declare throws, as on a phone
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(AppWidgetDynamicWallpaper.class, R.layout.widget_img_21);
        String ids = Widget4DynamicWallpaperManager.widgetIdsKey;
        assertEquals("[\"" + id + "\"]", SPUtils.getInstance().getString(ids));

        View widget = shadowOf(manager).getViewFor(id);
        widget.findViewById(R.id.imgSet).performClick();
        assertEquals(MyWidgetAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(manager).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        assertEquals("[]", SPUtils.getInstance().getString(ids));
    }
}

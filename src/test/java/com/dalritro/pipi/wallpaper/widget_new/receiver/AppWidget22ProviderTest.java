package com.dalritro.pipi.wallpaper.widget_new.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new-system widget placed from the launcher's picker shows the empty widget; a tap opens the picker of saved configs. */
@RunWith(RobolectricTestRunner.class)
public class AppWidget22ProviderTest {
    @Test
    public void placedEmptyWidgetOpensTheConfigPicker() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(5, new ComponentName(app, AppWidget22Provider.class));
        // the views are set first; then the widget Room database's name is hidden (blank), so its look-up throws
        assertThrows(IllegalArgumentException.class, () -> new AppWidget22Provider().onUpdate(app, manager, new int[]{5}));

        shadowOf(manager).getViewFor(5).findViewById(R.id.rootView).performClick();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWidgetSelectAct.class.getName(), tapped.getComponent().getClassName());
        // the picker reads the tap's widget and shows the configs to bind to it
        AppWidgetSelectAct picker = Robolectric.buildActivity(AppWidgetSelectAct.class, tapped).setup().get();
        assertNotNull(picker.getSupportFragmentManager().findFragmentById(R.id.flContainer));
    }
}

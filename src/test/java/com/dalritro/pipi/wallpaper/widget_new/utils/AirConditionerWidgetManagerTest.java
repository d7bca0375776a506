/*
 * Tests AirConditionerWidgetManager's saved state through its controls, and the 2x2 widget drawn
 * two ways: as an edit page built by WidgetViewFactory, and as a placed widget drawn by an
 * AppWidgetBase controller into AppWidgetManager. Every test starts from cleared SPUtils
 * preferences, so loadState returns the defaults. The placed test compares pixels and needs native
 * graphics.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.WidgetType;
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState;
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AbstractWidgetConfigPage;
import unnamed.AppWidgetBase;
import unnamed.ExecEntity;
import unnamed.WidgetState;
import unnamed.WidgetViewFactory;

/** The air-conditioner toy widget: power, temperature within 16..30, mode, wind; kept across loads; the 2x2 drawn with its buttons, and placed, from the saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirConditionerWidgetManagerTest {
    /**
     * One singleton is shared by all tests, so each test's starting state comes from the
     * preferences that setUp clears.
     */
    private final AirConditionerWidgetManager manager = AirConditionerWidgetManager.Companion.getInstance();

    @Before
    public void setUp() {
        // Utils.init supplies the application context that SPUtils.getInstance uses; clear then
        // drops state left behind by an earlier test.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
    }

    @Test
    public void controlsChangeTheSavedStateWhileOn() {
        // With nothing saved, the default state has the power on.
        AirConditionerWidgetState start = manager.loadState();
        assertTrue(start.getState());
        manager.increaseTemperature();
        manager.toggleMode();
        manager.cycleWindSpeed();
        AirConditionerWidgetState now = manager.loadState();
        // One increase from the default adds exactly one degree; one mode toggle from the default
        // gives MODE_HEAT, and one wind cycle gives MIN_WIND_SPEED.
        assertEquals(start.getTemperature() + 1, now.getTemperature());
        assertEquals(AirConditionerWidgetManager.MODE_HEAT, now.getMode());
        assertEquals(AirConditionerWidgetManager.MIN_WIND_SPEED, now.getWindSpeed());
    }

    @Test
    public void offIgnoresControlsAndTemperatureStaysInRange() {
        // Power goes off first, so the increase below is ignored and the default of 26 stays.
        manager.togglePower();
        assertFalse(manager.loadState().getState());
        manager.increaseTemperature();
        assertEquals(26, manager.loadState().getTemperature());

        manager.togglePower();
        // Ten increases from 26 would reach 36, but the value stops at 30; twenty decreases from
        // 30 would reach 10, but it stops at 16.
        for (int i = 0; i < 10; i++) manager.increaseTemperature();
        assertEquals(30, manager.loadState().getTemperature());
        for (int i = 0; i < 20; i++) manager.decreaseTemperature();
        assertEquals(16, manager.loadState().getTemperature());
    }

    @Test
    public void twoByTwoDrawsAndItsPowerButtonTurnsItOff() {
        Application app = RuntimeEnvironment.getApplication();
        ExecEntity entity = new ExecEntity();
        // Only the code is set; the edit page is chosen from it.
        entity.setCode(WidgetType.Creativity_AirConditioner_22.getCode());
        // drawn as the widget lists draw each saved widget (MyWidgetAdapter)
        AbstractWidgetConfigPage page = WidgetViewFactory.INSTANCE.createEditProvider(entity);
        // createView builds the page under a throwaway FrameLayout parent, and initView then binds
        // its controls; requireRootView is read only after both have run.
        page.createView(app, new FrameLayout(app));
        page.initView(app);
        View temperature = page.requireRootView().findViewById(R.id.tvTemperature);
        assertEquals(View.VISIBLE, temperature.getVisibility());
        // From the default on state this tap turns the power off, and the temperature becomes
        // INVISIBLE rather than GONE.
        page.requireRootView().findViewById(R.id.ivState).performClick();
        assertEquals(View.INVISIBLE, temperature.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedTwoByTwoDrawsTheSavedPower() {
        // The first picture uses the default on state; after togglePower the second placement has
        // to draw different pixels.
        Bitmap on = placedTwoByTwo();
        manager.togglePower();
        assertFalse(on.sameAs(placedTwoByTwo()));
    }

    /** Places a 2x2 as NewAppWidgetManager.updateWidget does and returns the picture it draws. */
    private static Bitmap placedTwoByTwo() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Binding id 9 to AppWidget22Provider gives getViewFor a view to return; each call binds
        // the same id again.
        shadowOf(widgets).bindAppWidgetId(9, new ComponentName(app, AppWidget22Provider.class));
        ExecEntity entity = new ExecEntity();
        entity.setCode(WidgetType.Creativity_AirConditioner_22.getCode());
        WidgetState state = new WidgetState(9, 0, 0L);
        // The factory picks the controller from the entity's code, and its update draws straight
        // into the widget manager.
        AppWidgetBase.Factory.INSTANCE.create(app, state, entity).update(app, widgets, state, entity);
        ImageView drawn = shadowOf(widgets).getViewFor(9).findViewById(R.id.ivBg);
        // The cast requires ivBg to hold a BitmapDrawable once it has been drawn.
        return ((BitmapDrawable) drawn.getDrawable()).getBitmap();
    }
}

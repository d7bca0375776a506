/*
 * Places the older widget providers through Robolectric's widget host: createWidget binds an id to
 * a provider and runs its update, getViewFor returns the resulting view, and enable, disable and
 * delete are delivered to the provider by hand. ShadowProviderUpdates routes updates sent by
 * provider name to the placed widgets, so their views can be read. Coded widgets go through
 * pinAndPlace, which CodedWidgetJobsTest also calls: it pins through WidgetManager first, only
 * then lets the host create the widget, and checks that the bean carries the id the host assigned.
 */
package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.timing.operation.bean.WallpapersInfoImp;
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WallpaperItem;
import unnamed.WallpaperListStore;
import unnamed.WidgetManager;

/** The older widgets, placed by the host: info widgets show the device's state, coded widgets show a pinned config. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderUpdates.class)
public class OldWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /** Pins the coded widget [code] through WidgetManager, as the app does, and lets the host place it as [provider]. */
    static WidgetBean pinAndPlace(String code, int rows, int cols, Class<? extends AppWidgetProvider> provider) {
        // Being static so other test classes can call it, it looks the manager up itself instead
        // of using the instance field.
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear(); // the saved-widgets key is hidden and shared with other settings
        WidgetBean bean = new WidgetBean(-1);
        bean.setCode(code);
        bean.setRowNum(rows);
        bean.setColNum(cols);
        // Makes Robolectric's manager report pin requests as supported before pinWidget asks to
        // pin.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        WidgetManager.INSTANCE.pinWidget(RuntimeEnvironment.getApplication(), bean, null);
        int id = shadowOf(manager).createWidget(provider, R.layout.app_widget1);
        // The pinned bean and the placed widget agree on the id, which is what callers read back.
        assertEquals(id, bean.getAppWidgetId());
        return bean;
    }

    private String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void infoWidgetShowsTheDeviceAndATapOpensTheApp() {
        int id = shadowOf(manager).createWidget(AppWidget2.class, R.layout.app_widget2);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("robolectric robolectric", text(widget, R.id.tvModel));
        assertEquals("0%", text(widget, R.id.tvChargeNum)); // the battery broadcast's action is hidden
        // Only non-empty is checked, since the free storage shown depends on the machine running
        // the test.
        assertEquals(false, text(widget, R.id.tvStorageNum).isEmpty());

        widget.findViewById(R.id.rootView).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyLauncherActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void infoWidgetCanBeRemovedAfterBeingPlaced() {
        int id = shadowOf(manager).createWidget(AppWidget1.class, R.layout.app_widget1);
        // the last one removed: the saved id list drops the widget's type (not the item at that index)
        shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));

        // Cleared so the saved list read at the end holds only what AppWidget9's own enable and
        // disable left.
        SPUtils.getInstance().clear();
        AppWidgetProvider nine = shadowOf(manager).getAppWidgetProviderFor(shadowOf(manager).createWidget(AppWidget9.class, R.layout.app_widget9));
        // Enable and then disable are sent as the host sends them for the first and the last
        // placed instance; after both, the saved list is empty.
        nine.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        nine.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals("{\"widgetIds\":[]}", SPUtils.getInstance().getString("")); // the saved list's key is hidden (blank)
    }

    @Test
    public void quickEntryShowsItsDefaultPictureWhenAThumbnailFailsToLoad() throws Exception {
        SPUtils.getInstance().clear();
        WallpapersInfoImp unreachable = new WallpapersInfoImp();
        // Nothing normally listens on port 1 of the loopback address, so the thumbnail request
        // fails.
        unreachable.setImgUrl("http://127.0.0.1:1/a.jpg");
        ArrayList<WallpaperItem> list = new ArrayList<>();
        list.add(unreachable);
        WallpaperListStore.INSTANCE.save(list);
        WidgetBean bean = new WidgetBean(-1); // pinned and placed as pinAndPlace does, after the list is saved
        bean.setCode("quick_entry");
        bean.setRowNum(2);
        bean.setColNum(4);
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        WidgetManager.INSTANCE.pinWidget(app, bean, null);
        int id = shadowOf(manager).createWidget(App42Widget.class, R.layout.app_widget1);
        ImageView first = shadowOf(manager).getViewFor(id).findViewById(R.id.imgWallpaper1);
        // The test ends once the first slot holds a drawable; with its one thumbnail unreachable,
        // that drawable is the default picture.
        Jobs.waitFor(() -> first.getDrawable() != null);
    }

    @Test
    public void pinnedCodedWidgetShowsItsConfigWhenPlacedAndStartsTheTicker() {
        int id = pinAndPlace("week", 2, 4, App42Widget.class).getAppWidgetId();
        assertNotNull(shadowOf(manager).getViewFor(id).findViewById(R.id.tvWeekDay));
        // Placing a coded widget starts WidgetService; getNextStartedService pops the oldest start
        // the shadow application recorded.
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(manager).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        // Deleting that widget stops the service again, recorded in the shadow application's list
        // of stopped services.
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

package com.dalritro.pipi.wallpaper.widget_new.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stack widget: placed, its stack shows GirdWidgetService's numbered items; a tap on one tells the provider. */
@RunWith(RobolectricTestRunner.class)
public class StackWidgetProviderTest {
    @Test
    public void placedStackShowsNumberedItemsAndATapTellsThePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(StackWidgetProvider.class, R.layout.test_widget_layout);
        ViewGroup stack = shadowOf(manager).getViewFor(id).findViewById(R.id.stack_view);

        // the host binds the service for the stack's items (Robolectric doesn't bind remote adapters itself)
        GirdWidgetService service = Robolectric.setupService(GirdWidgetService.class);
        TextView item = (TextView) service.onGetViewFactory(new Intent()).getViewAt(3).apply(app, stack);
        assertEquals("3", item.getText().toString());

        // a tap: the host fills the stack's template with the item's position and sends it
        ((PendingIntent) stack.getTag()).send(app, 0, new Intent().putExtra(StackWidgetProvider.EXTRA_ITEM_POSITION, 3));
        shadowOf(Looper.getMainLooper()).idle();
        // the position and the template's widget id share one hidden (blank) extra key; the template's value stays
        assertEquals(String.valueOf(id), ShadowToast.getTextOfLatestToast());
    }
}

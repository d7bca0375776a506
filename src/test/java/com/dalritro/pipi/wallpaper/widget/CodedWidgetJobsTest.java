package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


/** A coded clock widget pinned by the app: WidgetService's ticks redraw it, a tap on it lands on My widgets. */
@RunWith(RobolectricTestRunner.class)
public class CodedWidgetJobsTest {
    @Rule
    public final Jobs jobs = new Jobs();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final TimeZone zone = TimeZone.getDefault();
    private int id;

    /** Pins the clock widget as WidgetManager does and lets the host place it. */
    private void placeClock() {
        id = OldWidgetsTest.pinAndPlace("4215", 2, 2, App22Widget.class).getAppWidgetId();
    }

    private String shownTime() {
        return ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.hms)).getText().toString();
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    @After
    public void remove() {
        TimeZone.setDefault(zone);
        shadowOf(manager).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
    }

    @Test
    public void theServiceTickRedrawsThePlacedClock() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        placeClock();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00")); // the phone moves on to another zone
        assertNotEquals(now(), shownTime());

        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class, start).create();
        Jobs.waitFor(() -> now().equals(shownTime()));
        assertEquals(now(), shownTime());
        service.destroy();
    }

    @Test
    public void aTapOnTheWidgetLandsOnMyWidgets() throws Exception {
        placeClock();
        shadowOf(manager).getViewFor(id).findViewById(R.id.imgSet).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        MyWidgetAct mine = Robolectric.buildActivity(MyWidgetAct.class, open).setup().get();
        RecyclerView list = mine.findViewById(R.id.rcvList);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvWidgetName);
        assertEquals("clock 1", first.getText().toString());
        // Its extras (widget id, list type, source) share one hidden key, so the page can't tell which widget sent it.
    }
}

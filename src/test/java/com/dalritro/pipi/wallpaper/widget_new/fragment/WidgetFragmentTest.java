package com.dalritro.pipi.wallpaper.widget_new.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct;
import com.google.android.material.tabs.TabLayout;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The Widgets tab: categories and their widgets come from the server; a tap opens the widget's detail to configure. */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentTest {
    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void categoriesShowTheirWidgetsAndATapOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WidgetFragment fragment = new WidgetFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tbCategory);
        Jobs.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
        TextView title = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTabItem);
        assertEquals("weather", title.getText().toString());

        RecyclerView widgets = fragment.requireView().findViewById(R.id.rvWidget);
        TextView name = widgets.getChildAt(1).findViewById(R.id.tvName);
        assertEquals("clock 2", name.getText().toString());
        widgets.getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetDetailAct.class.getName(), detail.getComponent().getClassName());
    }
}

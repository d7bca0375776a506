package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wooden fish in a widget's live preview: each tap on it counts one more merit; with auto tapping on, taps do nothing.
 * (The edit provider can't build it here: WoodenFishConfig's default text colour is hidden, Color.parseColor("") throws.)
 */
@RunWith(RobolectricTestRunner.class)
public class WoodenFishPreviewTest {
    @Test
    public void eachTapCountsOneMerit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.view_widget_woodenfish_preview_22, null);
        WoodenFishPreview preview = root.findViewById(R.id.woodenFishPreview);
        TextView merit = preview.findViewById(R.id.tvTodayClick);
        preview.setAutoClick(false);
        preview.findViewById(R.id.ivBg).performClick();
        preview.findViewById(R.id.ivBg).performClick();
        assertEquals("2", merit.getText().toString());

        preview.setAutoClick(true);
        preview.findViewById(R.id.ivBg).performClick();
        assertEquals("2", merit.getText().toString());
    }
}

package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WoodenFishSoundListView;
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wooden fish in a widget's live preview: each tap on it counts one more merit; with auto tapping on, taps do nothing.
 * (The edit provider can't build it here: WoodenFishConfig's default text colour is hidden, Color.parseColor("") throws.)
 * Its sound list in the widget's config: a tap on a sound puts it in the config and tells the listener.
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

    @Test
    public void soundListTapPutsTheSoundInTheConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WoodenFishSoundListView sounds = new WoodenFishSoundListView(activity);
        activity.setContentView(sounds);
        EditConfig.WoodenFishSound config = new EditConfig.WoodenFishSound("");
        List<String> picked = new ArrayList<>();
        sounds.setSelectedSound(config);
        sounds.setListener(picked::add);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) sounds.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("Crisp", config.getSoundName());
        assertEquals(List.of("Crisp"), picked);
    }
}

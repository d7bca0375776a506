package com.dalritro.pipi.wallpaper.touch_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TouchWallpaperHelper;

/** Touch wallpapers: the list page from the server, and a tap opening the preview page. */
@RunWith(RobolectricTestRunner.class)
public class TouchWallpaperJobsTest {
    @Rule public Jobs jobs = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listShowsTouchWallpapersAndOpensThePreview() throws Exception {
        TouchWallpaperListAct.Companion.launch(Robolectric.setupActivity(android.app.Activity.class), PageTag.UNKNOWN);
        TouchWallpaperListAct act = Robolectric.buildActivity(TouchWallpaperListAct.class, Jobs.nextStarted()).setup().get();
        RecyclerView list = act.findViewById(R.id.rcvList);
        TouchWallpaperListAdapter adapter = (TouchWallpaperListAdapter) list.getAdapter();
        Jobs.waitFor(() -> adapter.getData().size() >= 2);
        assertEquals("Touch 1", adapter.getData().get(0).getWallpaperName());
        assertEquals(2, adapter.getData().size());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Jobs.nextStarted();
        assertEquals(TouchWallpaperDetailAct.class.getName(), detail.getComponent().getClassName());
        TouchWallpaperDetailAct preview = Robolectric.buildActivity(TouchWallpaperDetailAct.class, detail).setup().get();
        // EXTRA_BEAN and EXTRA_SHOW_CHECK_MORE are both hidden (blank): the flag overwrites the bean, so no wallpaper loads.
        assertNull(preview.getBean());
        // Set shows at a finger's size; with no wallpaper it gets no listener (initWithBean), so the tap sets nothing
        Jobs.tap(preview.findViewById(R.id.tvSetWallpaper));

        // With the bean put back over the flag, the first preview shows the touch guide and marks it shown (the key is hidden)
        detail.putExtra(TouchWallpaperDetailAct.EXTRA_BEAN, adapter.getData().get(0));
        View guide = Robolectric.buildActivity(TouchWallpaperDetailAct.class, detail).setup().get().findViewById(R.id.lottieView);
        Jobs.waitFor(TouchWallpaperHelper.INSTANCE::isGuideShown);
        assertEquals(View.VISIBLE, guide.getVisibility());
    }
}

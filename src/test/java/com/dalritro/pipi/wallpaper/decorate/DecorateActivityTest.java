package com.dalritro.pipi.wallpaper.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Browsing the decorate skins and the text-lock styles: served lists, a tap opens the item's detail page. */
@RunWith(RobolectricTestRunner.class)
public class DecorateActivityTest {

    @Rule
    public final Jobs server = new Jobs();

    private static String tapFirst(RecyclerView list) throws Exception {
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void decorateSkinsAreListedAndATapOpensTheSkin() throws Exception {
        DecorateActivity act = Robolectric.buildActivity(DecorateActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.listHomeTab);
        assertEquals(DecorateDetailActivity.class.getName(), tapFirst(list));
        // skins are videos, which the skin's page plays
        for (Object w : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) assertFalse(((WallPaperBean) w).getVideoUrl().isEmpty());
    }
}

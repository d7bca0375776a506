package com.dalritro.pipi.wallpaper.lock;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing the text-lock styles: the served styles are listed; a tap opens the style's detail page. */
@RunWith(RobolectricTestRunner.class)
public class TextLockMainActivityTest {
    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void stylesAreListedAndATapOpensTheStyle() throws Exception {
        TextLockMainActivity act = Robolectric.buildActivity(TextLockMainActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.textLockRecycler);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DetailActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}

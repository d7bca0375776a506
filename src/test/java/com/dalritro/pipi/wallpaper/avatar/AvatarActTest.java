package com.dalritro.pipi.wallpaper.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The avatar page: a tab a category, each a grid of avatars; a tap offers the avatar's download. */
@RunWith(RobolectricTestRunner.class)
public class AvatarActTest {

    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void categoryGridOffersDownload() throws Exception {
        AvatarAct act = Robolectric.buildActivity(AvatarAct.class).setup().get();
        Jobs.waitFor(() -> act.findViewById(R.id.rvAvatar) != null
                && ((RecyclerView) act.findViewById(R.id.rvAvatar)).getAdapter().getItemCount() > 1);
        assertEquals(3, ((TabLayout) act.findViewById(R.id.tbAvatar)).getTabCount());
        RecyclerView grid = act.findViewById(R.id.rvAvatar);
        assertEquals(2, ((AvatarListAdapter) grid.getAdapter()).getData().size());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Jobs.waitFor(() -> act.getWindow().getDecorView().getRootView().findViewById(R.id.btnDownload) != null);
        assertNotNull(act.getWindow().getDecorView().findViewById(R.id.btnDownload));
    }
}

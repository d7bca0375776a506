package com.dalritro.pipi.wallpaper.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.utils.permission.Before2RequestPermissionDialog;
import com.dalritro.pipi.wallpaper.base.utils.permission.RequestPermissionDialog;
import com.google.android.material.tabs.TabLayout;

import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The avatar page: a tab a category, each a grid of avatars; a tap offers the avatar's download, which asks for storage first. */
@RunWith(RobolectricTestRunner.class)
public class AvatarActTest {

    @Rule
    public final Jobs server = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void categoryGridOffersDownload() throws Exception {
        AvatarAct act = Robolectric.buildActivity(AvatarAct.class).setup().get();
        Jobs.waitFor(() -> act.findViewById(R.id.rvAvatar) != null
                && ((RecyclerView) act.findViewById(R.id.rvAvatar)).getAdapter().getItemCount() > 1);
        assertEquals(3, ((TabLayout) act.findViewById(R.id.tbAvatar)).getTabCount());
        RecyclerView grid = act.findViewById(R.id.rvAvatar);
        assertEquals(2, ((AvatarListAdapter) grid.getAdapter()).getData().size());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        View root = act.getWindow().getDecorView();
        Jobs.waitFor(() -> root.findViewById(R.id.btnDownload) != null);
        assertNotNull(root.findViewById(R.id.btnDownload));
        // with its picture in, the sheet keeps its close and download buttons on a phone's screen
        Jobs.waitFor(() -> ((ImageView) root.findViewById(R.id.ivAvatar)).getDrawable() != null);
        Jobs.tap(root.findViewById(R.id.ivClose));
        assertNull(root.findViewById(R.id.btnDownload));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Jobs.waitFor(() -> root.findViewById(R.id.btnDownload) != null);
        Jobs.tap(root.findViewById(R.id.btnDownload));
        // the download goes on to the prompt before the storage permission, whose names are hidden (blank)
        Before2RequestPermissionDialog[] prompt = new Before2RequestPermissionDialog[1];
        Jobs.waitFor(() -> (prompt[0] = GrantVipActTest.find(root, Before2RequestPermissionDialog.class)) != null);
        Jobs.tap(prompt[0].findViewById(R.id.tvKnow));
        assertNull(GrantVipActTest.find(root, Before2RequestPermissionDialog.class));
        // the request is refused here, so the prompt to set it in the app's settings follows, on a background of its own;
        // its Set closes it and opens this app's page of the settings
        RequestPermissionDialog[] settings = new RequestPermissionDialog[1];
        Jobs.waitFor(() -> (settings[0] = GrantVipActTest.find(root, RequestPermissionDialog.class)) != null);
        assertEquals(Color.WHITE, ((ColorDrawable) settings[0].getContentView().getBackground()).getColor());
        shadowOf(act.getApplication()).clearNextStartedActivities();
        Jobs.tap(settings[0].findViewById(R.id.tvSet));
        assertNull(GrantVipActTest.find(root, RequestPermissionDialog.class));
        assertEquals(act.getPackageName(), Jobs.nextStarted().getData().getSchemeSpecificPart());
    }
}

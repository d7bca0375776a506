package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Mine's set history: its tabs as the history page's pager shows them (the page itself stops on a hidden tab colour,
 * HasSetHistoryActivity.kt:100). The 2D tab lists the wallpapers whose set the server holds; the 3D tab the gravity ones.
 * The app reports a set with its values under one hidden (blank) key, so the sets are reported here as another device would.
 */
@RunWith(RobolectricTestRunner.class)
public class HasSetHistoryTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void tabsListWhatWasSet() throws Exception {
        Jobs.post("wallpaper/count", "{\"type\":2,\"id\":5}");
        Jobs.post("wallpaper/count", "{\"type\":2,\"id\":203}"); // the third gravity wallpaper
        HasSetWallpaperFragment wallpapers = new HasSetWallpaperFragment().withTabType(0);
        HasSetGravityWallpaperFragment gravities = new HasSetGravityWallpaperFragment();
        Jobs.host(wallpapers);
        Jobs.host(gravities);
        Jobs.waitFor(() -> wallpapers.adapter.getData().size() > 0 && gravities.adapter.getData().size() > 0);
        assertEquals(1, wallpapers.adapter.getData().size());
        assertEquals(5, wallpapers.adapter.getData().get(0).getId());
        assertEquals(1, gravities.adapter.getData().size());
        assertEquals(203, gravities.adapter.getData().get(0).getId());
    }

    /** A tab that the system restores (after a rotation or the process's death) keeps its type: its wallpaper opens as that type. */
    @Test
    public void restoredTabKeepsItsType() throws Exception {
        Jobs.post("wallpaper/count", "{\"type\":2,\"id\":5}");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HasSetWallpaperFragment().withTabType(1)).commitNow();
        host.recreate();
        HasSetWallpaperFragment restored = (HasSetWallpaperFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Jobs.waitFor(() -> restored.adapter.getData().size() > 0);
        RecyclerView list = restored.requireView().findViewById(R.id.rcvWallpaperListFrag);
        Jobs.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Jobs.nextStarted();
        assertEquals(1, new DetailPresenter().getWallpaperType());
    }
}

/*
 * Hosts the home fragment, waits for its list to fill, taps the bell in the list adapter's header,
 * then builds WebViewActivity from the intent that tap started and checks the URL its WebView last
 * loaded.
 */
package com.dalritro.pipi.wallpaper.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServerConfig;

/** The video ringtone page: the home header's bell opens the app's web page for it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void homeBellOpensTheRingtonePage() throws Exception {
        Activity home = Jobs.host(new HomeFragment().withListType(0));
        // The bell is reached through the list's adapter, so the wait first needs the list view to
        // exist before its adapter can be read.
        Jobs.waitFor(() -> home.findViewById(R.id.listHomeTab) != null
                && ((RecyclerView) home.findViewById(R.id.listHomeTab)).getAdapter().getItemCount() > 2);
        RecyclerView grid = home.findViewById(R.id.listHomeTab);
        Jobs.tap(((BaseQuickAdapter<?, ?>) grid.getAdapter()).getHeaderLayout().findViewById(R.id.imgHomeBell));

        Activity page = Robolectric.buildActivity(WebViewActivity.class, Jobs.nextStarted()).setup().get();
        WebView web = page.findViewById(R.id.seahorseWebview);
        // The expected URL is built from ServerConfig's base URL at run time, so it follows
        // whatever base the config returns.
        assertEquals(ServerConfig.getServerUrl() + "web/video-bell", shadowOf(web).getLastLoadedUrl());
    }
}

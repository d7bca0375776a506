/*
 * Tests that when AdManager's ads are switched off, an AdController2 placement reports a failure
 * to its listener during loadAd, never reports a load, and stays in INITIAL state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalritro.pipi.wallpaper.base.ad.AdManager;
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum;
import com.dalritro.pipi.wallpaper.base.ad.AdTag;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server's ad switch: with ads off a placement answers failed at once and loads nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdController2Test {

    /**
     * AdManager is a shared singleton, so the switch is turned back on to keep it from carrying
     * into later tests.
     */
    @After
    public void tearDown() {
        AdManager.INSTANCE.enableAds();
    }

    @Test
    public void adsSwitchedOffFailWithoutLoading() {
        AdManager.INSTANCE.disableAds();
        // Records each callback in order, so the test can show that exactly one failure and no
        // load arrived.
        List<String> calls = new ArrayList<>();
        AdController2 ad = new AdController2.Builder(AdTag.AD_22016).withListener(new AdListener() {
            @Override public void onAdFailed(AdController2 c) { calls.add("failed"); }
            @Override public void onAdLoaded(AdController2 c) { calls.add("loaded"); }
        }).build();
        ad.loadAd(Robolectric.buildActivity(Activity.class).setup().get());
        // Checked as soon as loadAd returns, with no looper idling, so the failure comes during
        // the call itself.
        assertEquals(List.of("failed"), calls);
        assertEquals(AdStateEnum.INITIAL, ad.getState());
    }
}

package com.dalritro.pipi.wallpaper.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.SetSuccessScene;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;


/**
 * Browsing the decorate skins and the text-lock styles: served lists, a tap opens the item's detail page. A set skin's
 * success dialog closes on its close icon and tells the page once.
 */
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

    @Test
    public void skinSetSuccessDialogClosesOnItsCloseIconAndTellsThePageOnce() throws Exception {
        // The skin's page gets here once both its permissions are on (DecorateDetailActivity.performSetDecorateView), which
        // its check can't see: the accessibility settings it reads are hidden (blank) names (DecorateManager.isAccessibilityServiceEnabled).
        Activity skin = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> told = new ArrayList<>();
        WallPaperModuleHelper.INSTANCE.callBySetSuccessful(skin, SetSuccessScene.DECORATE_WALLPAPER, null, PageTag.UNKNOWN, code -> {
            told.add(code);
            return Unit.INSTANCE;
        });
        // its text paints in hidden colours once laid out (SettingSuccessful4DecorateDialog.kt:29)
        assertThrows(StringIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        SettingSuccessful4DecorateDialog done = GrantVipActTest.find(skin.getWindow().getDecorView(), SettingSuccessful4DecorateDialog.class);
        Jobs.tap(done.findViewById(R.id.imgSettingClose));
        assertFalse(done.isShow());
        assertEquals(List.of(200), told);
    }
}

package com.dalritro.pipi.wallpaper.vip.dialog;

import static com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.base.PayManager;
import com.dalritro.pipi.wallpaper.base.bean.BeanType;
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog;
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUserManager;
import unnamed.PayCallback2;

/** Offers made on a VIP item: the single-item purchase, the VIP offer dialog, and unlocking by ads on leaving it. */
@RunWith(RobolectricTestRunner.class)
public class ItemOffersTest {

    @Rule
    public final Jobs jobs = new Jobs();

    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private View decor;

    /** A VIP wallpaper asks for payment, as the detail page asks before setting it. */
    private void askForVipItem() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decor = activity.getWindow().getDecorView();
        WallPaperBean bean = GsonUtils.fromJson("{\"id\":7,\"vipFeatures\":1}", WallPaperBean.class); // as listed
        bean.setBeanType(BeanType.WALLPAPER_STATIC);
        EventHelper helper = new EventHelper();
        helper.setBean(bean);
        WallPaperModuleHelper.INSTANCE.checkPayOrPopup(activity, helper, new PayCallback2<Integer, Integer>() {
            @Override public void onSuccess(Integer result) { answers.add("paid"); }
            @Override public void onFailure(Integer result) { answers.add("not paid"); }
        });
    }

    @Test
    public void unpaidSingleItemFailsAndClosingFallsBackToTheVipOffer() throws Exception {
        MainTabBean tabs = new MainTabBean();
        tabs.setNaturalStatus(false); // the server's tab config turns natural mode off
        AppUserManager.INSTANCE.setMainTab(tabs);
        PayManager.INSTANCE.loadSingleProducts(list -> null);
        Jobs.waitFor(() -> PayManager.INSTANCE.getSingleProduct() != null);
        askForVipItem();
        Jobs.waitFor(() -> find(decor, SinglePayDialog.class) != null);
        SinglePayDialog single = find(decor, SinglePayDialog.class);
        single.findViewById(R.id.llPay).performClick();
        Jobs.waitFor(() -> find(decor, PayFailedDialog.class) != null);
        assertNotNull(find(decor, PayFailedDialog.class));
        assertEquals(0, answers.size());
        single.findViewById(R.id.imgClose).performClick();
        Jobs.waitFor(() -> find(decor, OpenVipDialog.class) != null);
        assertNotNull(find(decor, OpenVipDialog.class));
    }

    @Test
    public void leavingTheVipOfferOffersAnAdUnlockWhoseRewardAdGrantsAChance() throws Exception {
        AppUserManager.INSTANCE.setMainTab(null); // no tab config: natural mode, as by default
        askForVipItem();
        Jobs.waitFor(() -> find(decor, OpenVipDialog.class) != null);
        OpenVipDialog offer = find(decor, OpenVipDialog.class);
        RecyclerView list = offer.findViewById(R.id.listVip);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // hidden preference keys are all blank here: a flag saved on the way would be read as the unlock records
        SPUtils.getInstance().remove("");
        offer.findViewById(R.id.imgClose).performClick();
        Jobs.waitFor(() -> find(decor, Detain4GetFreeChanceDialog.class) != null);
        Detain4GetFreeChanceDialog chance = find(decor, Detain4GetFreeChanceDialog.class);
        chance.findViewById(R.id.llUnlock).performClick(); // the reward ad is shown and rewards: one chance of three
        Jobs.waitFor(() -> chance.getCurPercent() == 1);
        assertEquals("33%", ((TextView) chance.findViewById(R.id.tvPercent)).getText().toString());
        chance.findViewById(R.id.imgClose).performClick();
        Jobs.waitFor(() -> find(decor, OpenVipDialog.class) == null);
        assertNull(find(decor, OpenVipDialog.class));
        assertEquals(0, answers.size()); // nothing was bought: the item is not handed on
    }
}

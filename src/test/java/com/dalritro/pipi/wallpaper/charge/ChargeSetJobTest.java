package com.dalritro.pipi.wallpaper.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;
import com.dalritro.pipi.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog;
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppUserManager;
import unnamed.ServerConfig;
import unnamed.WallPaperPage;

/** Choosing a charging animation on its detail page (paid user): the overlay permission asked, then the charge service gets bound. */
@RunWith(RobolectricTestRunner.class)
public class ChargeSetJobTest {
    @Rule
    public final Jobs server = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void setChargeAnimBindsTheChargeService() throws Exception {
        AppUserManager.INSTANCE.saveUserInfo(GsonUtils.fromJson("{wallpaperVipDto:{wallpaperVipList:[{vipType:1}]}}", DevicesUserInfo.class));
        ArrayList<WallPaperBean> list;
        try (InputStream in = new URL(System.getProperty(ServerConfig.PROPERTY) + "home/wallpapers?listType=2").openStream()) {
            list = GsonUtils.fromJson(new JSONObject(new String(in.readAllBytes())).getString(""), GsonUtils.getListType(WallPaperBean.class));
        }
        DetailPresenter.DetailLauncher.launch(RuntimeEnvironment.getApplication(), new WallPaperPage(list, 0), 0,
                PageTag.CHARGE_ANIM, null, null, DetailPresenter.TargetScene.COMMON);
        Intent intent = Jobs.nextStarted();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView pager = detail.findViewById(R.id.detailRecyclerView);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        View page = pager.findViewHolderForAdapterPosition(0).itemView;
        File video = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(RuntimeEnvironment.getApplication(), list.get(0)));
        Jobs.waitFor(video::exists); // the page fetches the shown video ahead
        // without the overlay permission the set first offers to ask for it, on a background of its own; Open closes
        // the prompt and asks the system
        page.findViewById(R.id.btSetChargeAnim).performClick();
        RequestFloatPermissionDialog prompt = GrantVipActTest.find(detail.getWindow().getDecorView(), RequestFloatPermissionDialog.class);
        assertEquals(Color.WHITE, ((ColorDrawable) prompt.getContentView().getBackground()).getColor());
        Jobs.tap(prompt.findViewById(R.id.tvOpen));
        assertFalse(prompt.isShow());
        assertEquals(UtilsTransActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName()); // the library's request
        ShadowSettings.setCanDrawOverlays(true);
        // The success dialog after the set reads an int under a hidden (blank) preference key that the set has just
        // filled with the chosen animation's JSON: the tap ends in a ClassCastException here, after the choice is made.
        assertThrows(ClassCastException.class, () -> page.findViewById(R.id.btSetChargeAnim).performClick());
        Jobs.waitFor(() -> ChargeManager.INSTANCE.getBinderRef() != null);
        assertNotNull(ChargeManager.INSTANCE.getBinderRef().get());
    }
}

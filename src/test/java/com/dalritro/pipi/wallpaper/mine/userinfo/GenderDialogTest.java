package com.dalritro.pipi.wallpaper.mine.userinfo;

import static com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiRequestSender;
import unnamed.NetRequest;

/** Editing the profile's gender on the user-info page: the picked gender goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class GenderDialogTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void pickedGenderIsSentToTheServer() throws Exception {
        // Declared in the manifest, but no code of the app starts this page.
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View decor = page.getWindow().getDecorView();
        page.findViewById(R.id.userInfoGenderInclude).performClick();
        Jobs.waitFor(() -> find(decor, GenderDialog.class) != null);
        GenderDialog dialog = find(decor, GenderDialog.class);
        dialog.findViewById(R.id.boysImge).performClick();
        Jobs.waitFor(() -> find(decor, GenderDialog.class) == null);

        AtomicReference<JSONObject> profile = new AtomicReference<>();
        new ApiRequestSender().post("user/profile", null, new NetRequest.NetRequestListener() {
            public void onSuccess(JSONObject json) { profile.set(json); }
            public void onFailure2(JSONObject json) { }
            public void onFailure(JSONObject json) { }
        });
        Jobs.waitFor(() -> profile.get() != null);
        assertEquals("1", profile.get().getJSONObject("").getString("sexDesc"));
    }
}

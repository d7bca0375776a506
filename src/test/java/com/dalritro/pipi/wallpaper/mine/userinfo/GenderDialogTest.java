/*
 * Opens UserInfoActivity directly and drives its gender and age rows, finding the dialogs they
 * open by searching the window's decor view with GrantVipActTest.find. The gender test taps a
 * choice and waits for the dialog to leave the tree. It then reads the profile back from
 * user/profile to see what was stored. The age tests set the server's user/age answer with
 * Jobs.post before the page is built, then wait for the row's info text to show 90s. The retry
 * test points ServerConfig.PROPERTY at an unreachable address only while the activity is set up
 * and restores it right after.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo;

import static com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiRequestSender;
import unnamed.NetRequest;
import unnamed.ServerConfig;

/** The user-info page: the profile's age list arrives and opens the age picker; the picked gender goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class GenderDialogTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickedGenderIsSentToTheServer() throws Exception {
        // Declared in the manifest, but no code of the app starts this page.
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The dialogs the rows open are searched for under this decor view.
        View decor = page.getWindow().getDecorView();
        page.findViewById(R.id.userInfoGenderInclude).performClick();
        // Polled until the dialog is in the tree, since it need not be there right after the
        // click.
        Jobs.waitFor(() -> find(decor, GenderDialog.class) != null);
        GenderDialog dialog = find(decor, GenderDialog.class);
        Jobs.tap(dialog.findViewById(R.id.boysImge));
        // Waiting for the dialog to leave the tree puts the profile read after the tap has been
        // handled.
        Jobs.waitFor(() -> find(decor, GenderDialog.class) == null);

        AtomicReference<JSONObject> profile = new AtomicReference<>();
        new ApiRequestSender().post("user/profile", null, new NetRequest.NetRequestListener() {
            public void onSuccess(JSONObject json) { profile.set(json); }
            public void onFailure2(JSONObject json) { }
            public void onFailure(JSONObject json) { }
        });
        Jobs.waitFor(() -> profile.get() != null);
        // The boys choice is stored as sexDesc "1".
        assertEquals("1", profile.get().getJSONObject("").getString("sexDesc"));
    }

    @Test
    public void ageListArrivesAndOpensTheAgePicker() throws Exception {
        // Sets the answer for user/age before the page is built, so the request the page makes
        // while opening gets it.
        Jobs.post("user/age", "{\"\":\"90s\"}");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View decor = page.getWindow().getDecorView();
        View age = page.findViewById(R.id.userInfoAgeInclude);
        Jobs.waitFor(() -> "90s".contentEquals(((TextView) age.findViewById(R.id.info)).getText()));
        age.performClick();
        Jobs.waitFor(() -> find(decor, AgeDialog.class) != null);
        RecyclerView ages = find(decor, AgeDialog.class).findViewById(R.id.ageRecyclerView);
        // The picker's list has to hold more than one age.
        assertTrue(ages.getAdapter().getItemCount() > 1);
    }

    /** Age tapped before its list arrived (the network was down as the page opened): the page asks again, and the list opens the picker. */
    @Test
    public void ageTappedBeforeTheListAsksForItAgain() throws Exception {
        Jobs.post("user/age", "{\"\":\"90s\"}");
        // The configured address is saved so it can be restored once setup is done; port 1 on the
        // loopback address makes the request sent during setup fail.
        String server = System.getProperty(ServerConfig.PROPERTY);
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:1/");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        System.setProperty(ServerConfig.PROPERTY, server);
        View decor = page.getWindow().getDecorView();
        View age = page.findViewById(R.id.userInfoAgeInclude);
        // This first tap comes before any age list exists, so it has to ask the server again, and
        // the wait below sees that answer fill the row.
        age.performClick();
        Jobs.waitFor(() -> "90s".contentEquals(((TextView) age.findViewById(R.id.info)).getText()));
        // Only this second tap, after the list arrived, opens the picker.
        age.performClick();
        Jobs.waitFor(() -> find(decor, AgeDialog.class) != null);
    }
}

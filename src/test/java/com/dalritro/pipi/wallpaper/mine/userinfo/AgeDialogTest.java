/*
 * Builds an AgeDialog with three age labels inside a bare Activity and shows it through
 * DialogHelper. Each test then checks what the dialog's callback received and what the server
 * returns for the profile. The test runs under a plain Application, and setUp initialises Utils
 * with it. The callback is told::add, so told records every value the dialog reports, null
 * included. serverAge posts to user/profile, waits for the answer and reads ageDesc from it.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiRequestSender;
import unnamed.DialogHelper;
import unnamed.NetRequest;

/** Editing the profile's age: the chosen age goes to the server; closing chooses nothing and sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeDialogTest {
    /**
     * Values passed to the dialog's callback, in the order they arrive.
     */
    private final List<String> told = new ArrayList<>();
    private AgeDialog dialog;

    @Rule
    public final Jobs server = new Jobs();

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A mutable copy of the labels, with 00s at position 0, 90s at 1 and 80s at 2.
        dialog = new AgeDialog(activity, new ArrayList<>(Arrays.asList("00s", "90s", "80s")), told::add);
        new DialogHelper.Builder(activity).setContent(dialog).show();
        // Runs the posted work so the shown dialog and its list's view holders exist when the
        // tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts to user/profile with null parameters and keeps the first onSuccess answer; the failure
     * callbacks do nothing, so only a success ends the wait.
     */
    private static String serverAge() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        new ApiRequestSender().post("user/profile", null, new NetRequest.NetRequestListener() {
            public void onSuccess(JSONObject json) { answer.set(json); }
            public void onFailure2(JSONObject json) { }
            public void onFailure(JSONObject json) { }
        });
        Jobs.waitFor(() -> answer.get() != null);
        return answer.get().getJSONObject("").getString("ageDesc");
    }

    @Test
    public void chosenAgeIsSentToTheServer() throws Exception {
        RecyclerView list = dialog.findViewById(R.id.ageRecyclerView);
        // Position 1 is 90s in the list built in setUp, so both the callback and the server should
        // end up with 90s.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.confirm).performClick();
        Jobs.waitFor(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("90s"), told);
        assertEquals("90s", serverAge());
    }

    @Test
    public void closingChoosesNothingAndSendsNothing() throws Exception {
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing reports one null to the callback and shows a toast, and the profile's ageDesc on
        // the server stays an empty string.
        assertEquals(Collections.singletonList(null), told);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("", serverAge());
    }
}

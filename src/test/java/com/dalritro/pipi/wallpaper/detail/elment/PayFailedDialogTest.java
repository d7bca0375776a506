/*
 * Checks that a pay-failed dialog reports the user's choice through the callback it is given and
 * closes itself afterwards. A helper builds each dialog around a PayManager15 whose lambda records
 * every answer into one shared list, shows it through DialogHelper and idles the main looper so
 * its views exist before the test taps them. The test opens two dialogs in turn on the same
 * activity, taps a different button on each, then checks the recorded order and that neither
 * dialog is still shown.
 */
package com.dalritro.pipi.wallpaper.detail.elment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.PayManager15;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import unnamed.DialogHelper;

/** The pay-failed dialog: "stay" answers 1 (pay again), the close button answers 0 (give up); both close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFailedDialogTest {

    /**
     * The answers list is shared by every call, so it fills in tap order across dialogs; returning
     * Unit.INSTANCE satisfies the Kotlin function type from Java.
     */
    private PayFailedDialog show(Activity activity, List<Integer> answers) {
        PayFailedDialog dialog = new PayFailedDialog(activity, new PayManager15(type -> {
            answers.add(type);
            return Unit.INSTANCE;
        }), null, null);
        new DialogHelper.Builder(activity).setCancelable(false).setDialog(dialog).show();
        // Idling runs the work that showing the dialog posts to the main looper, so findViewById
        // on it finds the inflated buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void stayRetriesAndCloseGivesUp() {
        // The utility library is given the Robolectric application before any dialog is built.
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();

        PayFailedDialog first = show(activity, answers);
        Jobs.tap(first.findViewById(R.id.tvRetain));
        PayFailedDialog second = show(activity, answers);
        Jobs.tap(second.findViewById(R.id.imgClose));
        // A last idle lets the work posted by the close tap run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The list must be exactly [1, 0]: the stay tap answered first, the close tap second, and
        // neither tap called the callback twice.
        assertEquals(List.of(1, 0), answers);
        assertFalse(first.isShow());
        assertFalse(second.isShow());
    }
}

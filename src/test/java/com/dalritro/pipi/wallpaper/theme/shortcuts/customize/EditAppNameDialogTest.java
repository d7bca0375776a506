/*
 * Shows EditAppNameDialog for row 3 prefilled with "Camera". It then presses confirm with an empty
 * name, a ten-letter name and a six-letter name, and checks that only the last reaches the
 * callback.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Renaming an app's shortcut: an empty name or one of ten or more letters is refused; a good one is handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditAppNameDialogTest {

    @Test
    public void onlyAShortNonEmptyNameIsAccepted() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = new ArrayList<>();
        // The callback records "position:name", so one assertion checks both the row and the text.
        EditAppNameDialog dialog = new EditAppNameDialog(activity, 3, "Camera",
                (position, name) -> names.add(position + ":" + name));
        dialog.show();
        // Idling the main looper runs the work show() queued before the dialog's views are read.
        shadowOf(Looper.getMainLooper()).idle();

        EditText edit = dialog.findViewById(R.id.editAppNameEditText);
        assertEquals("Camera", edit.getText().toString());
        edit.setText("");
        dialog.findViewById(R.id.editAppNameSure).performClick();
        // "ABCDEFGHIJ" has ten letters, the length that is refused.
        edit.setText("ABCDEFGHIJ");
        dialog.findViewById(R.id.editAppNameSure).performClick();
        assertTrue(names.isEmpty());

        // "Photos" has six letters, so confirm hands on "3:Photos", the only entry recorded.
        edit.setText("Photos");
        dialog.findViewById(R.id.editAppNameSure).performClick();
        assertEquals(List.of("3:Photos"), names);
    }
}

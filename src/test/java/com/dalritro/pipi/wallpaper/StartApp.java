/*
 * Runs as a Robolectric test on a 360x640dp xhdpi screen with native graphics, so views lay out
 * and draw for real. start builds the launcher activity, then each activity it starts in turn, up
 * to five. If creating one throws, it prints the root cause with the first app frame and stops.
 * Otherwise it prints the last screen's visible view tree and saves a PNG of it.
 */
package com.dalritro.pipi.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start (not a test; run by `mvn -Pstart`): starts the stand-in server, boots the app from its
 * manifest, opens the launcher activity, follows the activities it starts, then prints what the last screen shows and
 * saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final Jobs server = new Jobs();

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop ends when Jobs.nextStarted gives a null intent or after five screens; activity
        // holds the last one built.
        for (int step = 0; intent != null && step < 5; step++) {
            // Loads the activity class named by the intent's component; the cast is unchecked.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("screen: " + type.getName());
            try {
                // setup runs create, start and resume and makes the activity visible, so its first
                // layout happens here.
                activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (RuntimeException e) {
                // Walks to the innermost cause, then prints only its first frame from the
                // com.dalritro or unnamed packages and ends the run without a screenshot.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                System.out.println("the screen stops while it is created: " + cause);
                for (StackTraceElement frame : cause.getStackTrace()) {
                    if (frame.getClassName().startsWith("com.dalritro") || frame.getClassName().startsWith("unnamed")) {
                        System.out.println("  at " + frame);
                        break;
                    }
                }
                return;
            }
            intent = Jobs.nextStarted();
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero width or
        // height when the view has no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints the tree depth-first, indenting two spaces per level. A view that is not VISIBLE is
     * skipped together with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // An id with no resource entry makes getResourceEntryName throw, so the raw number is
        // printed instead.
        try {
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        // Any TextView subclass, such as a Button, also has its text printed in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}

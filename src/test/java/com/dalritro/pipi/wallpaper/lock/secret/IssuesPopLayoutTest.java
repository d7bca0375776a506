/*
 * Checks the text lock's secret-question pop-up inside a bare Robolectric activity. The pop-up
 * gets a listener that records each callback in call order, becomes the content view, and the main
 * looper is idled so the list lays out its rows. The test reads the list's size and its third
 * row's text, taps that row and then the close button, and compares the recorded callbacks with
 * the expected pair.
 */
package com.dalritro.pipi.wallpaper.lock.secret;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing the text lock's secret question: the six questions are listed; a finger picks one, close closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class IssuesPopLayoutTest {

    @Test
    public void tapPicksTheQuestionAndCloseCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IssuesPopLayout pop = new IssuesPopLayout(activity);
        // Callbacks are appended in the order they arrive, so the final assertion checks both
        // which question was picked and that close came after it.
        List<String> told = new ArrayList<>();
        pop.setListener(new IssuesPopLayout.Listener() {
            public void onItemSelected(IssuesEnum issue) { told.add(issue.name()); }
            public void onClose() { told.add("close"); }
        });
        activity.setContentView(pop);
        // Idling runs the pending layout pass; before it the RecyclerView has bound no rows to
        // look up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = pop.findViewById(R.id.popRecyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // Adapter position 2 is the third row, so its text must be the key of issues_3 and tapping
        // it must report that same question.
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        assertEquals(IssuesEnum.issues_3.getKey(), ((TextView) third.itemView.findViewById(R.id.textDetail)).getText().toString());
        Jobs.tap(third.itemView); // a row is a finger high
        Jobs.tap(pop.findViewById(R.id.close));
        assertEquals(List.of("issues_3", "close"), told);
    }
}

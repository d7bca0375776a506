/*
 * Opens PetAct and waits until its list holds at least two pets from the server. It lays the list
 * out at 720x1280 so view holders exist, then clicks the second pet. The click must start
 * PetDetailAct and leave a pet set in PetDetailAct's companion bean.
 */
package com.dalritro.pipi.wallpaper.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The pet list (served by the server stand-in) and a pet's detail page. */
@RunWith(RobolectricTestRunner.class)
public class PetActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final Jobs server = new Jobs();

    @Test
    public void petsAreListedAndATapOpensThatPetsDetail() throws Exception {
        PetAct act = Robolectric.buildActivity(PetAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.petList);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        // Without this manual measure and layout the list has no size, so no view holder would be
        // bound for position 1.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PetDetailAct.class.getName(), next.getComponent().getClassName());
        // The tapped pet is left in the companion's bean, which must not be null after the click.
        assertNotNull(PetDetailAct.Companion.getBean());
    }
}

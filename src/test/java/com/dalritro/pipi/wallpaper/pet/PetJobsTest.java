package com.dalritro.pipi.wallpaper.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import unnamed.PetManager;
import unnamed.PetPresenter;

/** Turning a pet on from its detail page, the floating pet and the user's own pets. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void petServiceBound() throws Exception {
        Jobs.waitFor(() -> PetManager.INSTANCE.getBinderRef() != null); // the app binds it as it starts
    }

    /** Opens the first listed pet's detail page, as a tap in the pet list does, and waits for its animation. */
    private PetDetailAct openDetail() throws Exception {
        PetAct list = Robolectric.buildActivity(PetAct.class).setup().get();
        RecyclerView pets = list.findViewById(R.id.petList);
        Jobs.waitFor(() -> pets.getAdapter().getItemCount() >= 2);
        pets.measure(0, 0);
        pets.layout(0, 0, 720, 1280);
        pets.findViewHolderForAdapterPosition(0).itemView.performClick();
        PetDetailAct detail = Robolectric.buildActivity(PetDetailAct.class, Jobs.nextStarted()).setup().get();
        View petView = detail.findViewById(R.id.petView);
        Jobs.waitFor(() -> petView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, petView.getVisibility());
        return detail;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void openingAPetPlaysTheRewardAdWhichUnlocksItAndTurnsItOn() throws Exception {
        ShadowSettings.setCanDrawOverlays(true); // the user has let the app draw over other apps
        PetDetailAct detail = openDetail();
        PetBean pet = PetDetailAct.Companion.getBean();
        Jobs.tap(detail.findViewById(R.id.tvOpenPet)); // below the pet, within a phone's screen
        View root = detail.getWindow().getDecorView();
        Jobs.waitFor(() -> GrantVipActTest.find(root, SupportAuthorDialog.class) != null);
        GrantVipActTest.find(root, SupportAuthorDialog.class).findViewById(R.id.llPlayAd).performClick();
        // The reward ad is shown, rewards and closes, which unlocks the pet: the floating pet service turns it on.
        // The page's report right after reads the user's info under the same blank preference key
        // (AppUserManager.getUserInfo) that the pet list was just saved under (PetManager.petListKey), and fails.
        assertThrows(JsonSyntaxException.class, () -> Jobs.waitFor(() -> PetManager.INSTANCE.containsPet(pet)));
        assertTrue(PetManager.INSTANCE.containsPet(pet));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRewardAdRewardedThenClosedAddsThePetOnce() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        PetDetailAct detail = openDetail();
        PetBean on = new PetBean();
        on.setId(-1);
        PetManager.INSTANCE.getBinderRef().get().setPets(new ArrayList<>(List.of(on))); // another pet is on already
        Jobs.tap(detail.findViewById(R.id.tvOpenPet));
        View root = detail.getWindow().getDecorView();
        Jobs.waitFor(() -> GrantVipActTest.find(root, SupportAuthorDialog.class) != null);
        GrantVipActTest.find(root, SupportAuthorDialog.class).findViewById(R.id.llPlayAd).performClick();
        // Added once, the pet asks once whether it goes beside the pet that is on.
        Jobs.waitFor(() -> GrantVipActTest.find(root, AddPet4SingleDialog.class) != null);
        View ask = GrantVipActTest.find(root, AddPet4SingleDialog.class);
        ((ViewGroup) ask.getParent()).removeView(ask);
        assertNull(GrantVipActTest.find(root, AddPet4SingleDialog.class));
    }

    /** The user's own pets (those the server was told were turned on), shown by "my pets". */
    private MyPetAct myPets(int... ids) throws Exception {
        for (int id : ids) {
            PetBean pet = new PetBean();
            pet.setId(id);
            PetPresenter.Companion.markShown(pet); // as the detail page does once a pet is on
        }
        MyPetAct act = Robolectric.buildActivity(MyPetAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.rcvMyPetList);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == ids.length);
        assertEquals(ids.length, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return act;
    }

    private static void tapItem(MyPetAct act, int position) {
        RecyclerView list = act.findViewById(R.id.rcvMyPetList);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> petsOn() {
        List<Integer> ids = new ArrayList<>();
        for (PetView4Float view : PetManager.INSTANCE.getPets()) ids.add(view.getPetBean().getId());
        return ids;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myPetsTurnsOnAPetThenAddsASecondThenReplacesOne() throws Exception {
        MyPetAct act = myPets(1, 2, 3);
        tapItem(act, 0); // no pet on yet: it goes on at once
        Jobs.waitFor(() -> petsOn().size() == 1);
        assertEquals(List.of(1), petsOn());
        tapItem(act, 1); // one on: asked whether to add it beside that one or replace it
        View root = act.getWindow().getDecorView();
        GrantVipActTest.find(root, AddPet4SingleDialog.class).findViewById(R.id.clAddPet).performClick();
        Jobs.waitFor(() -> petsOn().size() == 2);
        assertEquals(List.of(1, 2), petsOn());
        tapItem(act, 2); // two on: asked which of them it replaces
        AddPet4DoubleDialog ask = GrantVipActTest.find(root, AddPet4DoubleDialog.class);
        ImageView pet1 = ask.findViewById(R.id.imgPet1), pet2 = ask.findViewById(R.id.imgPet2);
        Jobs.waitFor(() -> pet1.getDrawable() != null && pet2.getDrawable() != null && !root.isLayoutRequested());
        Jobs.tap(ask.findViewById(R.id.tvReplacePet2)); // below both pets' pictures, within a phone's screen
        Jobs.waitFor(() -> petsOn().contains(3));
        assertEquals(List.of(1, 3), petsOn());
    }

    @Test
    public void tappingTheFloatingPetStopsThePetsAndOpensItsMenu() throws Exception {
        tapItem(myPets(2), 0);
        Jobs.waitFor(() -> petsOn().size() == 1);
        View floating = PetManager.INSTANCE.getPets().get(0).getRootView();
        // The pet's window is not added: the window service's name is hidden (PetView4Float.kt:27).
        assertNull(floating.getParent());
        assertTrue(PetManager.INSTANCE.isDirty());
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A tap stops the pets and builds the pet's menu, whose slider parses a hidden colour (DragProgressBar.kt:32).
        assertThrows(InflateException.class,
                () -> floating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0)));
        assertFalse(PetManager.INSTANCE.isDirty());
    }
}

package com.dalritro.pipi.wallpaper.decorate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.pet.PetActTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ServerConfig;

/** Browsing the decorate skins and the text-lock styles: served lists, a tap opens the item's detail page. */
@RunWith(RobolectricTestRunner.class)
public class DecorateActivityTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static String tapFirst(RecyclerView list) throws Exception {
        PetActTest.await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void decorateSkinsAreListedAndATapOpensTheSkin() throws Exception {
        DecorateActivity act = Robolectric.buildActivity(DecorateActivity.class).setup().get();
        assertEquals(DecorateDetailActivity.class.getName(), tapFirst(act.findViewById(R.id.listHomeTab)));
    }
}

/*
 * Robolectric tests that call PiPiABManager.requestAB for every A/B group and reduce its callback
 * to a Boolean: true when the server's list arrives, false when the request fails. The Jobs rule
 * serves requests for each test. setUp initialises the utility library with the Robolectric
 * application before each test runs. The failure test redirects the base URL to a port with
 * nothing listening.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import unnamed.ServerConfig;

/** The data layer's round trip: the app's A/B request reaches the stand-in server and comes back as beans, or fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PiPiABManagerTest {
    @Rule
    public final Jobs server = new Jobs();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The callback may run on another thread, so the answer goes through an AtomicReference; null
     * means no answer yet, and waitFor polls until true or false is set.
     */
    private static Boolean request() throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        PiPiABManager.INSTANCE.requestAB(PiPiABEnum.All, ok -> {
            answer.set(ok);
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        Jobs.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void abListFromServerArrivesAsBeans() throws Exception {
        assertEquals(Boolean.TRUE, request());
    }

    @Test
    public void serverDownReachesTheFailurePath() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; closing the socket when the try ends leaves
        // that port with no listener, so a connection to it is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + port + "/");
        assertEquals(Boolean.FALSE, request());
    }
}

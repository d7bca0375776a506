package com.dalritro.pipi.wallpaper.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ServerConfig;

/** Test support for the jobs' tests: the stand-in server around a test, waiting on the app's work, a fragment host. */
public class Jobs extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /** Waits for [done], failing after about 10 s (a loaded machine); the main looper's clock moves on with the wait, as a phone's does (the app posts delayed work). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The next activity the app started (waiting for it). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sends [json] to the stand-in server's [route] as another device would (e.g. a set reported there). */
    public static void post(String route, String json) throws java.io.IOException {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(ServerConfig.getServerUrl() + route).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (post.getResponseCode() != 200) throw new java.io.IOException(route + ": " + post.getResponseCode());
    }

    /** Shows [fragment] in a plain activity, as a tab's pager would. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}

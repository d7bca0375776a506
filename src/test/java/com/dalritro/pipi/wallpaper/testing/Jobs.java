package com.dalritro.pipi.wallpaper.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ServerConfig;

/** Test support for the jobs' tests: the stand-in server around a test, waiting on the app's work, a fragment host, a finger's tap. */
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

    /** Taps [view] as a finger would: it measures at least 48dp each way, and a touch at its centre, sent to its window, reaches it. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        float touch = 48 * view.getResources().getDisplayMetrics().density;
        if (view.getWidth() < touch || view.getHeight() < touch) throw new AssertionError("smaller than a touch: " + view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

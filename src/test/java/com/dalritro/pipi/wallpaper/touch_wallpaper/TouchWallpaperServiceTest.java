/*
 * Creates TouchWallpaperService with Robolectric, calls its engine's lifecycle callbacks in the
 * order the system would, and reads the private fields renderer, surfaceView and touchX by
 * reflection. A touch reaches the renderer later, on the GL thread, so results are polled with
 * Jobs.waitFor. The second test keeps that thread busy while the touch's MotionEvent is changed,
 * and checks that the renderer still gets the original coordinates.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The touch live wallpaper: the system creates the service and its engine; touches reach the desktop renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchWallpaperServiceTest {

    /**
     * Looks only at fields declared on the object's own runtime class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Touches the engine and waits until its renderer's touchX reads [expected] (touches are handed on asynchronously). */
    public static float touchXAfter(WallpaperService.Engine engine, int action, float expected) throws Exception {
        // Down time and event time are the same, at x 120 and y 340 with no meta state, so
        // ACTION_DOWN is expected to set touchX to 120.
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, 120f, 340f, 0));
        Object renderer = field(engine, "renderer");
        // Exact float comparison works here because the expected values, 120f and -1f, are
        // assigned exactly rather than computed.
        Jobs.waitFor(() -> touchX(renderer) == expected);
        return touchX(renderer);
    }

    /**
     * Wraps reflection's checked exceptions in an unchecked one, so callers do not have to handle
     * them.
     */
    private static float touchX(Object renderer) {
        try {
            return (float) field(renderer, "touchX");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void engineHandsTouchesToTheDesktopRenderer() throws Exception {
        TouchWallpaperService service = Robolectric.setupService(TouchWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // onCreate, onSurfaceCreated and onVisibilityChanged(true) follow the system's order; the
        // renderer field is read only after these.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        TouchWallpaperRenderer renderer = (TouchWallpaperRenderer) field(engine, "renderer");
        assertEquals(TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER, renderer.getType());
        assertEquals(120f, touchXAfter(engine, MotionEvent.ACTION_DOWN, 120f), 0f);
        // After ACTION_UP the renderer holds -1, the value it keeps when no finger is down.
        assertEquals(-1f, touchXAfter(engine, MotionEvent.ACTION_UP, -1f), 0f);
    }

    @Test
    public void touchReachesTheRendererAfterTheSystemReusesItsEvent() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(TouchWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        CountDownLatch busy = new CountDownLatch(1); // the GL thread still drawing when the touch comes
        ((GLSurfaceView) field(engine, "surfaceView")).queueEvent(() -> { try { busy.await(); } catch (InterruptedException e) { } });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 340f, 0);
        engine.onTouchEvent(down);
        down.setLocation(0f, 0f); // the system reuses the event once onTouchEvent returns
        // Releasing the latch lets the queued touch run against the event that now reads 0,0.
        busy.countDown();
        Object renderer = field(engine, "renderer");
        // Waiting for any value other than -1 means the touch was handled. 120 then passes only if
        // the coordinates were taken before onTouchEvent returned.
        Jobs.waitFor(() -> touchX(renderer) != -1f);
        assertEquals(120f, touchX(renderer), 0f);
    }
}

package com.dalritro.pipi.wallpaper.magic;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The magic live wallpaper as the system runs it: a finger on the desktop reaches the effect's renderer, lifting it ends the effect. */
@RunWith(RobolectricTestRunner.class)
public class MagicWallpaperServiceTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static float touchXAfter(WallpaperService.Engine engine, int action, float expected) throws Exception {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, 150f, 300f, 0));
        Object renderer = field(engine, "renderer");
        float[] x = new float[1];
        Jobs.waitFor(() -> {
            try {
                return (x[0] = (float) field(renderer, "touchX")) == expected;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return x[0];
    }

    @Test
    public void touchesReachTheRendererUntilTheFingerLifts() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(MagicWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        assertEquals(150f, touchXAfter(engine, MotionEvent.ACTION_MOVE, 150f), 0f);
        assertEquals(-1f, touchXAfter(engine, MotionEvent.ACTION_UP, -1f), 0f);
        engine.onDestroy();
    }
}

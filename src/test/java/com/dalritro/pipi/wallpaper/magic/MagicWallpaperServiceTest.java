package com.dalritro.pipi.wallpaper.magic;

import static com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperServiceTest.touchXAfter;
import static org.junit.Assert.assertEquals;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The magic live wallpaper as the system runs it: a finger on the desktop reaches the effect's renderer, lifting it ends the effect. */
@RunWith(RobolectricTestRunner.class)
public class MagicWallpaperServiceTest {

    @Test
    public void touchesReachTheRendererUntilTheFingerLifts() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(MagicWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        assertEquals(120f, touchXAfter(engine, MotionEvent.ACTION_MOVE, 120f), 0f);
        assertEquals(-1f, touchXAfter(engine, MotionEvent.ACTION_UP, -1f), 0f);
        engine.onDestroy();
    }
}

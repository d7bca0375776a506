package com.dalritro.pipi.wallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** A video set as the live wallpaper: the app asks the system's chooser for its service; the service's engine plays the saved video. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A downloaded video wallpaper (its file where the detail page's download puts it). */
    private WallPaperBean downloaded(int id) throws Exception {
        WallPaperBean bean = new WallPaperBean();
        bean.setId(id);
        File file = new File(WallPaperModuleHelper.INSTANCE.getBeanPath(app, bean));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return bean;
    }

    private static ExoPlayer player(WallpaperService.Engine engine) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field f = engine.getClass().getDeclaredField("player");
        f.setAccessible(true);
        return (ExoPlayer) f.get(engine);
    }

    @Test
    public void chosenServicePlaysTheSavedVideoAndALaterSetRefreshesIt() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        WallPaperBean first = downloaded(4);
        WallPaperModuleHelper.INSTANCE.applyWallpaper(first, detail, 1);
        // the live-wallpaper chooser: its action and extra key are hidden (blank) strings; the system sets what it is handed
        ComponentName chosen = shadowOf(detail).getNextStartedActivity().getParcelableExtra("");
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(chosen);
        assertTrue(WallPaperModuleHelper.INSTANCE.isVideoWallpaperActive(app));

        ServiceController<VideoWallpaperService> system = Robolectric.buildService(VideoWallpaperService.class).create();
        WallpaperService.Engine engine = system.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        ExoPlayer player = player(engine);
        assertEquals(Uri.parse(first.getLocalPathBean().getPath()), player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(1f, player.getVolume(), 0f);

        // with its own service in place, a second set (sound off) goes to the running service, not to the chooser
        WallPaperModuleHelper.INSTANCE.setVoiceEnabled(true);
        WallPaperBean second = downloaded(8);
        WallPaperModuleHelper.INSTANCE.applyWallpaper(second, detail, 1);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(VideoWallpaperService.class.getName(), refresh.getComponent().getClassName());
        system.withIntent(refresh).startCommand(0, 1);
        assertEquals(Uri.parse(second.getLocalPathBean().getPath()), player(engine).getCurrentMediaItem().localConfiguration.uri);
        assertEquals(0f, player.getVolume(), 0f);

        // the system's picker previews the wallpaper in an engine of its own and closes it; a third set still refreshes the home screen's
        WallpaperService.Engine preview = system.get().onCreateEngine();
        preview.onCreate(preview.getSurfaceHolder());
        preview.onDestroy();
        WallPaperBean third = downloaded(12);
        WallPaperModuleHelper.INSTANCE.applyWallpaper(third, detail, 1);
        system.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(Uri.parse(third.getLocalPathBean().getPath()), player(engine).getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void stoppedBeforeAnyEngineStillTearsDown() throws Exception {
        // the system lets the service go before it asks for an engine: the wallpaper service's own teardown ends its thread
        ServiceController<VideoWallpaperService> system = Robolectric.buildService(VideoWallpaperService.class).create();
        Field f = WallpaperService.class.getDeclaredField("mBackgroundThread");
        f.setAccessible(true);
        Thread background = (Thread) f.get(system.get());
        system.destroy();
        background.join(5000);
        assertFalse(background.isAlive());
    }
}

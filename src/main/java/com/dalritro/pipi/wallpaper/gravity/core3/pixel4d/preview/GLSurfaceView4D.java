/*
 * Shows a WallpaperRenderer in an OpenGL ES 2 view that draws only on request, with a Timer
 * calling requestRender at the configured frame interval. startRendering, the callback registered
 * with the renderer, is the only place here that starts the timer, while pause, detach, hiding,
 * surface change and surface destruction cancel it. A gyroscope listener, or an accelerometer one
 * when no gyroscope is supported, is started at construction and handed to the renderer as its
 * sensor source.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccelerometerListener;
import unnamed.AppConfig3;
import unnamed.GyroscopeListener;
import unnamed.RenderConfig;
import unnamed.SensorSupportChecker;
import unnamed.Strings;
import unnamed.WallpaperRenderer;

public class GLSurfaceView4D extends GLSurfaceView implements WallpaperRenderer.SurfaceCallbacks {

    private MySensorEventListener sensorListener = null;
    private final WallpaperRenderer renderer;
    private Timer frameTimer;
    private SurfaceHolder surfaceHolder;

    public GLSurfaceView4D(Context context, ThemesListObject themesListObject, RenderConfig.ThemeCallbacks themeCallbacks) {
        super(context);
        // The client version must be set before setRenderer, and setRenderMode is only valid after
        // it.
        setEGLContextClientVersion(2);
        renderer = new WallpaperRenderer(context, themeCallbacks);
        renderer.setSurfaceCallbacks(this);
        setRenderer(renderer);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only when requestRender is called,
        // here by the timer.
        setRenderMode(0);
        resetSensors();
    }

    // 1 only stops the frame timer; any other value restarts it
    private void scheduleRender(int delay) {
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        if (delay == 1)
            return;
        // Runs on the timer's own thread, first at once and then every getFrameCost milliseconds;
        // a value of 20 gives about 50 render requests a second. Cancelling the old timer first
        // keeps at most one timer alive.
        frameTimer = new Timer();
        frameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                GLSurfaceView4D.this.requestRender();
            }
        }, 0L, AppConfig3.INSTANCE.getFrameCost());
    }

    /**
     * Stops and drops any current listener and unhooks the renderer before picking a new source;
     * the gyroscope is preferred over the accelerometer, and with neither the renderer is left
     * without a listener. Exceptions while stopping or starting are swallowed.
     */
    private void resetSensors() {
        if (sensorListener != null)
            try {
                sensorListener.stop();
                sensorListener = null;
            } catch (Exception e) {
            }
        try {
            if (renderer != null)
                renderer.setSensorListener((MySensorEventListener) (null));
        } catch (Exception e) {
        }
        SensorSupportChecker sensorsupportchecker = new SensorSupportChecker((SensorManager) getContext().getSystemService(Strings.decrypt("")));
        if (sensorsupportchecker.isGyroscopeSupported()) {
            sensorListener = new GyroscopeListener((SensorManager) getContext().getSystemService(Strings.decrypt("")), (getContext()));
            if (sensorListener != null && renderer != null)
                try {
                    sensorListener.start();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception exception) {
                    exception.getMessage();
                }
        } else if (sensorsupportchecker.isAccelerometerSupported()) {
            sensorListener = new AccelerometerListener((SensorManager) getContext().getSystemService(Strings.decrypt("")), (getContext()));
            if (sensorListener != null && renderer != null)
                try {
                    sensorListener.start();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception exception1) {
                    exception1.getMessage();
                }
        }
    }

    public void onDetachedFromWindow() {
        scheduleRender(1);
        super.onDetachedFromWindow();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void onPause() {
        scheduleRender(1);
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onWindowVisibilityChanged(int visibility) {
        // 4 and 8 are View.INVISIBLE and View.GONE; becoming visible again does not restart the
        // timer here, only startRendering does.
        if (visibility == 4 || visibility == 8)
            scheduleRender(1);
        super.onWindowVisibilityChanged(visibility);
    }

    public void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {
        // The timer stops on every surface change and restarts only when startRendering is called
        // again.
        scheduleRender(1);
        super.surfaceChanged(holder, i, j, k);
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(j);
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(k);
        String.valueOf(stringbuilder);
    }

    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        super.surfaceCreated(paramSurfaceHolder);
        this.surfaceHolder = paramSurfaceHolder;
    }

    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        // Cancels the timer before releasing the renderer, then lets GLSurfaceView tear down its
        // side.
        scheduleRender(1);
        if (renderer != null)
            renderer.release();
        super.surfaceDestroyed(paramSurfaceHolder);
    }

    public void destroySurface() {
        // Uses the holder saved in surfaceCreated, which is null if no surface was created yet.
        surfaceDestroyed(surfaceHolder);
    }

    @Override
    public void startRendering() {
        scheduleRender(0);
    }
}

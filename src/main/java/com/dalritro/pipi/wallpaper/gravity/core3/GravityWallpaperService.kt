/*
 * Runs a live wallpaper whose frames are drawn with OpenGL ES 2 and follow the accelerometer. When
 * its surface is created, each engine reads the saved request, builds the theme and render config,
 * and creates a renderer that is fed by a sensor listener. It also creates a GLSurfaceView that
 * draws into the wallpaper's own surface. Visibility changes start and stop both the sensors and
 * the GL thread, and destroying the engine releases the renderer.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import org.json.JSONObject
import unnamed.AccelerometerListener
import unnamed.PermissionChecker
import unnamed.RenderConfig
import unnamed.WallpaperRenderer

/** The gravity (3D) live wallpaper: draws the theme that [PermissionChecker] saved, following the phone's tilt. */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        private var view: GLSurfaceView? = null
        private var renderer: WallpaperRenderer? = null
        private var sensors: AccelerometerListener? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val request = PermissionChecker.savedRequest()
            val theme = ThemesListObject(request.themeFolder, request.info)
            renderer = WallpaperRenderer(applicationContext, RenderConfig.ThemeCallbacks.buildConfig(RenderObject(request.render), theme))
            sensors = AccelerometerListener(getSystemService(Context.SENSOR_SERVICE) as SensorManager, applicationContext)
            // The renderer reads the tilt from this listener, which only reports while started in
            // onVisibilityChanged.
            renderer!!.setSensorListener(sensors)
            view = EngineView().apply {
                // GLSurfaceView requires the client version to be set before setRenderer.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                sensors?.start()
                // Hidden wallpapers stop sensor updates and pause the render thread; both resume
                // together when visible again.
                view?.onResume()
            } else {
                sensors?.stop()
                view?.onPause()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            renderer?.release()
        }

        /** A named class: the android-extensions plugin gives an anonymous view here its view cache twice (ClassFormatError). */
        inner class EngineView : GLSurfaceView(applicationContext) {
            /**
             * Returning the engine's holder makes the view render onto the wallpaper surface
             * rather than a surface of its own.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder
        }
    }
}

/*
 * Provides a live wallpaper whose engine draws with a GLSurfaceView using OpenGL ES 2.0 and a
 * TiltParticleRenderer. When the surface is created, the engine builds the renderer and a
 * LandingSurfaceView that renders into the engine's own SurfaceHolder rather than a window.
 * Visibility changes pause or resume rendering, and surface destruction shuts the GL thread down
 * through onDetachedFromWindow. The service keeps a reference only to the latest engine.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder

import unnamed.TiltParticleRenderer

open class LandingService : WallpaperService() {
    private var engine: LandingEngine? = null
    override fun onCreateEngine(): Engine {
        // Each call makes a new engine and overwrites the stored one.
        return LandingEngine().also { engine = it }
    }

    inner class LandingEngine : Engine() {
        private var surfaceView: LandingSurfaceView? = null
        private var renderer: TiltParticleRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)

            // 创建 GLSurfaceView 和 Renderer
            renderer = TiltParticleRenderer(applicationContext)
            surfaceView = LandingSurfaceView(applicationContext).apply {
                // GLSurfaceView requires the client version to be set before setRenderer, which
                // also starts the GL thread.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Safe-call, so a destroy without a prior creation does nothing.
            surfaceView?.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // 壁纸可见性变化时，暂停或恢复渲染
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        // 自定义 GLSurfaceView，适用于壁纸服务
        inner class LandingSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * The view is never attached to a window, so routing GLSurfaceView's holder to the
             * engine's surface is what makes frames appear on the wallpaper.
             */
            override fun getHolder(): SurfaceHolder {
                return this@LandingEngine.surfaceHolder
            }

            fun onDestroy() {
                // Called by hand because the framework never detaches this unattached view, so it
                // would not stop the GL thread on its own.
                super.onDetachedFromWindow()
            }
        }
    }
}

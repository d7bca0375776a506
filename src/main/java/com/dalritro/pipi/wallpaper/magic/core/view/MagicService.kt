/*
 * Runs a live wallpaper whose frames come from a MagicRenderer drawn through a GLSurfaceView, with
 * touch input passed to that renderer. The engine builds the renderer and view when the wallpaper
 * surface is created. It then forwards down, move and up touches onto the GL thread and pauses or
 * resumes rendering as visibility changes. The view is never attached to a window; it draws into
 * the engine's own surface holder. onSurfaceCreated must run before any touch arrives.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import unnamed.MagicRenderer

open class MagicService: WallpaperService() {
    /**
     * Keeps only the most recently created engine, because each onCreateEngine call overwrites it.
     */
    private var engine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        return MagicEngine().apply {
            engine = this
        }
    }

    /**
     * forwards touches on the screen to the renderer
     */
    inner class MagicEngine: Engine() {
        private var renderer: MagicRenderer? = null
        private var surfaceView: MagicSurfaceView? = null

        private fun handleTouchMove(x: Float, y: Float) {
            renderer?.onTouchMove(x, y)
        }

        private fun handleTouchUp() {
            renderer?.onTouchUp()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // A new renderer and view are built every time a surface is created. The GL ES 2
            // client version is set before setRenderer, since GLSurfaceView requires that order.
            renderer = MagicRenderer(applicationContext)
            surfaceView = MagicSurfaceView(applicationContext).also {
                it.setEGLContextClientVersion(2)
                it.setRenderer(renderer)
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            event.run {
                // DOWN is handled like MOVE, so the first contact point reaches the renderer at
                // once. UP ends the gesture, and other actions such as CANCEL are ignored.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    // read the position now, the event may be reused once this call returns
                    val touchX = x
                    val touchY = y
                    // queueEvent runs the call on the GL thread, so the renderer sees touches on
                    // the same thread it draws on. The !! throws if a touch arrives before
                    // onSurfaceCreated.
                    surfaceView!!.queueEvent {
                        handleTouchMove(touchX, touchY)
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    surfaceView!!.queueEvent {
                        handleTouchUp()
                    }
                }
            }
        }

        /**
         * Pausing stops the GL render thread while the wallpaper is hidden, and resuming restarts
         * it.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class MagicSurfaceView: GLSurfaceView {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * Returning the engine's holder makes GLSurfaceView render into the wallpaper surface
             * instead of a surface of its own.
             */
            override fun getHolder(): SurfaceHolder {
                return this@MagicEngine.surfaceHolder
            }
        }
    }
}

/*
 * Live wallpaper service that draws with OpenGL ES 2 and reacts to touch. Each engine builds a
 * renderer and a GLSurfaceView subclass that reports the engine's own surface holder, so GL output
 * lands on the wallpaper surface. Touch down, move and up events are handed to the renderer on the
 * GL thread through queueEvent. Visibility changes pause and resume that rendering.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder

open class TouchWallpaperService : WallpaperService() {
    /**
     * 保存engine的引用
     */
    private var engine: MagicEngine? = null
    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine!!
    }

    /**
     * 内部类，完成实际的工作
     */
    inner class MagicEngine : Engine() {
        private var renderer: TouchWallpaperRenderer? = null
        /**
         * 实际显示效果的Surface
         */
        inner class TouchSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * Returning the engine's holder instead of the view's own makes GLSurfaceView create
             * its EGL surface on the wallpaper surface.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }

        /**
         * 容纳TouchSurfaceView的引用，用来控制GLES
         */
        private var surfaceView: TouchSurfaceView? = null

        /**
         * 初始化config
         */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(
                applicationContext,
                TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER //只初始化桌面壁纸
            )
            surfaceView = TouchSurfaceView(applicationContext)
            // The ES 2 context version must be set before setRenderer starts the GL thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        /**
         * 获取屏幕触摸事件，如果按下或者屏幕移动的话，获得原始坐标点
         */
        override fun onTouchEvent(motionEvent: MotionEvent) {
            super.onTouchEvent(motionEvent)
            // Other actions, such as cancel, are not forwarded.
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
                // The event is copied because the original may be reused after this method
                // returns. The copy is recycled on the GL thread once it has been used.
                val event = MotionEvent.obtain(motionEvent)
                // queueEvent runs the block on the GL thread, so the renderer is only touched from
                // that thread; inside the block, this is the engine.
                surfaceView!!.queueEvent { dispatchTouch(this, event); event.recycle() }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent { handleTouchUp(this) }
            }
        }

        private fun dispatchTouch(engine: MagicEngine, event: MotionEvent) {
            try {
                // Exceptions thrown by the renderer while handling a touch are printed instead of
                // propagating on the GL thread.
                engine.renderer?.onTouch(event.x, event.y)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun handleTouchUp(engine: MagicEngine) {
            engine.renderer?.onTouchUp()
        }

        /**
         * 控制GLSurfaceView的onPause和onResume
         */
        override fun onVisibilityChanged(b: Boolean) {
            super.onVisibilityChanged(b)
            // The null checks cover visibility changes that arrive before onSurfaceCreated has
            // built the view.
            if (b) {
                if (surfaceView != null) {
                    surfaceView!!.onResume()
                }
            } else {
                if (surfaceView != null) {
                    surfaceView!!.onPause()
                }
            }
        }

    }
}

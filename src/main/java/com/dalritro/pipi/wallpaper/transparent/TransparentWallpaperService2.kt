/*
 * Provides the system with a CameraEngine on each onCreateEngine call. Each engine builds an
 * OpenGL ES 2.0 GLSurfaceView whose getHolder returns the engine's own wallpaper surface, so GL
 * drawing lands on the wallpaper, and it hands rendering to VideoWallpaperRenderer. Outside
 * preview, visibility changes resume the view or, when it is hidden, call restartCamera on the
 * renderer and then pause the view.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.Strings
import unnamed.VideoWallpaperRenderer

/**
 * 透明壁纸 Service。
 *
 * Engine 创建 OpenGL View，非预览态下随可见性恢复或暂停渲染，具体渲染交给 VideoWallpaperRenderer。
 */
class TransparentWallpaperService2 : WallpaperService() {

    override fun onCreate() {
        super.onCreate()
        Tag.log(Strings.decrypt(""))
    }

    private var engine: CameraEngine? = null

    override fun onCreateEngine(): Engine {
        Tag.log(Strings.decrypt(""))
        // Each call overwrites the field, so it only ever refers to the most recently created
        // engine.
        return CameraEngine().also { engine = it }
    }

    /** 单个系统壁纸会话的 Engine。 */
    inner class CameraEngine : Engine() {
        private var glView: CameraeEngineView? = null
        private var renderer: VideoWallpaperRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            glView = CameraeEngineView(applicationContext).apply {
                // The client version has to be set before setRenderer, which GLSurfaceView
                // requires.
                setEGLContextClientVersion(2)
            }
            renderer = VideoWallpaperRenderer(applicationContext, glView)
            glView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (glView != null && !isPreview) { // 仅在非预览模式控制；预览态保持显示
                if (visible) glView?.onResume() else { renderer?.restartCamera();glView?.onPause() }
            }
        }

        inner class CameraeEngineView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * Returning the engine's holder instead of the view's own makes GLSurfaceView create
             * its EGL surface on the wallpaper.
             */
            override fun getHolder(): SurfaceHolder {
                return this@CameraEngine.surfaceHolder
            }
        }
    }
}

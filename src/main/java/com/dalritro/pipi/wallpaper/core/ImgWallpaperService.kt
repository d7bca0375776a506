/*
 * Live wallpaper service that draws one still image picked elsewhere in the app. `setWallpaper`
 * stores the chosen `WallPaperBean` as JSON in `SPUtils`. If this service is already the active
 * wallpaper, it starts the service with an extra that makes the current engine redraw. Otherwise
 * it opens the system chooser for this component. Each engine reads the stored bean when its
 * surface is created, scales the image to cover the screen and draws it once. `engine` tracks the
 * latest engine, and each engine keeps the one before it.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.AdLifecycleObserver
import unnamed.PageSwitchEvent
import unnamed.Strings
import java.io.File

/**
 * 壁纸服务
 */
class ImgWallpaperService : WallpaperService() {
    /**
     * Redraw target for `onStartCommand`; it stays null until the system first asks for an engine.
     */
    private var engine: WallpaperEngine? = null

    override fun onCreateEngine(): Engine {
        engine = WallpaperEngine()
        return engine!!
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && engine != null) {
            // Only intents carrying the action extra set by `startWallpaperService` cause a
            // redraw; the rest just go to `super`.
            val action = intent.getStringExtra(Strings.decrypt(""))
            if (TextUtils.equals(action, Strings.decrypt(""))) {
                engine?.drawWallpaper()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class WallpaperEngine : Engine() {
        // 此前的引擎（如预览之前的桌面壁纸），本引擎销毁后重新作为绘制目标
        private val previous = engine

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // The image is drawn only here and in `drawWallpaper`; size or visibility changes do
            // not redraw it.
            if (holder == null) return
            val scaledBitmap = loadScaledBitmap() ?: return
            val canvas = holder.lockCanvas()
            canvas.drawBitmap(scaledBitmap, 0f, 0f, Paint())
            holder.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            super.onDestroy()
            // The identity check stops a stale engine's destruction from replacing the current
            // one.
            if (engine === this) engine = previous
        }

        private fun loadScaledBitmap(): Bitmap? {
            try {
                val saved = readSavedBean() ?: return null
                // Type 0 is a file path and type 1 a URI string turned into a file. Missing fields
                // default to type 0 with an empty path, which then fails the exists check.
                val type = saved.localPathBean?.type ?: 0
                val path = saved.localPathBean?.path ?: ""
                val file = when (type) {
                    0 -> {
                        File(path)
                    }
                    1 -> {
                        UriUtils.uri2File(Uri.parse(path))
                    }
                    else -> {
                        File("")
                    }
                }

                // With no file, nothing is drawn and the surface keeps its old content.
                if (!file.exists()) return null
                // `decodeFile` returns null for unreadable images; reading `width` then throws,
                // and the catch returns null.
                val bitmap = android.graphics.BitmapFactory.decodeFile(file.path)
                val width = bitmap.width
                val height = bitmap.height
                val screenW = ScreenUtils.getScreenWidth()
                val screenH = ScreenUtils.getScreenHeight()

                // Example: a 1000x2000 image on a 1080x2400 screen gives scaleW 1.08 and scaleH
                // 1.2. The larger value, 1.2, yields a 1200x2400 bitmap, and offsetX is
                // (1200-1080)/2 = 60.
                val scaleW = screenW / width.toFloat()
                val scaleH = screenH / height.toFloat()
                // 取较大的缩放比例，使图片铺满屏幕
                val scale: Float
                val offsetX: Float
                if (scaleW > scaleH) {
                    scale = scaleW
                    offsetX = 0f
                } else {
                    scale = scaleH
                    offsetX = (width * scaleH - screenW) / 2
                }

                val scaleMatrix = Matrix()
                scaleMatrix.postScale(scale, scale)
                scaleMatrix.postTranslate(offsetX, 0f)
                return Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    scaleMatrix, true
                )
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Same drawing as `onSurfaceCreated`, then a `PageSwitchEvent` is posted. The event is
         * posted only if a bitmap was actually drawn.
         */
        fun drawWallpaper() {
            if (surfaceHolder == null) return
            val scaledBitmap = loadScaledBitmap() ?: return
            val canvas = surfaceHolder.lockCanvas()
            canvas.drawBitmap(scaledBitmap, 0f, 0f, Paint())
            surfaceHolder.unlockCanvasAndPost(canvas)
            EventBus.getDefault().post(PageSwitchEvent())
        }

    }

    companion object WallpaperHelper {
        /**
         * Request code for the chooser launch; an activity's `onActivityResult` must match it.
         */
        const val REQUEST_CODE_WALLPAPER = 100

        private fun startWallpaperService(activity: Context) {
            val intent = Intent(activity, ImgWallpaperService::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            activity.startService(intent)
        }

        /**
         * A missing or malformed stored value yields null, because all exceptions are swallowed.
         */
        private fun readSavedBean(): WallPaperBean? {
            try {
                val sp = SPUtils.getInstance()
                val json = sp.getString(Strings.decrypt(""))
                return GsonUtils.fromJson(json, WallPaperBean::class.java)
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Overwrites the single stored bean; engines only ever read this latest one.
         */
        private fun saveBean(bean: WallPaperBean) {
            val json = GsonUtils.toJson(bean)
            val sp = SPUtils.getInstance()
            sp.put(Strings.decrypt(""), json)
        }

        /**
         * True only for a non-null context whose live wallpaper matches this service's class and
         * package, both compared ignoring case.
         */
        fun isWallpaperSetToThisService(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context) ?: return false
            val info = wallpaperManager.wallpaperInfo ?: return false
            return context != null
                    && ImgWallpaperService::class.java.name?.equals(
                info.serviceName,
                true
            ) ?: false
                    && context.packageName?.equals(
                info.packageName,
                true
            ) ?: false
        }

        fun setWallpaper(activity: Activity, bean: WallPaperBean) {
            // Saved before either branch, so both the running engine and one newly created by the
            // chooser read the new image.
            saveBean(bean)
            if (isWallpaperSetToThisService(activity)) {
                startWallpaperService(activity)
            } else {
                val intent = Intent(Strings.decrypt(""))
                intent.putExtra(
                    Strings.decrypt(""),
                    ComponentName(activity.application, ImgWallpaperService::class.java)
                )
                AdLifecycleObserver.markAdShowPending()
                activity.startActivityForResult(intent, REQUEST_CODE_WALLPAPER)
            }
        }

    }
}

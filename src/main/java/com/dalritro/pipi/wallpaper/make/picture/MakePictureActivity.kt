/*
 * Shows a chosen picture on a blurred square backdrop built from the same image. When the result
 * comes back, it hands the picture's path to WallPaperModuleHelper to be applied. It plugs into
 * MakeBaseActivity through overrides for the layout, names, save folder, size limit and wallpaper
 * type.
 */
package com.dalritro.pipi.wallpaper.make.picture

import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import unnamed.AppPrefs2
import unnamed.Strings

class MakePictureActivity : MakeBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_make_picture

    override fun pageSource(): String = Strings.decrypt("")
    override fun eventPrefix(): String = Strings.decrypt("")

    override fun pageName(): String = Strings.decrypt("")
    override fun namePrefix(): String = Strings.decrypt("")
    override fun saveDir(): String = Strings.decrypt("")

    /**
     * Gives 10 * 1024 * 1024 = 10,485,760, a fifth of the limit in MakeVideoActivity.
     */
    override fun maxSize(): Long = 10 * 1024 * 1024L
    /**
     * This screen uses type 1, while MakeVideoActivity uses 0.
     */
    override fun wallpaperType(): Int = 1

    override fun initViews() {
        super.initViews()

        // If parameters or its path is null, null is passed on; when no bitmap comes back, the
        // block is skipped and ivDetail keeps its layout content.
        val bitmap = AppPrefs2.loadBitmap(this.parameters?.path)
        bitmap?.let { original ->
            val size = if (original.width > original.height) original.width else original.height

            val converted = AppPrefs2.resize(original, size, size)
            // The blurred square is the first overlay argument and the unchanged original the
            // second.
            val newBitmap = AppPrefs2.overlay(
                AppPrefs2.blur(this@MakePictureActivity, converted, 20),
                original
            )
            findViewById<ImageView>(R.id.ivDetail).setImageBitmap(newBitmap)

        }

    }

    @Throws(IOException::class)
    override fun onResult() {
        // The path may be null here if parameters is missing.
        WallPaperModuleHelper.applyMadeWallpaper(this, this.parameters?.path)

    }
}

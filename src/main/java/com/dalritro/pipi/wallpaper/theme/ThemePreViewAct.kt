/*
 * Shows a theme preview with a wallpaper layer behind a preview image. The wallpaper and theme
 * beans come from serializable intent extras in readIntentExtras. setupContent then shows either a
 * muted, looping video or a still image, chosen by wpType, and loads the first carousel image into
 * imgThemePre. The player is built lazily and released in onDestroy, which also builds it if it
 * was never used.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_theme_pre_view.*
import unnamed.ImageLoader
import com.google.android.exoplayer2.MediaItem
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

class ThemePreViewAct : BaseActivity() {
    companion object {
        @JvmField
        val wallpaperExtraKey: String = Strings.decrypt("")
    }

    /**
     * Stays null when the extra is missing or is not a ThemeBean, and setupContent then skips the
     * carousel image.
     */
    var themeBean: ThemeBean? = null
    var wallpaperBean: ThemeWallpaperBean? = null

    // 实例化ExoPlayer2
    val exoPlayer by lazy {
        VideoPlayer.Builder(this@ThemePreViewAct).build().apply {
            // repeat the current item
            repeatMode = 1
            playWhenReady = true
            volume = 0f
        }
    }

    override fun getLayoutId() = R.layout.activity_theme_pre_view


    override fun initListeners() {
        super.initListeners()
        imgClose.setOnClickListener {
            finish()
        }
    }

    override fun setupContent() {
        super.setupContent()

        wallpaperBean?.apply {
            // wpType 0 shows video, 1 shows an image; any other value loads neither and leaves
            // both views as the layout defines them.
            if (wpType == 0) {
                playerView?.apply {
                    visibility = View.VISIBLE
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    player = exoPlayer
                }
                imgThemeBg.visibility = View.GONE
                playVideo(this@apply)
            } else if (wpType == 1) {
                imgThemeBg.visibility = View.VISIBLE
                playerView?.apply {
                    visibility = View.GONE
                }
                loadThemeBackground(this@apply)
            }
        }

        themeBean?.let { bean ->
            (bean.carousels)?.apply {
                // A null or empty carousel list leaves imgThemePre unloaded.
                if (size > 0) {
                    val url = get(0).url
                    ImageLoader.with(this@ThemePreViewAct)
                            .load(url)
                            .into(imgThemePre)
                }
            }
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        (intent.getSerializableExtra(wallpaperExtraKey) as? ThemeWallpaperBean)?.let {
            wallpaperBean = it
        }
        (intent.getSerializableExtra(ThemeDetailAct.beanExtraKey) as? ThemeBean)?.let {
            themeBean = it
        }
    }

    private fun loadThemeBackground(bean: ThemeWallpaperBean) {
        // Custom wallpapers pass wpUrl to the loader as a parsed Uri, and others pass the raw
        // string.
        if (bean.isCustom) {
            ImageLoader.with(this@ThemePreViewAct)
                    .load(Uri.parse(bean.wpUrl))
                    .into(imgThemeBg)
        } else {
            ImageLoader.with(this@ThemePreViewAct)
                    .load(bean.wpUrl)
                    .into(imgThemeBg)
        }
    }

    private fun playVideo(bean: ThemeWallpaperBean) {
        val media = MediaItem.fromUri(bean.wpUrl)
        exoPlayer.setMediaItem(media)
        // playWhenReady is set, so playback starts once preparation finishes, with no separate
        // play call.
        exoPlayer.prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }
}

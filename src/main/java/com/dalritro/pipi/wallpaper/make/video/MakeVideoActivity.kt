/*
 * Plays the chosen video on a loop in a player view, copies it to app external storage on save,
 * and applies it as a user-made wallpaper. onResult starts the apply step with request code 500.
 * onActivityResult handles that same code and shows the success dialog if a video wallpaper is
 * active. The player follows the lifecycle: it plays in onStart, pauses in onStop, and is stopped
 * and released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import java.io.File
import java.io.IOException
import unnamed.AppPrefs2
import unnamed.DialogHelper
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

@Suppress("DEPRECATION")
open class MakeVideoActivity : MakeBaseActivity() {

    /**
     * Built on first access, usually in initData, and shared by the listener and the lifecycle
     * methods.
     */
    val exoPlayer: VideoPlayer by lazy { VideoPlayer.Builder(this).build() }
    /**
     * Subclasses can set this to false so STATE_READY only calls play and leaves the player view
     * untouched.
     */
    open var ready = true

    override fun getLayoutId(): Int = R.layout.activity_make_video

    override fun pageSource(): String = Strings.decrypt("")
    override fun onResult() {
        // The check runs before the apply call, so the dialog appears only if a video wallpaper is
        // already active; the apply call below runs either way.
        if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            DialogHelper.Builder(this)
                .setCancelable(false)
                .setDialog(
                    MakeWallpaperSetUpDialog(
                        this,
                        SetUpDialogType.success,
                        null,
                        namePrefix()
                    )
                )
                .show()
        }

        // 500 is the request code that onActivityResult checks for.
        WallPaperModuleHelper.applyUserMakeWallpaper(this, this.buildFileName(), 500)
    }

    override fun eventPrefix(): String = Strings.decrypt("")
    override fun pageName(): String = Strings.decrypt("")
    override fun namePrefix(): String = Strings.decrypt("")
    override fun saveDir(): String = Strings.decrypt("")

    /**
     * Gives 50 * 1024 * 1024 = 52,428,800, five times the picture limit.
     */
    override fun maxSize(): Long = 50 * 1024 * 1024L
    override fun wallpaperType(): Int = 0

    open fun getPlayerView(): StyledPlayerView = findViewById(R.id.makeVideoPlayer)

    /**
     * 기존에 선택한 파일을 앱 외부 저장소로 카피한다.
     */
    @Throws(IOException::class)
    override fun save() {
        // The file name comes from buildFileName, so save and onResult refer to the same name.
        val fileName =
            "${this.getExternalFilesDir(Strings.decrypt(""))?.absolutePath}${File.separator}${buildFileName()}"
        // Only a true result lets MakeBaseActivity's save run; a failed copy shows the load error
        // and skips it.
        val result = AppPrefs2.copyFile(this.parameters?.path, fileName)

        if (result) {
            Tag.log("${Strings.decrypt("")}$fileName")

            super.save()
        } else {
            this.showLoadError()
        }
    }

    /**
     * 파라미터의 id와 MIME 타입의 확장자로 파일 이름을 만든다.
     */
    fun buildFileName(): String {
        // Maps the MIME type to an extension, e.g. "video/mp4" gives "mp4".
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(this.parameters?.mimeType)
        // The name is the id, followed by three decrypted parts, then the extension.
        return StringBuffer(this.parameters?.id).apply {
            append(Strings.decrypt(""))
            append(Strings.decrypt(""))
            append(Strings.decrypt(""))
            append(extension)
        }.toString()
    }

    override fun initData() {
        // Loops the single item, so the video replays with no further calls.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // This state can be reached more than once, and each time the view is set
                    // again and play is called.
                    com.google.android.exoplayer2.Player.STATE_READY -> {
                        if (ready) {
                            getPlayerView().useController = false
                            getPlayerView().resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            // The view gets the player only here, so nothing is drawn until the
                            // first ready state.
                            getPlayerView().player = exoPlayer
                        }
                        exoPlayer.play()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // A playback error only shows a toast; the player is not retried.
                Toast.makeText(
                    applicationContext,
                    Strings.decrypt(""),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })

        // Throws if parameters or its path is null.
        val item = MediaItem.fromUri(this.parameters?.path!!)
        exoPlayer.setMediaItem(item)
        exoPlayer.setVideoScalingMode(2)
        // Starts loading; playback begins from the STATE_READY branch above.
        exoPlayer.prepare()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches the code passed in onResult, and checks the wallpaper state again after the
        // apply screen returns.
        if (requestCode == 500) {
            if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
                Log.e(Strings.decrypt(""), Strings.decrypt(""))
                DialogHelper.Builder(this)
                    .setCancelable(false)
                    .setDialog(
                        MakeWallpaperSetUpDialog(
                            this,
                            SetUpDialogType.success,
                            null,
                            namePrefix()
                        )
                    )
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // After release the player cannot be used again, so this must stay the last use.
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Resumes playback paused in onStop.
        exoPlayer.play()
    }

    override fun onStop() {
        super.onStop()

        // Halts playback while the activity is not visible.
        exoPlayer.pause()
    }
}

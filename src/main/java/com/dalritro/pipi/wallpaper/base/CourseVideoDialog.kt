/*
 * Shows a full-screen popup that plays the video at type.url in a looping player with on-screen
 * controls, and closes when the close image is tapped. The player is built lazily, so onCreate
 * creates it when it hands it to the player view. onDestroy pauses and then releases it.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

class CourseVideoDialog(var mContext: Context, var type: CourseType) : BaseFullScreenPopupView(mContext) {

    private val videoPlayer: VideoPlayer by lazy {
        VideoPlayer.Builder(mContext).build().apply {
            // repeat the current item
            setRepeatMode(1)
            // Together with prepare below, this makes playback start by itself as soon as enough
            // media is buffered.
            setPlayWhenReady(true)

            val item = MediaItem.fromUri(type.url)
            setMediaItem(item)

            setVolume(1f)

            prepare()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener(::onCloseClick)

        findViewById<StyledPlayerView>(R.id.playerView).apply {
            useController = true
            // RESIZE_MODE_FIT letterboxes the video so the whole frame stays visible at its own
            // aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.pause()
        // After release the player instance cannot be reused, so this popup must not start
        // playback again after it is destroyed.
        videoPlayer.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }
}

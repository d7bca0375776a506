package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import unnamed.m
import unnamed.w

class CourseVideoDialog(var mContext: Context, var type: CourseType) : BaseFullScreenPopupView(mContext) {

    private val videoPlayer: m by lazy {
        m.u5a2fu6213u6213u6213u6213u54a0u54a0u6d0au5a2f(mContext).戓咠咠戓咠咠娯娯().apply {
            // repeat the current item
            setRepeatMode(1)
            娯娯洊洊洊咠娯娯咠咠(true)

            val item = w.娯戓戓戓洊咠戓娯(type.url)
            娯戓洊咠戓娯洊戓(item)

            娯咠娯戓戓咠娯(1f)

            prepare()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener(::onCloseClick)

        findViewById<StyledPlayerView>(R.id.playerView).apply {
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }
}

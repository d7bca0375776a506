/*
 * Works as a factory function: each invoke builds a new ExoPlayer that repeats the current item
 * endlessly at zero volume. The returned player is not released here.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Creates the repeating, silent video player.
 */
class VipProductViewVideoPlayer2(val context: Context) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(value: Int) {
                super.onPlaybackStateChanged(value)
            }
        })
        player.volume = 0f
        return player
    }
}

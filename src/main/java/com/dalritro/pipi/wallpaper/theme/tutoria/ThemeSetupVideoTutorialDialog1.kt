/*
 * Receives ExoPlayer playback state changes and only forwards each one to the default
 * Player.Listener handling.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import com.google.android.exoplayer2.Player

class ThemeSetupVideoTutorialDialog1:Player.Listener {
    override fun onPlaybackStateChanged(value: Int) {
        super.onPlaybackStateChanged(value)
    }
}

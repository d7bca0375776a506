package unnamed

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/** Plays one audio file at a time (local path or uri), reporting its playback state to the given listener. */
class AudioPlayer {
    private var player: VideoPlayer? = null

    fun play(context: Context, path: String, listener: Player.Listener) {
        player?.release()
        player = VideoPlayer.Builder(context).build().apply {
            addListener(listener)
            setMediaItem(MediaItem.fromUri(path))
            prepare()
            play()
        }
    }
}

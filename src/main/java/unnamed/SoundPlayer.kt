/*
 * Plays one sound resource at a time through ExoPlayer. Each playSound releases any previous
 * player and builds a new one that does not repeat and plays at full volume. Callers should call
 * release when finished so the player is freed.
 */
package unnamed

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class SoundPlayer {
    private var player: VideoPlayer? = null

    private fun initPlayer(context: Context) {
        player = VideoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            volume = 1.0f
        }
    }

    fun playSound(context: Context, woodenFishSound: WoodenFishSound) {
        release()
        initPlayer(context)
        player?.apply {
            // The URI is a decoded prefix, then the app package name and the sound's resource id.
            setMediaItem(MediaItem.fromUri(Strings.decode("") + "${context.packageName}/${woodenFishSound.resId}"))
            prepare()
            play()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}

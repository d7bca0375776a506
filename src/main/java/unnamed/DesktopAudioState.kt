package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/** A hot audio of the desktop audio list with its play and download state. */
class DesktopAudioState(val audio: DesktopAudioBean) {
    var isPlaying = false
    var isDownloading = false
    var progress = 0
}

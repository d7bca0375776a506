package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/** Hears how [DesktopAudioLoader] fared loading the desktop audio list. */
interface DesktopAudioListener {
    fun onAudioListLoaded(list: List<DesktopAudioBean>)
    fun onAudioListLoadFailed()
}

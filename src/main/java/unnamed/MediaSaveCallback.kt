package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** The end of a save to the gallery. */
interface MediaSaveCallback {
    fun onSuccess()
    fun onError(e: MediaSaveError)
}

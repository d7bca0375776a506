package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdManager

/** Whether the app runs with ads. */
object AdModeManager {
    fun isEnabled(): Boolean = AdManager.isAdAvailable()
}

package unnamed

import android.app.WallpaperManager
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.transparent.TransparentWallpaperService2

/** The home list's header hides its transparent wallpaper entry once that wallpaper is the phone's live wallpaper. */
object TransparentEntryHelper {
    fun shouldHideEntry(): Boolean {
        val info = WallpaperManager.getInstance(Utils.getApp())?.wallpaperInfo ?: return false
        return info.serviceName == TransparentWallpaperService2::class.java.name && info.packageName == Utils.getApp().packageName
    }
}

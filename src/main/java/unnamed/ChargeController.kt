package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** The charging-animation part of the 3-in-1 set: the wallpaper's video plays while the phone charges. */
class ChargeController(private val activity: Activity) {
    fun showCharge(bean: WallPaperBean?) {
        bean?.let { ChargeManager.setWallPaper(activity, it) }
    }
}

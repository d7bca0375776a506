package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.nature.NatureGrantVipAct

/** Opens the natural style's VIP page with the event data of where it was opened from. */
object VipUtils {
    fun enterVip(context: Context, helper: EventHelper) {
        BaseVipActivity.eventHelper = helper
        NatureGrantVipAct.start(context)
    }
}

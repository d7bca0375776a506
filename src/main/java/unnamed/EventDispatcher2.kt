/*
 * Stores the caller's EventHelper in a static field, then starts the VIP page.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/**
 * 带着来源信息打开会员页
 */
object EventDispatcher2 {

    fun dispatch(context: Context, helper: EventHelper) {
        // Set before launch, so it is in place when the page starts.
        BaseVipActivity.eventHelper = helper
        GrantVipAct.launch(context)
    }
}

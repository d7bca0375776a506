package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * Keeps a user who leaves a VIP page for an item: the first back press offers to unlock the item by watching ads
 * (Detain4GetFreeChanceDialog); an unlock ends as PAY_SUCCESSFUL, anything else as CLOSE. [close] dismisses the offer
 * and lets the next back press offer it again.
 */
class Detain4ClickBackHelper(private val activity: Activity) {
    private var dialog: Detain4GetFreeChanceDialog? = null
    private var detained = false

    fun onBackPressed(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        if (detained || eventHelper?.bean == null || !eventHelper.isDetain4DetailVip || FreeVipHelper.getAdUnlockCount() <= 0) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        detained = true
        val popup = Detain4GetFreeChanceDialog(activity, eventHelper, object : ChanceCallback {
            override fun onUnlock() = callback(Detain4ClickBackScene.PAY_SUCCESSFUL)

            override fun onClose() = callback(Detain4ClickBackScene.CLOSE)
        })
        dialog = popup
        DialogHelper.Builder(activity).setCancelable(false).setDialog(popup).show()
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
        detained = false
    }
}

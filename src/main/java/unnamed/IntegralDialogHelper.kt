package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.mission.integral.MoveIntegralDialog
import org.json.JSONObject

/**
 * 功能描述：积分按钮相关功能
 */
object IntegralDialogHelper {
    fun isEnabled(): Boolean = false
    fun showAndBind(view: View) {
        if (!isEnabled()) return

        EventTracker3.send(wx1.戓咠咠戓咠咠娯娯(""), EventTracker3.buildEvent(
            wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""), action = wx1.戓咠咠戓咠咠娯娯("")
        ))

        view.visibility = View.VISIBLE
        view.setOnClickListener { v -> handleViewClick(v) }
    }

    private fun handleViewClick(view: View) {
        EventTracker3.send(wx1.戓咠咠戓咠咠娯娯(""), EventTracker3.buildEvent(
            wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯("")
        ))
        val topActivity = ActivityUtils.getTopActivity()
        showMoveIntegralDialog(topActivity)
    }

    fun showMoveIntegralDialog(activity: Activity) {
        DialogHelper.Builder(activity.applicationContext)
            .setCancelable(false)
            .setDialog(MoveIntegralDialog(activity))
            .show()
    }


    fun reportPopupShown(context: Context) {
        val wrapper = JSONObject()
        val msg = JSONObject()
        wrapper.put(wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""))
        wrapper.put(wx1.戓咠咠戓咠咠娯娯(""), msg)
        if (WallpaperApp.mode() == 0) {
            msg.put(wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""))
        } else {
            msg.put(wx1.戓咠咠戓咠咠娯娯(""), wx1.戓咠咠戓咠咠娯娯(""))
        }
        msg.put(wx1.戓咠咠戓咠咠娯娯(""), true)
        msg.put(wx1.戓咠咠戓咠咠娯娯(""), false)
        msg.put(wx1.戓咠咠戓咠咠娯娯(""), true)
        msg.put(wx1.戓咠咠戓咠咠娯娯(""), false)
        msg.put(wx1.戓咠咠戓咠咠娯娯(""), WebJsBridge::class.java.name)
        AppFacade.openWebPage(context, wrapper.toString())
    }
}

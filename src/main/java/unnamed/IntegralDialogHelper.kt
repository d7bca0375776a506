/*
 * Shows an integral button and wires its click to a move-integral dialog over the top activity. It
 * also opens a web page described by a nested JSON payload. Both the show and the click send a
 * tracking event before acting.
 */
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
        // While isEnabled returns false, the view is left as it is: no event is sent and no click
        // listener is set.
        if (!isEnabled()) return

        EventTracker3.send(Strings.decrypt(""), EventTracker3.buildEvent(
            Strings.decrypt(""), Strings.decrypt(""), action = Strings.decrypt("")
        ))

        view.visibility = View.VISIBLE
        view.setOnClickListener { v -> handleViewClick(v) }
    }

    private fun handleViewClick(view: View) {
        EventTracker3.send(Strings.decrypt(""), EventTracker3.buildEvent(
            Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
        ))
        // The dialog attaches to whichever activity is on top when the click happens, not to the
        // view's own context.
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
        wrapper.put(Strings.decrypt(""), Strings.decrypt(""))
        // msg goes into wrapper before it is filled. org.json keeps the reference, so the later
        // puts still appear in wrapper.toString().
        wrapper.put(Strings.decrypt(""), msg)
        if (AppFacade.getConfig().mode == 0) {
            msg.put(Strings.decrypt(""), Strings.decrypt(""))
        } else {
            msg.put(Strings.decrypt(""), Strings.decrypt(""))
        }
        msg.put(Strings.decrypt(""), true)
        msg.put(Strings.decrypt(""), false)
        msg.put(Strings.decrypt(""), true)
        msg.put(Strings.decrypt(""), false)
        msg.put(Strings.decrypt(""), WebJsBridge::class.java.name)
        AppFacade.openWebPage(context, wrapper.toString())
    }
}

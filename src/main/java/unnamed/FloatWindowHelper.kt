/*
 * Singleton holding one shared OperateNotification built on the application context. start
 * replaces it with a new instance loaded with wallpaper data and previews. show lazily creates an
 * empty one. refresh, resume and setVisible act only on an existing instance and log when there is
 * none. restartApp finishes every tracked activity, then relaunches the launcher activity through
 * a one-shot pending intent.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

object FloatWindowHelper {
    private var controller: OperateNotification? = null
    private var lastShowTime = 0L
    fun start(
        list: ArrayList<WallpaperItem>,
        title: String,
        subtitle: String,
    ) {
        controller = OperateNotification(App.getInstance().applicationContext)
        controller?.setData(list, title, subtitle)
        controller?.updatePreviews(true)
    }

    fun show() {

        if(controller == null){
            controller = OperateNotification(App.getInstance().applicationContext)
        }

        controller?.showNotification()
    }

    fun refresh() {

        if(System.currentTimeMillis() - lastShowTime < 1500.0){
            // 1.5 秒内重复调用直接忽略
            return
        }

        if(controller == null){
            Tag.log(Strings.decrypt(""))
        }

        // Set only when a call gets through. For example, after a run at t=0, a call at 1200 ms is
        // ignored, while one at 1600 ms runs and restarts the window.
        lastShowTime = System.currentTimeMillis()
        controller?.updatePreviews(true)

    }

    fun resume() {
        if(controller == null){
            Tag.log(Strings.decrypt(""))
        }
        // The alarm is scheduled whenever a controller exists. Previews update only when isEmpty
        // is false; a null value skips the update.
        controller?.scheduleAlarm()
        controller?.isEmpty?.let {
            if(it){
                return
            }
            controller?.updatePreviews(true)
        }
    }

    fun restartApp() {
        ActivityUtils.getActivityList().forEach {
            it.finish()
        }
        val context: Context = App.getInstance().applicationContext
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setClass(context, MyLauncherActivity::class.java)
            addCategory(Strings.decrypt(""))
            putExtra(Strings.decrypt(""), true)
        }
        // The intent is sent right away, after all activities are finished; FLAG_ONE_SHOT lets the
        // pending intent fire once.
        PendingIntent.getActivity(
            context,
            999,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        ).send()
    }


    fun setVisible(isOpen: Boolean) {

        if(controller == null){
            Tag.log(Strings.decrypt(""))
        }

        controller?.setSoundEnabled(isOpen,true)

    }

}

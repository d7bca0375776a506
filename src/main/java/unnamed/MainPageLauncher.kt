package unnamed

import android.content.Context
import cn.jpush.android.api.CustomMessage
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/** Where push messages come in: a custom message becomes the app's notification; [launch] goes back to the main page. */
object MainPageLauncher {
    fun handleMessage(context: Context, message: CustomMessage) =
        PushNotificationCustomManager.onMessage(context, message.message)

    fun launch() {
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
    }
}

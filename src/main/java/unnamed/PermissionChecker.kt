package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService
import org.json.JSONObject

/** Whether the app's gravity (3D) live wallpaper is set, and the asking for it with the theme it is to show. */
object PermissionChecker {

    /** The gravity wallpaper's theme: its description, its render settings and the folder of its layers. */
    class PermissionRequest(val info: JSONObject, val render: JSONObject, val themeFolder: String)

    fun hasPermission(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo
        return info != null && TextUtils.equals(context.packageName, info.packageName) &&
            TextUtils.equals(info.serviceName, GravityWallpaperService::class.java.name)
    }

    /** Unless it is set already, saves [request]'s theme and opens the system's chooser for the gravity wallpaper. */
    fun requestPermission(activity: Activity, requestCode: Int, request: PermissionRequest) {
        if (hasPermission(activity)) return
        SPUtils.getInstance().put(Strings.decrypt(""), request.info.toString())
        SPUtils.getInstance().put(Strings.decrypt(""), request.render.toString())
        AdPreloader.getInstance().init()
        val intent = Intent(Strings.decrypt(""))
        intent.putExtra(Strings.decrypt(""), ComponentName(activity.application, GravityWallpaperService::class.java))
        AdLifecycleObserver.markAdShowPending()
        activity.startActivityForResult(intent, requestCode)
    }

    /** The theme saved for the gravity wallpaper. */
    fun savedRequest() = PermissionRequest(
        JSONObject(SPUtils.getInstance().getString(Strings.decrypt(""), "{}")),
        JSONObject(SPUtils.getInstance().getString(Strings.decrypt(""), "{}")),
        WallPaperModuleHelper.getThemeConfig()
    )
}

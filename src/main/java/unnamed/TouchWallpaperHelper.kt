package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService

/** The touch wallpaper shown in a preview, and the setting of it as the app's touch live wallpaper. */
object TouchWallpaperHelper {
    private var previewBean: TouchWallpaperBean? = null

    fun imagePath(bean: TouchWallpaperBean, index: Int) = "${WallPaperModuleHelper.getAppCacheDirPath()}${bean.id}_$index"

    fun prepareBean(bean: TouchWallpaperBean) {
        previewBean = bean
    }

    fun isGuideShown() = SPUtils.getInstance().getBoolean(TouchWallpaperDetailAct.KEY_GUIDE_SHOWN)

    /** Whether the system's live wallpaper is the app's touch wallpaper service; if so the previewed bean is saved for it. */
    fun isVipGranted(activity: Activity): Boolean {
        val info = WallpaperManager.getInstance(activity).wallpaperInfo
        val set = info != null && TextUtils.equals(activity.packageName, info.packageName) &&
            TextUtils.equals(info.serviceName, TouchWallpaperService::class.java.name)
        if (set) previewBean?.let { SPUtils.getInstance().put(Strings.decrypt(""), GsonUtils.toJson(it)) }
        return set
    }

    /** Saves [bean] and calls [onSet] when the touch wallpaper is already set, else opens the system's chooser for it. */
    fun execSet(activity: Activity, bean: TouchWallpaperBean, onSet: () -> Unit) {
        previewBean = bean
        if (isVipGranted(activity)) {
            onSet()
            return
        }
        AdPreloader.getInstance().init()
        val intent = Intent(Strings.decrypt(""))
        intent.putExtra(Strings.decrypt(""), ComponentName(activity.application, TouchWallpaperService::class.java))
        AdLifecycleObserver.markAdShowPending()
        activity.startActivityForResult(intent, TouchWallpaperDetailAct.REQUEST_CODE_VIP)
    }
}
